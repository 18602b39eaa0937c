package app.meta.student.net.response;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Response model, used for mapping API JSON responses to objects. It has the resource and included
 * related resources.
 */
@JsonApi(type = "sessions")
public final class LoginResponse extends Resource {

  @Json(name = "student")
  private HasOne<StudentResponse> student;

  /**
   * Null when the session response has no student relationship; otherwise resolved from the
   * included resources.
   */
  public StudentResponse getStudent() {
    if (student == null) {
      return null;
    }
    return student.get(getContext());
  }
}
