/*
 * Wraps a "sponsorship_tags" resource whose only content is a sponsorship link, resolved against
 * the parsed document on each call and null when the link is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "sponsorship_tags")
public final class SponsorshipTagResponse extends Resource {

    @Json(name = "sponsorship") private HasOne<SponsorshipResponse> sponsorshipResponse;

    public SponsorshipResponse getSponsorship() {
        return sponsorshipResponse == null ? null : sponsorshipResponse.get(getContext());
    }
}
