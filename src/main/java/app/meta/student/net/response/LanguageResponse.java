package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "languages")
public final class LanguageResponse extends SpecialFilterResponse {

  /**
   * Attribute type used by SpecialFilterResponse for language filters.
   */
  @Override
  public String getAttributeType() {
    return "language";
  }
}
