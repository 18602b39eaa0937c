/*
 * Exposes a "payment_options" resource's count of free sessions as the raw payload string, with no
 * parsing.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "payment_options")
public final class PaymentOptionResponse extends Resource {
  @Json(name = "no_of_free_sessions") private String noOfFreeSessions;

  public String getNoOfFreeSessions() {
    return noOfFreeSessions;
  }
}
