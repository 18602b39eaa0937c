package app.meta.student.net.response;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "email_verifications")
public final class ChangeEmailResponse extends Resource {

  /**
   * Read by the JSON adapter only; there is no getter.
   */
  private String email;
}
