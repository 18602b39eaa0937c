/*
 * Holds the paging state for a list request: a page size fixed at construction and a current page
 * number that callers advance through setPageNumber.
 */
package app.meta.student.net.request;

/**
 * The page wanted and its size. The page number starts at 0, meaning nothing loaded yet, so the
 * first page asked for is 1.
 */
public final class PaginationRequest {

    /**
     * Stays 0 until setPageNumber is first called.
     */
    private int pageNumber;
    private final int pageSize;

    public PaginationRequest(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
