/*
 * Passes a page number, page size and state filter straight to the universities endpoint and
 * returns the raw document, with no caching or error handling of its own.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.net.request.PaginationRequest;
import app.meta.student.net.response.UniversityResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.Document;

public final class UniversityPageRepository {
    private UniversityPageRepository() {
    }

    public static UniversityPageRepository create() {
        return new UniversityPageRepository();
    }

    public Single<Document<UniversityResponse>>
    fetchUniversities(PaginationRequest pageRequest, String state) {
        return ApiClient
                .getService()
                .listUniversities(pageRequest.getPageNumber(), pageRequest.getPageSize(), state);
    }
}
