/*
 * Fetches one video session document by id from the API without caching. The optional
 * RequestFactory supplies the include list; when it is null, null is passed for the includes.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.GaltaVikSessionResponse;

import io.reactivex.Single;

import moe.banana.jsonapi2.ObjectDocument;

public final class VideoSessionRepository {

    private VideoSessionRepository() {
    }

    public static VideoSessionRepository create() {
        return new VideoSessionRepository();
    }

    public Single<ObjectDocument<GaltaVikSessionResponse>> fetchGaltaVikSession(String sessionId, RequestFactory requestFactory) {
        return ApiClient
                .getService()
                .getGaltavikSession(sessionId, requestFactory == null ? null :
                                requestFactory.joinIncludes());
    }
}
