/*
 * Models a "student_session_feedbacks" resource that links a provider, a rating, a student and a
 * session rating, each by a fixed type string and a caller-supplied id. Every link setter creates
 * its holder on first use and overwrites the linkage on later calls. responseTime is a primitive
 * int, so it is 0 unless set.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.RatingResponse;
import app.meta.student.net.response.StudentResponse;
import app.meta.student.net.response.GaltavikCallRatingResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_session_feedbacks")
public final class StudentSessionFeedbackRequest extends Resource {

    @Json(name = "provider")
    private HasOne<ProviderResponse> provider;
    @Json(name = "rating")
    private HasOne<RatingResponse> rating;
    @Json(name = "response_time")
    private int responseTime;
    @Json(name = "student")
    private HasOne<StudentResponse> student;
    @Json(name = "galtavik_session_rating")
    private HasOne<GaltavikCallRatingResponse> galtavikCallRating;

    /**
     * Links by the type string "providers" and an id, without needing a loaded provider object.
     */
    public void setProviderId(String id) {
        if (provider == null)
            provider = new HasOne<>();
        provider.set("providers", id);
    }

    public void setRatingId(String id) {
        if (rating == null)
            rating = new HasOne<>();
        rating.set("ratings", id);
    }

    public void setResponseTime(int responseTime) {
        this.responseTime = responseTime;
    }

    public void setStudentId(String id) {
        if (student == null)
            student = new HasOne<>();
        student.set("students", id);
    }

    /**
     * The type "galtavik_session_ratings" matches the resource type declared by
     * GaltavikCallRatingRequest.
     */
    public void setGaltaVikCallRatingId(String id) {
        if (galtavikCallRating == null)
            galtavikCallRating = new HasOne<>();
        galtavikCallRating.set("galtavik_session_ratings", id);
    }
}
