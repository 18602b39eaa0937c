/*
 * Maps a JSON:API "messages" resource onto a ChatMessage entity. Moshi fills the attributes, and
 * the thread and creator relationships are looked up in the enclosing document through
 * getContext(). convertSelf builds the entity from these parts. It turns the creator's resource
 * type into either a provider id or a student id.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.ChatMessage;

import com.squareup.moshi.Json;

import java.util.Date;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "messages")
public class MessageResponse extends Resource implements EntityConvertible<ChatMessage> {

  private String body;
  @Json(name = "created_at") private Date createdAt;
  @Json(name = "thread") private HasOne<ChatThreadResponse> thread;
  @Json(name = "creator") private HasOne<Resource> creator;

  private ChatThreadResponse getChatThread() {
    // Returns null when the payload carries no thread relationship, so convertSelf then leaves the
    // thread id unset.
    return thread == null ? null : thread.get(getContext());
  }

  private Resource getCreator() {
    return creator == null ? null : creator.get(getContext());
  }

  public String getBody() {
    return body;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setBody(String body) {
    this.body = body;
  }

  @Override public ChatMessage convertSelf() {
    ChatMessage chatMessage = new ChatMessage();
    chatMessage.setId(getId());
    chatMessage.setBody(body);
    // The status is always the literal "Sent", whatever the payload says.
    chatMessage.setMessageStatus("Sent");

    if (createdAt != null) {
      chatMessage.setCreatedAt(createdAt);
    }

    ResourceIdentifier chatThread = getChatThread();
    if (chatThread != null) {
      chatMessage.setThreadId(chatThread.getId());
    }

    ResourceIdentifier creator = getCreator();
    if (creator != null) {
      // For example, creator type "providers" with id "12" sets providerId to "12". A type such as
      // "admins" throws, which aborts the whole conversion instead of returning a partial message.
      switch (creator.getType()) {
          case "providers" : {
              chatMessage.setProviderId(creator.getId());
              break;
          }
          case "students" : {
              chatMessage.setStudentId(creator.getId());
              break;
          }
          default: throw new IllegalStateException("Creator id should be one of student or provider");
      }
    }

    return chatMessage;
  }
}
