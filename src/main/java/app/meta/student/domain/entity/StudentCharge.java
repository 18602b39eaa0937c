/*
 * Represents one charge made to a student: amount, summary, creation time, provider and practice
 * names, and card details. It can be persisted through the StudentChargesDao singleton or passed
 * between Android components as a Parcelable. loading() builds a placeholder entry with a random
 * id, so several pending rows stay distinct from one another. equals and hashCode compare the same
 * set of fields, which leaves out providerName. writeToParcel and the Parcel constructor must
 * write and read fields in the same order.
 */
package app.meta.student.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.meta.student.domain.dao.StudentChargesDao;
import app.meta.student.adapter.Identifiable;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class StudentCharge implements Storeable, Identifiable, Parcelable {

    private String id;
    private float amount;
    private String summary;
    private Date createdAt;
    private String providerName;
    private String practiceName;
    private String cardBrand;
    private String cardLast4;
    private boolean loading;

    /**
     * Starts with an empty id, so getId and getUniqueId return "" for a freshly built charge until
     * setId is called.
     */
    public StudentCharge() {
        this.id = "";
    }

    /**
     * Each placeholder gets its own UUID, so two loading charges are unequal and have distinct
     * unique ids even though every other field is default.
     */
    public static StudentCharge loading() {
        StudentCharge charge = new StudentCharge();
        charge.setId(UUID.randomUUID().toString());
        charge.loading = true;
        return charge;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison, so an instance of a subclass never equals a plain
        // StudentCharge.
        if (o == null || StudentCharge.class != o.getClass()) return false;
        StudentCharge that = (StudentCharge) o;
        // amount is a float compared with !=, so 10.0f matches 10.0f, but two amounts that differ
        // only in the last bit, such as results of different arithmetic, do not.
        if (amount != that.amount) return false;
        if (loading != that.loading) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(summary, that.summary)) return false;
        if (!Objects.equals(createdAt, that.createdAt)) return false;
        if (!Objects.equals(practiceName, that.practiceName)) return false;
        if (!Objects.equals(cardBrand, that.cardBrand)) return false;
        return Objects.equals(cardLast4, that.cardLast4);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, amount, summary, createdAt, practiceName, cardBrand, cardLast4, loading);
    }

    public float getAmount() {
        return amount;
    }

    public String getCardBrand() {
        return cardBrand;
    }

    public String getCardLast4() {
        return cardLast4;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getPracticeName() {
        return practiceName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void saveSelf() {
        StudentChargesDao.getInstance().insert(this);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    public void setCardLast4(String cardLast4) {
        this.cardLast4 = cardLast4;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values in a fixed order that the Parcel constructor reads back. loading is not
     * written, so a restored charge has loading false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeFloat(this.amount);
        dest.writeString(this.summary);
        // -1 marks a missing creation date
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.providerName);
        dest.writeString(this.practiceName);
        dest.writeString(this.cardBrand);
        dest.writeString(this.cardLast4);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side would
     * shift every later field.
     */
    protected StudentCharge(Parcel in) {
        this.id = in.readString();
        this.amount = in.readFloat();
        this.summary = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.providerName = in.readString();
        this.practiceName = in.readString();
        this.cardBrand = in.readString();
        this.cardLast4 = in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild charges from a parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StudentCharge> CREATOR = new Parcelable.Creator<StudentCharge>() {
        @Override
        public StudentCharge createFromParcel(Parcel source) {
            return new StudentCharge(source);
        }

        @Override
        public StudentCharge[] newArray(int size) {
            return new StudentCharge[size];
        }
    };
}
