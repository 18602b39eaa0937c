/*
 * Represents a "favorites" resource that only links to a provider, and converts it into a Favorite
 * entity holding that provider's id.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Favorite;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "favorites")
public final class FavoriteResponse extends Resource implements EntityConvertible<Favorite> {

  @Json(name = "provider")
  private HasOne<ProviderResponse> provider;

  public ProviderResponse getProvider() {
    if (provider == null) {
      return null;
    }
    return provider.get(getContext());
  }

  @Override
  public Favorite convertSelf() {
    Favorite favorite = new Favorite();
    favorite.setId(this.getId());

    // Typed as ResourceIdentifier because only getId is needed from the provider.
    ResourceIdentifier providerResponse = getProvider();

    // A favorite with no provider link, or with a link whose provider is not in the document,
    // aborts conversion with IllegalStateException instead of producing a Favorite without a
    // provider id.
    if (providerResponse == null) {
      // provider should always be present for a favorite object
      throw new IllegalStateException("Provider should be present for a favorite object");
    }

    favorite.setProviderId(providerResponse.getId());

    return favorite;
  }
}
