/*
 * Reads the pagination block from a JSON:API document's meta and exposes its numbers as plain
 * ints. newInstance decodes the meta with the shared Moshi instance from ApiClient, and
 * testInstance builds the same shape from raw values without any JSON. Every getter delegates to
 * the nested wrapper, which turns a missing number into 0.
 */
package app.meta.student.net.request;

import app.meta.student.api.ApiClient;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.Document;

public final class PaginationMeta {
    private static final int FIRST_PAGE = 1;
    /**
     * Must be set before any getter runs, because each getter calls into it without a null check.
     */
    @Json(name = "pagination")
    private PaginationWrapper paginationWrapper;

    /**
     * The fields are boxed so that absent JSON keys read as null; each value method maps null to
     * 0, so a meta with no total makes getTotal() return 0.
     */
    private static final class PaginationWrapper {
        @Json(name = "count")
        private Integer count;
        @Json(name = "current_page")
        private Integer currentPage;
        @Json(name = "per_page")
        private Integer perPage;
        @Json(name = "total")
        private Integer total;
        @Json(name = "total_pages")
        private Integer totalPages;

        PaginationWrapper() {
        }

        int countValue() {
            Integer num = this.count;
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }

        int currentPageValue() {
            Integer num = this.currentPage;
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }

        int perPageValue() {
            Integer num = this.perPage;
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }

        int totalValue() {
            Integer num = this.total;
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }

        int totalPagesValue() {
            Integer num = this.totalPages;
            if (num != null) {
                return num.intValue();
            }
            return 0;
        }
    }

    /**
     * Decodes the document's meta through a PaginationMeta adapter, so the values come straight
     * from the meta object the document carries.
     */
    public static PaginationMeta newInstance(Document document) {
        return (PaginationMeta) document.getMeta().get(ApiClient.getMoshi2().adapter(PaginationMeta.class));
    }

    public static PaginationMeta testInstance(int total, int count, int perPage, int currentPage, int totalPages) {
        PaginationWrapper paginationWrapper2 = new PaginationWrapper();
        paginationWrapper2.total = Integer.valueOf(total);
        paginationWrapper2.count = Integer.valueOf(count);
        paginationWrapper2.perPage = Integer.valueOf(perPage);
        paginationWrapper2.currentPage = Integer.valueOf(currentPage);
        paginationWrapper2.totalPages = Integer.valueOf(totalPages);
        PaginationMeta paginationMeta = new PaginationMeta();
        paginationMeta.paginationWrapper = paginationWrapper2;
        return paginationMeta;
    }

    public int getCount() {
        return this.paginationWrapper.countValue();
    }

    public int getCurrentPage() {
        return this.paginationWrapper.currentPageValue();
    }

    public int getPerPage() {
        return this.paginationWrapper.perPageValue();
    }

    public int getTotal() {
        return this.paginationWrapper.totalValue();
    }

    public int getTotalPages() {
        return this.paginationWrapper.totalPagesValue();
    }

    /**
     * True only for page one with no items: current_page 1 and count 0 give true, current_page 2
     * and count 0 give false, and a missing current_page reads as 0 and gives false.
     */
    public boolean isInitialLoadAndEmpty() {
        return getCurrentPage() == 1 && getCount() == 0;
    }
}
