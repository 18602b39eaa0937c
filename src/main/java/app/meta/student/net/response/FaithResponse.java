package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "faiths")
public final class FaithResponse extends SpecialFilterResponse {

  /**
   * Attribute type used by SpecialFilterResponse for faith filters.
   */
  @Override
  public String getAttributeType() {
    return "faith";
  }
}
