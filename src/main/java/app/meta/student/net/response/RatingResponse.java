/*
 * Converts a "ratings" resource, a numeric score linked to one provider, into a Rating entity
 * holding the score and the provider's id.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Rating;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "ratings")
public final class RatingResponse extends Resource implements EntityConvertible<Rating> {

    @Json(name = "provider") private HasOne<ProviderResponse> provider;
    private Float rating;

    public ProviderResponse getProvider() {
        return provider == null ? null : provider.get(getContext());
    }

    public float getRating() {
        return rating == null ? 0 : rating;
    }

    @Override public Rating convertSelf() {
        Rating entity = new Rating();
        entity.setId(getId());

        // The cast drops the fraction, e.g. 4.7 is stored as 4, and a missing score becomes 0
        // through getRating.
        entity.setRating((int) getRating());

        ResourceIdentifier provider = getProvider();
        // Conversion fails with IllegalStateException when the provider link is missing or
        // resolves to nothing.
        if (provider == null) {
            throw new IllegalStateException("Provider should be present for a rating");
        }

        entity.setProviderId(provider.getId());

        return entity;
    }
}
