/*
 * Data holder for a chat thread with one provider, tracking its last message id, unread count and
 * archive date, with a validity flag for sentinel threads. Saving inserts it through the chat
 * thread DAO of the database that DatabaseHolder holds.
 */
package app.meta.student.domain.entity;

import app.meta.student.adapter.Identifiable;
import app.meta.student.domain.db.DatabaseHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class ChatThread implements Storeable, Identifiable {
    /**
     * Column names used in storage; with source retention only the constants, not the annotation,
     * reach compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String PROVIDER_ID = "provider_id";
        String LAST_MESSAGE_ID = "last_message_id";
    }

    private String id;
    private String providerId;
    private String lastMessageId;
    /**
     * A plain int with no bounds check, so the setter accepts any value, negatives included.
     */
    private int unreadMessages;
    private Date archivedAt;
    private boolean valid;

    public ChatThread() {
        id = "";
        valid = true;
    }

    /**
     * Sentinel thread with an empty id, null provider, last message and archive date, zero unread
     * messages, and valid false.
     */
    public static ChatThread invalid() {
        ChatThread thread = new ChatThread();
        thread.valid = false;
        return thread;
    }

    public Date getArchivedAt() {
        return archivedAt;
    }

    public String getId() {
        return id;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void saveSelf() {
        DatabaseHolder.getInstance().getDatabase().getChatThreadDao().insert(this);
    }

    public void setArchivedAt(Date archivedAt) {
        this.archivedAt = archivedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}
