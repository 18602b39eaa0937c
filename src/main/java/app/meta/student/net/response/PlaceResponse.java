/*
 * Holds a "places" resource that carries only a region link. getRegionResponse looks the region up
 * in the enclosing document and returns null when the link is absent.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "places")
public final class PlaceResponse extends Resource {
  @Json(name = "region") private HasOne<RegionResponse> regionResponse;

  public RegionResponse getRegionResponse() {
    return regionResponse == null ? null : regionResponse.get(getContext());
  }
}
