/*
 * Holds a JSON:API "threads" resource with an archive date, an unread count and links to the
 * latest message, the patient relationship and the provider, each resolved against the document
 * the resource belongs to. convertSelf flattens the thread into a ChatThread entity that keeps
 * only the ids of the provider and latest message, not the linked objects.
 */
package app.meta.student.net.response;

import app.meta.student.domain.entity.ChatThread;
import app.meta.student.util.TextUtil;

import java.util.Date;

import com.squareup.moshi.Json;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

/** Response model, used for mapping API JSON responses to objects. */
@JsonApi(type = "threads")
public class ChatThreadResponse extends Resource implements EntityConvertible<ChatThread> {

  @Json(name = "archived_at")
  private Date archivedAt;

  @Json(name = "latest_message")
  private HasOne<MessageResponse> lastMessage;

  @Json(name = "patient_relationship")
  private HasOne<PatientRelationshipResponse> patientRelationship;

  @Json(name = "provider")
  private HasOne<ProviderResponse> provider;

  /**
   * Primitive, so a missing unread_messages attribute reads as 0.
   */
  @Json(name = "unread_messages")
  private int unreadMessages;

  public Date getArchivedAt() {
    return archivedAt;
  }

  /**
   * Returns null when the payload had no latest_message link; otherwise it resolves the link
   * through getContext(), which can also give null if the message is not in the document.
   */
  public MessageResponse getLastMessage() {
    if (lastMessage != null) {
      return lastMessage.get(getContext());
    }
    return null;
  }

  public PatientRelationshipResponse getPatientRelationship() {
    if (patientRelationship == null) {
      return null;
    }
    return patientRelationship.get(getContext());
  }

  public ProviderResponse getProvider() {
    if (provider != null) {
      return provider.get(getContext());
    }
    return null;
  }

  public int getUnreadMessages() {
    return unreadMessages;
  }

  public void setArchivedAt(Date archivedAt) {
    this.archivedAt = archivedAt;
  }

  /**
   * Creates the link holder on first use, so the setter works on a thread built in code rather
   * than parsed from JSON.
   */
  public void setLastMessage(MessageResponse messageResponse) {
    if (this.lastMessage == null) {
      this.lastMessage = new HasOne<>();
    }

    lastMessage.set(messageResponse);
  }

  public void setProvider(ProviderResponse providerResponse) {
    if (this.provider == null) {
      this.provider = new HasOne<>();
    }

    provider.set(providerResponse);
  }

  public void setUnreadMessages(int unreadMessages) {
    this.unreadMessages = unreadMessages;
  }

  @Override
  public ChatThread convertSelf() {
    ChatThread chatThread = new ChatThread();
    chatThread.setId(this.getId());
    chatThread.setArchivedAt(this.archivedAt);
    chatThread.setUnreadMessages(this.unreadMessages);
    // A missing provider or latest message yields an empty string rather than null. The patient
    // relationship is not carried into the entity.
    chatThread.setProviderId(
        getProvider() != null ? TextUtil.emptyIfNull(getProvider().getId()) : "");
    chatThread.setLastMessageId(
        getLastMessage() != null ? TextUtil.emptyIfNull(getLastMessage().getId()) : "");
    return chatThread;
  }
}
