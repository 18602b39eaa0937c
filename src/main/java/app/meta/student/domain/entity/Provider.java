/*
 * Carries one provider's profile, status and rating data as a mutable bean that can be compared by
 * value, passed between Android components in a Parcel, and inserted into local storage. Callers
 * fill it through the setters. equals and hashCode both cover every field. writeToParcel and the
 * Parcel constructor carry the fields in one fixed order. saveSelf hands the object to
 * ProviderDao's shared instance. Any new field has to be added to equals, hashCode, writeToParcel
 * and the Parcel constructor together, or copies and comparisons will silently drop it.
 */
package app.meta.student.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.adapter.Identifiable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class Provider implements Storeable, Identifiable, Parcelable {
  /**
   * With SOURCE retention the annotation is discarded at compile time, so only the nested constant
   * survives as a plain column-name string for queries.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Column {
    String ID = "id";
  }

  /**
   * Parcelable requires this static CREATOR field. Rebuilding is delegated to the protected
   * constructor, which reads fields back in the order writeToParcel wrote them.
   */
  public static final Creator<Provider> CREATOR = new Creator<Provider>() {
    @Override
    public Provider createFromParcel(Parcel in) {
      return new Provider(in);
    }

    @Override
    public Provider[] newArray(int size) {
      // The array comes back filled with nulls; the platform fills the slots itself.
      return new Provider[size];
    }
  };
  /**
   * id starts as an empty string rather than null, so getId and getUniqueId return "" until setId
   * is called. The other reference fields start as null.
   */
  private String id = "";
  private String email;
  private String prefix;
  private String title;
  private String bio;
  private String firstName;
  private String lastName;
  private String suffix;
  private boolean verified;
  private String videoSrc;
  private String photoSrc;
  private String photoThumbnailSrc;
  private String photoOptimizedSrc;
  private int eulaRevision;
  private int responseTime;
  /**
   * Compared with Float.compare in equals, so NaN equals NaN, while 0.0f and -0.0f count as
   * different ratings.
   */
  private float rating;
  private int ratingQuantity;
  private float ratingBayesian;
  private boolean isOnline;
  private boolean isBanned;
  private boolean isActive;
  private String firmId;
  private String profession;
  private String subscriptionType;
  private boolean hasInteracted;
  private boolean acceptsInsurance;
  private boolean isAcceptingClients;
  private String uuid;

  public Provider() {
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // The exact class check means a subclass instance never equals a plain Provider, which keeps
    // equals symmetric.
    if (obj == null || Provider.class != obj.getClass()) {
      return false;
    }

    final Provider that = (Provider) obj;
    // Every field takes part, including status flags such as isOnline, so two snapshots of the
    // same provider differ as soon as any one value changes.
    return this.verified == that.verified
        && this.eulaRevision == that.eulaRevision
        && Float.compare(that.rating, this.rating) == 0
        && this.ratingQuantity == that.ratingQuantity
        && Float.compare(that.ratingBayesian, this.ratingBayesian) == 0
        && this.isOnline == that.isOnline
        && this.isBanned == that.isBanned
        && this.isActive == that.isActive
        && this.hasInteracted == that.hasInteracted
        && this.acceptsInsurance == that.acceptsInsurance
        && this.isAcceptingClients == that.isAcceptingClients
        && this.responseTime == that.responseTime
        && Objects.equals(this.id, that.id)
        && Objects.equals(this.email, that.email)
        && Objects.equals(this.prefix, that.prefix)
        && Objects.equals(this.title, that.title)
        && Objects.equals(this.bio, that.bio)
        && Objects.equals(this.firstName, that.firstName)
        && Objects.equals(this.lastName, that.lastName)
        && Objects.equals(this.suffix, that.suffix)
        && Objects.equals(this.videoSrc, that.videoSrc)
        && Objects.equals(this.photoSrc, that.photoSrc)
        && Objects.equals(this.photoOptimizedSrc, that.photoOptimizedSrc)
        && Objects.equals(this.photoThumbnailSrc, that.photoThumbnailSrc)
        && Objects.equals(this.firmId, that.firmId)
        && Objects.equals(this.profession, that.profession)
        && Objects.equals(this.subscriptionType, that.subscriptionType)
        && Objects.equals(this.uuid, that.uuid);
  }

  public String getBio() {
    return this.bio;
  }

  public String getEmail() {
    return this.email;
  }

  public int getEulaRevision() {
    return this.eulaRevision;
  }

  public String getFirmId() {
    return this.firmId;
  }

  public String getFirstName() {
    return this.firstName;
  }

  public String getFullName() {
    // Plain concatenation with one space: first "A" and last "B" give "A B". A null part is
    // rendered as the text "null", and an empty part leaves a leading or trailing space.
    return getFirstName() + " " + getLastName();
  }

  public String getId() {
    return this.id;
  }

  public String getLastName() {
    return this.lastName;
  }

  public String getPhotoOptimizedSrc() {
    return this.photoOptimizedSrc;
  }

  public String getPhotoSrc() {
    return this.photoSrc;
  }

  public String getPhotoThumbnailSrc() {
    return this.photoThumbnailSrc;
  }

  public String getPrefix() {
    return this.prefix;
  }

  public String getProfession() {
    return profession;
  }

  public float getRating() {
    return this.rating;
  }

  public float getRatingBayesian() {
    return this.ratingBayesian;
  }

  public int getRatingQuantity() {
    return this.ratingQuantity;
  }

  public int getResponseTime() {
    return this.responseTime;
  }

  public String getSubscriptionType() {
    return this.subscriptionType;
  }

  public String getSuffix() {
    return this.suffix;
  }

  public String getTitle() {
    return this.title;
  }

  @Override
  public String getUniqueId() {
    // Identifiable consumers get the same value as getId, so their identity follows id alone,
    // while equals follows all fields.
    return this.id;
  }

  public String getUuid() {
    return uuid;
  }

  public String getVideoSrc() {
    return this.videoSrc;
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal providers hash alike. The floats are boxed and
    // hashed from their bit pattern, which matches Float.compare treating NaN as equal to itself.
    return Objects.hash(
        this.id,
        this.email,
        this.prefix,
        this.title,
        this.bio,
        this.firstName,
        this.lastName,
        this.suffix,
        this.verified,
        this.videoSrc,
        this.photoSrc,
        this.photoThumbnailSrc,
        this.photoOptimizedSrc,
        this.eulaRevision,
        this.responseTime,
        this.rating,
        this.ratingQuantity,
        this.ratingBayesian,
        this.isOnline,
        this.isBanned,
        this.isActive,
        this.firmId,
        this.profession,
        this.subscriptionType,
        this.hasInteracted,
        this.acceptsInsurance,
        this.isAcceptingClients,
        this.uuid
    );
  }

  public boolean isAcceptingClients() {
    return this.isAcceptingClients;
  }

  public boolean isAcceptsInsurance() {
    return this.acceptsInsurance;
  }

  public boolean isActive() {
    return this.isActive;
  }

  public boolean isBanned() {
    return this.isBanned;
  }

  public boolean isHasInteracted() {
    return this.hasInteracted;
  }

  public boolean isOnline() {
    return this.isOnline;
  }

  public boolean isVerified() {
    return this.verified;
  }

  @Override
  public void saveSelf() {
    // Persistence goes through the DAO singleton. What happens when a row with the same id already
    // exists is up to that DAO.
    ProviderDao.getInstance().insert(this);
  }

  public void setAcceptingClients(final boolean acceptingClients) {
    isAcceptingClients = acceptingClients;
  }

  public void setAcceptsInsurance(final boolean acceptsInsurance) {
    this.acceptsInsurance = acceptsInsurance;
  }

  public void setActive(final boolean active) {
    this.isActive = active;
  }

  public void setBanned(final boolean banned) {
    this.isBanned = banned;
  }

  public void setBio(final String bio) {
    this.bio = bio;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setEulaRevision(final int eulaRevision) {
    this.eulaRevision = eulaRevision;
  }

  public void setFirmId(final String firmId) {
    this.firmId = firmId;
  }

  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public void setHasInteracted(final boolean hasInteracted) {
    this.hasInteracted = hasInteracted;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  public void setOnline(final boolean online) {
    this.isOnline = online;
  }

  public void setPhotoOptimizedSrc(final String photoOptimizedSrc) {
    this.photoOptimizedSrc = photoOptimizedSrc;
  }

  public void setPhotoSrc(final String photoSrc) {
    this.photoSrc = photoSrc;
  }

  public void setPhotoThumbnailSrc(final String photoThumbnailSrc) {
    this.photoThumbnailSrc = photoThumbnailSrc;
  }

  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

  public void setProfession(final String profession) {
    this.profession = profession;
  }

  public void setRating(final float rating) {
    this.rating = rating;
  }

  public void setRatingBayesian(final float ratingBayesian) {
    this.ratingBayesian = ratingBayesian;
  }

  public void setRatingQuantity(final int ratingQuantity) {
    this.ratingQuantity = ratingQuantity;
  }

  public void setResponseTime(final int responseTime) {
    this.responseTime = responseTime;
  }

  public void setSubscriptionType(final String subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  public void setSuffix(final String suffix) {
    this.suffix = suffix;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public void setUuid(final String uuid) {
    this.uuid = uuid;
  }

  public void setVerified(final boolean verified) {
    this.verified = verified;
  }

  public void setVideoSrc(final String videoSrc) {
    this.videoSrc = videoSrc;
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // Parcel data carries no field names, so this write order must match the constructor's read
    // order exactly. Swapping two writes would shift every later read onto the wrong field.
    dest.writeString(id);
    dest.writeString(email);
    dest.writeString(prefix);
    dest.writeString(title);
    dest.writeString(bio);
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(suffix);
    // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
    dest.writeByte((byte) (verified ? 1 : 0));
    dest.writeString(videoSrc);
    dest.writeString(photoSrc);
    dest.writeString(photoThumbnailSrc);
    dest.writeString(photoOptimizedSrc);
    dest.writeInt(eulaRevision);
    dest.writeInt(responseTime);
    dest.writeFloat(rating);
    dest.writeInt(ratingQuantity);
    dest.writeFloat(ratingBayesian);
    dest.writeByte((byte) (isOnline ? 1 : 0));
    dest.writeByte((byte) (isBanned ? 1 : 0));
    dest.writeByte((byte) (isActive ? 1 : 0));
    dest.writeString(firmId);
    dest.writeString(profession);
    dest.writeString(subscriptionType);
    dest.writeByte((byte) (hasInteracted ? 1 : 0));
    dest.writeByte((byte) (acceptsInsurance ? 1 : 0));
    dest.writeByte((byte) (isAcceptingClients ? 1 : 0));
    dest.writeString(uuid);
  }

  /**
   * Used only through CREATOR. It reads strings, bytes, ints and floats in the same 28-step order
   * as writeToParcel. A null string written on one side is read back as null.
   */
  protected Provider(final Parcel in) {
    id = in.readString();
    email = in.readString();
    prefix = in.readString();
    title = in.readString();
    bio = in.readString();
    firstName = in.readString();
    lastName = in.readString();
    suffix = in.readString();
    verified = in.readByte() != 0;
    videoSrc = in.readString();
    photoSrc = in.readString();
    photoThumbnailSrc = in.readString();
    photoOptimizedSrc = in.readString();
    eulaRevision = in.readInt();
    responseTime = in.readInt();
    rating = in.readFloat();
    ratingQuantity = in.readInt();
    ratingBayesian = in.readFloat();
    isOnline = in.readByte() != 0;
    isBanned = in.readByte() != 0;
    isActive = in.readByte() != 0;
    firmId = in.readString();
    profession = in.readString();
    subscriptionType = in.readString();
    hasInteracted = in.readByte() != 0;
    acceptsInsurance = in.readByte() != 0;
    isAcceptingClients = in.readByte() != 0;
    uuid = in.readString();
  }
}
