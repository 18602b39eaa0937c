/*
 * Maps a "firms" resource's details, logo source and name into a Firm entity, copying each value
 * and the id unchanged.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Firm;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "firms")
public class FirmResponse extends Resource implements EntityConvertible<Firm> {

  private String details;

  @Json(name = "logo_src")
  private String logoSrc;

  private String name;

  @Override
  public Firm convertSelf() {
    Firm firm = new Firm();
    firm.setId(this.getId());
    firm.setLogoSrc(this.logoSrc);
    firm.setName(this.name);
    firm.setDetails(this.details);
    return firm;
  }
}
