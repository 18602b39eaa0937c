/*
 * Wraps a "provider_university_programs" resource whose only content is a link to a university
 * program; the link is resolved against the parsed document on request, and the getter returns
 * null when the link is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "provider_university_programs")
public final class ProviderUniversityProgramResponse extends Resource {

    @Json(name = "university_program") private HasOne<UniversityProgramResponse> universityProgramResponse;

    public UniversityProgramResponse getUniversityProgramResponse() {
        return universityProgramResponse == null ? null : universityProgramResponse.get(getContext());
    }
}
