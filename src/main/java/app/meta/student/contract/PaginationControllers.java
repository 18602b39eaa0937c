/*
 * Tracks page numbers for paged loading and moves the page number inside one shared
 * PaginationRequest. advancePage bumps the page and marks a load as running. The caller then calls
 * onPageLoaded with the response metadata, or rollbackPage if the load fails, and reset starts
 * again from page 0.
 */
package app.meta.student.contract;

import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;

public final class PaginationControllers implements Pagination {
    private PaginationRequest request;
    private boolean loading = false;
    /**
     * Stays zero until a loaded page reports its total.
     */
    private int totalPages = 0;

    public PaginationControllers(PaginationRequest request) {
        this.request = request;
    }

    public static PaginationControllers create() {
        // The default page size is 10.
        return createWithPageSize(10);
    }

    public static PaginationControllers createWithPageSize(int pageSize) {
        return new PaginationControllers(new PaginationRequest(pageSize));
    }

    @Override
    public PaginationRequest getRequest() {
        return request;
    }

    @Override
    public void rollbackPage() {
        loading = false;
        request.setPageNumber(request.getPageNumber() - 1);
    }

    @Override
    public boolean advancePage() {
        // Refuses while a load is running, so a second call can't ask for the same page twice.
        if (loading) {
            return false;
        }

        request.setPageNumber(request.getPageNumber() + 1);

        // A total of 0 means the page count is not known yet.
        if (0 != totalPages && request.getPageNumber() > totalPages) {
            // For example, with totalPages 3, advancing from page 3 to 4 is undone here and false
            // is returned.
            request.setPageNumber(request.getPageNumber() - 1);
            return false;
        }

        loading = true;
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Traces: right after reset (page 0, total 0) this is true; on page 2 of 3 it is true; on page
     * 3 of 3 it is false.
     */
    @Override
    public boolean hasNextPage() {
        // Until a page has told the total, more pages may remain; a page that told a total of 0
        // (an empty list) leaves none.
        return (0 == totalPages && (loading || 0 == request.getPageNumber())) || request.getPageNumber() < totalPages;
    }

    @Override
    public void onPageLoaded(PaginationMeta meta) {
        loading = false;
        // Null metadata only clears the loading flag and keeps the previous total.
        if (null != meta) {
            totalPages = meta.getTotalPages();
        }
    }

    @Override
    public void reset() {
        request.setPageNumber(0);
        totalPages = 0;
        loading = false;
    }
}
