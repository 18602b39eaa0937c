/*
 * Models one row of a chat thread list: the provider's name parts, status flags and images, the
 * thread id, the last message body, its time and the unread count, plus a loading flag for
 * placeholder rows. Instances cross Android component boundaries as Parcelables, so writeToParcel
 * and the Parcel constructor must handle fields in the same order and with the same types.
 * getUniqueId fulfils the Identifiable contract. equals and hashCode cover all seventeen fields,
 * so two items with the same ids but different content are not equal.
 */
package app.meta.student.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.meta.student.adapter.Identifiable;
import app.meta.student.util.Formatters;

import java.util.Date;
import java.util.Objects;

public class ChatThreadListItem implements Identifiable, Parcelable {
    private String providerId;
    private String prefix;
    private String suffix;
    private String firstName;
    private String lastName;
    private boolean onlineStatus;
    private boolean bannedStatus;
    private String providerImage;
    private String providerThumbnail;
    private String uuid;
    private String relationshipStatus;
    private String threadId;
    private Date timeStamp;
    private String messageBody;
    /**
     * Count of unread messages. It defaults to 0 and is written to the parcel as a plain int.
     */
    private int unreadMessages;
    private boolean providerActive;
    /**
     * Marks a placeholder row rather than a real thread. It takes part in equality and is written
     * to the parcel like any other field.
     */
    private boolean isLoading;

    /**
     * Builds the placeholder row. Both ids are "loading", so getUniqueId returns "loadingloading".
     * Every other field keeps its default of null, false or 0.
     */
    public static ChatThreadListItem loadingItem() {
        ChatThreadListItem loadingItem = new ChatThreadListItem();
        loadingItem.setLoading(true);
        loadingItem.setThreadId("loading");
        loadingItem.setProviderId("loading");
        return loadingItem;
    }

    public ChatThreadListItem() {
        isLoading = false;
    }

    /**
     * Rebuilds an item written by writeToParcel. Parcel values carry no names, so each read must
     * mirror that write order exactly, and a new field has to go in the same position in both
     * methods. Each boolean comes back from a single byte, and any non-zero byte reads as true.
     */
    protected ChatThreadListItem(Parcel in) {
        isLoading = false;
        providerId = in.readString();
        prefix = in.readString();
        suffix = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        onlineStatus = in.readByte() != 0;
        bannedStatus = in.readByte() != 0;
        providerImage = in.readString();
        providerThumbnail = in.readString();
        uuid = in.readString();
        relationshipStatus = in.readString();
        threadId = in.readString();
        messageBody = in.readString();
        unreadMessages = in.readInt();
        providerActive = in.readByte() != 0;
        isLoading = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(prefix);
        dest.writeString(suffix);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (onlineStatus ? 1 : 0));
        dest.writeByte((byte) (bannedStatus ? 1 : 0));
        dest.writeString(providerImage);
        dest.writeString(providerThumbnail);
        dest.writeString(uuid);
        dest.writeString(relationshipStatus);
        dest.writeString(threadId);
        dest.writeString(messageBody);
        dest.writeInt(unreadMessages);
        dest.writeByte((byte) (providerActive ? 1 : 0));
        dest.writeByte((byte) (isLoading ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR. Android uses it to rebuild single items and arrays
     * of items from a Parcel.
     */
    public static final Creator<ChatThreadListItem> CREATOR = new Creator<ChatThreadListItem>() {
        @Override
        public ChatThreadListItem createFromParcel(Parcel in) {
            return new ChatThreadListItem(in);
        }

        @Override
        public ChatThreadListItem[] newArray(int size) {
            return new ChatThreadListItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ChatThreadListItem.class != o.getClass()) return false;

        ChatThreadListItem that = (ChatThreadListItem) o;

        return onlineStatus == that.onlineStatus &&
                bannedStatus == that.bannedStatus &&
                unreadMessages == that.unreadMessages &&
                providerActive == that.providerActive &&
                isLoading == that.isLoading &&
                Objects.equals(providerId, that.providerId) &&
                Objects.equals(prefix, that.prefix) &&
                Objects.equals(suffix, that.suffix) &&
                Objects.equals(firstName, that.firstName) &&
                Objects.equals(lastName, that.lastName) &&
                Objects.equals(providerImage, that.providerImage) &&
                Objects.equals(providerThumbnail, that.providerThumbnail) &&
                Objects.equals(uuid, that.uuid) &&
                Objects.equals(relationshipStatus, that.relationshipStatus) &&
                Objects.equals(threadId, that.threadId) &&
                Objects.equals(timeStamp, that.timeStamp) &&
                Objects.equals(messageBody, that.messageBody);
    }

    @Override
    public int hashCode() {
        return Objects.hash(providerId, prefix, suffix, firstName, lastName, onlineStatus, bannedStatus, providerImage,
                providerThumbnail, uuid, relationshipStatus, threadId, timeStamp, messageBody, unreadMessages, providerActive,
                isLoading);
    }

    @Override
    public String getUniqueId() {
        return threadId + providerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderImage() {
        return providerImage;
    }

    /**
     * Not stored. It is recomputed on every call by handing this whole item to
     * Formatters.formatThreadProviderName.
     */
    public String getProviderName() {
        return Formatters.formatThreadProviderName(this);
    }

    public String getProviderThumbnail() {
        return providerThumbnail;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getThreadId() {
        return threadId;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isBannedStatus() {
        return bannedStatus;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public boolean isProviderActive() {
        return providerActive;
    }

    public void setBannedStatus(boolean bannedStatus) {
        this.bannedStatus = bannedStatus;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Passing true turns this item into a placeholder. The flag then also changes equals, hashCode
     * and the parcelled form.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setProviderActive(boolean providerActive) {
        this.providerActive = providerActive;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderImage(String providerImage) {
        this.providerImage = providerImage;
    }

    public void setProviderThumbnail(String providerThumbnail) {
        this.providerThumbnail = providerThumbnail;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
