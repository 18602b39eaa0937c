/*
 * Creates, updates and reads provider ratings, and submits call ratings and session feedback.
 * createRating and updateRating send a RatingRequest. On success, saveRating converts the returned
 * rating and its provider and writes both through ProviderDao, creating the local rating row for a
 * new rating and updating it for an existing one. Methods that need the student read the user id
 * from AppPreferences first and build their request inside the chain. getRating only reads local
 * storage, and the call rating and session feedback methods store nothing locally.
 */
package app.meta.student.repository;

import app.meta.student.api.ApiClient;
import app.meta.student.api.MetaApi;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.dao.RatingDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Rating;
import app.meta.student.net.request.RatingRequest;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.request.StudentSessionFeedbackRequest;
import app.meta.student.net.request.GaltavikCallRatingRequest;
import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.StudentSessionFeedbackResponse;
import app.meta.student.net.response.GaltavikCallRatingResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.ObjectDocument;

public final class RatingService {
    private RatingService() {
    }

    /**
     * Returns a new stateless instance on every call.
     */
    public static RatingService getInstance() {
        return new RatingService();
    }

    /**
     * A rating response with errors is ignored. One without its provider throws, and because this
     * runs in doOnSuccess, the caller's Single then ends in an error instead of the response. The
     * existing flag chooses between updating and creating the local rating row.
     */
    private void saveRating(Document<RatingResponse> ratingResponseDocument, boolean existing) {
        if (ratingResponseDocument.hasError()) {
            return;
        }

        RatingResponse ratingResponse = ratingResponseDocument.asObjectDocument().get();
        Rating rating = ratingResponse.convertSelf();
        ProviderResponse providerResponse = ratingResponse.getProvider();
        if (providerResponse == null) {
            throw new IllegalStateException("Provider should be present for a rating");
        }
        Provider provider = providerResponse.convertSelf();

        if (existing) {
            ProviderDao.getInstance().updateProviderAndRatingData(provider, rating);
        }
        else {
            ProviderDao.getInstance().updateProviderAndCreateRating(provider, rating);
        }
    }

    /**
     * Creates a rating on the server then stores said rating (with the request's rating value)
     * @return the raw rating response
     */
    public Single<Document<RatingResponse>> createRating(float ratingValue, String providerId, RequestFactory requestFactory) {
        // The user id is read before the request is built, so if reading it fails, flatMap never
        // runs and no network call is made.
        return AppPreferences.getInstance().getUserId()
                .map(userId -> new RatingRequest(ratingValue, providerId, userId))
                .flatMap(ratingRequest -> {
                    MetaApi metaApi = ApiClient.getService();
                    return metaApi.createRating(ratingRequest, requestFactory == null ? null : requestFactory.joinIncludes())
                            .doOnSuccess(ratingResponseDocument -> saveRating(ratingResponseDocument, false));
                });
    }

    /**
     * Loads the stored rating for the given provider
     */
    public Single<Rating> getRating(String providerId) {
        // Subscribes on the io scheduler so the database read runs off the caller's thread.
        return RatingDao.getInstance().getRating(providerId).subscribeOn(Schedulers.io());
    }

    public Single<ObjectDocument<GaltavikCallRatingResponse>> submitGaltavikCallRating(String providerId, int rating) {
        // Builds the call rating from the stored user id and sends it with no include list; the
        // response is returned as is, without local storage.
        return AppPreferences.getInstance().getUserId()
                .map(userId -> {
                    GaltavikCallRatingRequest callRatingRequest = new GaltavikCallRatingRequest(userId, providerId, rating);
                    return callRatingRequest;
                })
                .flatMap(galtavikCallRatingRequest -> {
                    MetaApi metaApi = ApiClient.getService();
                    return metaApi.createGaltavikSessionRating(galtavikCallRatingRequest);
                });
    }

    public Single<ObjectDocument<StudentSessionFeedbackResponse>> submitSessionFeedback(String providerId, String galtaVikCallRatingId, String ratingId, int responseTime, RequestFactory requestFactory) {
        // Student, provider and response time are always set. The call rating id and rating id are
        // set only when non-null, so either one can be left out of the feedback.
        return AppPreferences.getInstance().getUserId()
                .flatMap(userId -> {
                    StudentSessionFeedbackRequest sessionFeedbackRequest = new StudentSessionFeedbackRequest();
                    sessionFeedbackRequest.setStudentId(userId);
                    sessionFeedbackRequest.setProviderId(providerId);
                    sessionFeedbackRequest.setResponseTime(responseTime);
                    if (galtaVikCallRatingId != null) {
                        sessionFeedbackRequest.setGaltaVikCallRatingId(galtaVikCallRatingId);
                    }
                    if (ratingId != null) {
                        sessionFeedbackRequest.setRatingId(ratingId);
                    }
                    MetaApi metaApi = ApiClient.getService();
                    return metaApi.createStudentSessionFeedback(sessionFeedbackRequest, requestFactory != null ? requestFactory.joinIncludes() : null);
                });
    }

    /**
     * Updates a rating on the server then stores that rating and its changes
     */
    public Single<Document<RatingResponse>> updateRating(float ratingValue, String id, RequestFactory requestFactory) {
        // No user id or provider id is needed here. The rating is addressed by id both in the
        // request body and in the path argument, and saveRating then updates the existing local
        // row.
        RatingRequest ratingRequest = new RatingRequest(ratingValue);
        ratingRequest.setId(id);
        MetaApi metaApi = ApiClient.getService();
        return metaApi.updateRating(ratingRequest, id, requestFactory == null ? null : requestFactory.joinIncludes())
                .doOnSuccess(ratingResponseDocument -> saveRating(ratingResponseDocument, true));
    }
}
