/*
 * Contract for loading page by page: it supplies the next request, tracks a load in flight and the
 * total page count, and supports rollback and reset.
 */
package app.meta.student.contract;

import app.meta.student.net.request.PaginationMeta;
import app.meta.student.net.request.PaginationRequest;

public interface Pagination {
    PaginationRequest getRequest();

    void rollbackPage();

    boolean advancePage();

    boolean isLoading();

    boolean hasNextPage();

    void onPageLoaded(PaginationMeta meta);

    void reset();
}
