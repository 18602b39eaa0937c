/*
 * Builds a favorites resource that links one provider and one student, each given by id through
 * its own setter.
 */
package app.meta.student.net.request;

import app.meta.student.net.response.ProviderResponse;
import app.meta.student.net.response.StudentResponse;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "favorites")
public final class CreateFavoriteRequest extends Resource {
    @Json(name = "provider")
    private HasOne<ProviderResponse> provider;
    @Json(name = "student")
    private HasOne<StudentResponse> student;

    /**
     * Creates the relationship holder on first use, so a repeated call overwrites the linkage in
     * the same holder; a relationship whose setter is never called stays null.
     */
    public void setProviderId(String providerId) {
        if (this.provider == null) {
            this.provider = new HasOne<>();
        }
        this.provider.set("providers", providerId);
    }

    public void setStudentId(String studentId) {
        if (this.student == null) {
            this.student = new HasOne<>();
        }
        this.student.set("students", studentId);
    }
}
