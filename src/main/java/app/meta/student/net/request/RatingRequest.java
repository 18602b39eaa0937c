/*
 * Builds a ratings resource with a numeric rating and, through the three-argument constructor,
 * links to the provider and the student.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.ProviderResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "ratings")
public final class RatingRequest extends Resource {
    private float rating;
    @Json(name = "provider")
    private HasOne<ProviderResponse> provider;
    @Json(name = "student")
    private HasOne<StudentRequest> student;

    public RatingRequest() {
    }

    /**
     * Sets only the rating, so both relationships stay null.
     */
    public RatingRequest(float rating) {
        this.rating = rating;
    }

    /**
     * Each relationship gets its own new holder, typed providers and students, before its id is
     * set.
     */
    public RatingRequest(float rating, String providerId, String studentId) {
        this.rating = rating;
        HasOne<ProviderResponse> hasOne = new HasOne<>();
        this.provider = hasOne;
        hasOne.set("providers", providerId);
        HasOne<StudentRequest> hasOne2 = new HasOne<>();
        this.student = hasOne2;
        hasOne2.set("students", studentId);
    }
}
