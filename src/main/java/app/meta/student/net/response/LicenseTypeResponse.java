/*
 * Describes a "license_types" resource: a licence type name and a link to its region, which is
 * resolved on demand.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "license_types")
public final class LicenseTypeResponse extends Resource {

  /**
   * The JSON attribute "type" is stored under another field name, so it stays separate from the
   * resource type that Resource holds.
   */
  @Json(name = "type")
  private String licenceType;

  @Json(name = "region")
  private HasOne<RegionResponse> regionResponse;

  public String getLicenceType() {
    return licenceType;
  }

  public RegionResponse getRegionResponse() {
    if (regionResponse == null) {
      return null;
    }

    return regionResponse.get(getContext());
  }
}
