/*
 * Tag resource with a has-many sponsorship tags relationship. The getter resolves it through the
 * resource context, and gives null rather than an empty list when the relationship is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "tags")
public final class TagResponse extends Resource {

    @Json(name = "sponsorship_tags")
    private HasMany<SponsorshipTagResponse> sponsorshipTagResponse;

    public List<SponsorshipTagResponse> getSponsorshipTagResponse() {
        return sponsorshipTagResponse == null ? null : sponsorshipTagResponse.get(getContext());
    }

}
