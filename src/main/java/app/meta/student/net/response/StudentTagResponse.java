/*
 * Resource linking a student tag to a tag. getTag resolves that relationship through the resource
 * context and returns null when it is missing.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "student_tag")
public final class StudentTagResponse extends Resource {

    @Json(name = "tag")
    private HasOne<TagResponse> tagResponse;

    public TagResponse getTag() {
        return tagResponse == null ? null : tagResponse.get(getContext());
    }

}
