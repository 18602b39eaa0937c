/*
 * Holds a "notices" resource with a title, a body, accept and decline messages, and a linked
 * document. It has no entity conversion, so consumers read it through its getters.
 */
package app.meta.student.net.response;

import com.squareup.moshi.Json;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "notices")
public final class NoticeResponse extends Resource {

  private String title;
  private String body;

  @Json(name = "notice_from") private String noticeFrom;
  @Json(name = "applied_to") private String appliedTo;
  @Json(name = "accepted_message") private String acceptedMessage;
  @Json(name = "decline_message") private String declineMessage;
  private Integer active;

  @Json(name = "document") private HasOne<MetaDocumentResponse> document;

  public String getAcceptedMessage() {
    return acceptedMessage;
  }

  public String getBody() {
    return body;
  }

  public String getDeclineMessage() {
    return declineMessage;
  }

  /**
   * Looks up the linked document in the enclosing document. Returns null when the notice has no
   * document relationship.
   */
  public MetaDocumentResponse getDocument() {
    return document == null ? null : document.get(getContext());
  }

  public String getTitle() {
    return title;
  }
}
