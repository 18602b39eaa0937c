/*
 * Builds a threads resource that links one student and one provider, each given by id.
 */
package app.meta.student.net.request;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "threads")
public final class CreateThreadRequest extends Resource {
    @Json(name = "provider")
    private HasOne<Resource> provider;
    @Json(name = "student")
    private HasOne<Resource> student;

    public CreateThreadRequest() {
    }

    /**
     * The parameters come student first, then provider; swapping the arguments would attach each
     * id to the wrong resource type.
     */
    public CreateThreadRequest(String studentId, String providerId) {
        this.student = new HasOne<>("students", studentId);
        this.provider = new HasOne<>("providers", providerId);
    }
}
