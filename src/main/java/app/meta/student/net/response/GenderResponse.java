package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "genders")
public final class GenderResponse extends SpecialFilterResponse {

  /**
   * Attribute type used by SpecialFilterResponse for gender filters.
   */
  @Override
  public String getAttributeType() {
    return "gender";
  }
}
