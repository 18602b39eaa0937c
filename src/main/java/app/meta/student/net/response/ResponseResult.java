/*
 * Wraps a parsed JSON:API document and exposes its errors. For documents without errors, it also
 * exposes pagination metadata that is read once at construction.
 */
package app.meta.student.net.response;

import app.meta.student.net.request.PaginationMeta;

import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;

public final class ResponseResult<R extends Document<? extends Resource>> {

    private R response;

    private PaginationMeta paginationMeta;

    /**
     * response must be non-null. When it has errors, paginationMeta stays null, so
     * getPaginationMeta returns null for failed responses.
     */
    public ResponseResult(final R response) {
        this.response = response;

        if (!response.hasError()) {
            paginationMeta = PaginationMeta.newInstance(response);
        }
    }

    public List<moe.banana.jsonapi2.Error> getErrors() {
        return response.errors();
    }

    public PaginationMeta getPaginationMeta() {
        return paginationMeta;
    }

    public R getResponse() {
        return response;
    }

    public boolean hasError() {
        return response.hasError();
    }

}
