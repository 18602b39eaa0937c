package app.meta.student.net.response;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/**
 * Response model, used for mapping API JSON responses to objects. It has the resource and included
 * related resources.
 */
@JsonApi(type = "passwords")
public final class ChangePasswordResponse extends Resource {

  @Json(name = "student")
  private HasOne<StudentResponse> student;

  /**
   * Returns null when the response has no student relationship; otherwise resolves it against the
   * document's included resources.
   */
  public StudentResponse getStudent() {
    if (student == null) {
      return null;
    }
    return student.get(getContext());
  }
}
