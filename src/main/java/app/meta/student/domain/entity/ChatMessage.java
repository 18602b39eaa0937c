/*
 * Data holder for a single chat message, linking it to a student, a provider and a thread, with a
 * validity flag for sentinel messages. Equality and hashing cover the seven data fields and leave
 * the flag out, and saving goes through the MessageDao singleton.
 */
package app.meta.student.domain.entity;

import app.meta.student.domain.dao.MessageDao;
import app.meta.student.adapter.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Objects;

public class ChatMessage implements Storeable, Identifiable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Column {
        String ID = "id";
    }

    private String id;
    private String body;
    private Date createdAt;
    private String studentId;
    private String providerId;
    private String threadId;
    private String messageStatus;

    /**
     * False only on objects from invalid(); both constructors set it true.
     */
    private boolean valid;
    public ChatMessage() {
        id = "";
        valid = true;
    }

    /**
     * Returns a sentinel with an empty id, every data field null, and valid false, which isValid
     * reports.
     */
    public static ChatMessage invalid() {
        ChatMessage message = new ChatMessage();
        message.valid = false;
        return message;
    }

    /**
     * Compares exact classes rather than using instanceof, so a subclass instance never equals a
     * ChatMessage. valid is not compared, so invalid() and new ChatMessage() give equal objects:
     * both have an empty id and nulls elsewhere.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ChatMessage.class != o.getClass()) return false;
        ChatMessage message = (ChatMessage) o;
        return Objects.equals(createdAt, message.createdAt)
                && Objects.equals(id, message.id)
                && Objects.equals(body, message.body)
                && Objects.equals(studentId, message.studentId)
                && Objects.equals(providerId, message.providerId)
                && Objects.equals(threadId, message.threadId)
                && Objects.equals(messageStatus, message.messageStatus);
    }

    public String getBody() {
        return body;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getThreadId() {
        return threadId;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal messages get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, body, createdAt, studentId, providerId, threadId, messageStatus);
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public void saveSelf() {
        MessageDao.getInstance().insert(this);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * Copies the seven data fields; the Date reference is shared, not cloned. Because this() runs
     * first, the copy is always valid, even when other came from invalid(), and a null other
     * throws NullPointerException.
     */
    public ChatMessage(ChatMessage other) {
        this();
        id = other.id;
        body = other.body;
        createdAt = other.createdAt;
        studentId = other.studentId;
        providerId = other.providerId;
        threadId = other.threadId;
        messageStatus = other.messageStatus;
    }
}
