/*
 * Maps a sponsorships JSON:API resource, with its logo and link, to the Sponsorship domain entity.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.Sponsorship;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "sponsorships")
public final class SponsorshipResponse extends Resource
    implements EntityConvertible<Sponsorship> {

  /**
   * Read from the snake_case attribute logo_src.
   */
  @Json(name = "logo_src")
  private String logoSrc;

  private String url;

  /**
   * Builds a new Sponsorship from the resource id and both attributes; an absent attribute arrives
   * as null.
   */
  @Override
  public Sponsorship convertSelf() {
    Sponsorship sponsorship = new Sponsorship();
    sponsorship.setId(this.getId());
    sponsorship.setLogoSrc(this.logoSrc);
    sponsorship.setUrl(this.url);
    return sponsorship;
  }
}
