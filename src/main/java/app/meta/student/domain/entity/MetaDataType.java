/*
 * Carries a metadata type's id, name and selector between screens: writeToParcel flattens the
 * three strings, and CREATOR rebuilds a new object from them. Only the type name has a getter.
 */
package app.meta.student.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of provider metadata offered as a search filter; not stored. Parcelable, as the filter
 * list screen gets it in its arguments.
 */
public class MetaDataType implements Parcelable {

    private String id;
    private String type;
    private String selector;

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, id then type then selector, must match the reads in createFromParcel;
        // swapping two writes would put each value into the other field.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(selector);
    }

    public static final Creator<MetaDataType> CREATOR = new Creator<MetaDataType>() {
        @Override
        public MetaDataType createFromParcel(Parcel source) {
            MetaDataType metaDataType = new MetaDataType();
            metaDataType.setId(source.readString());
            metaDataType.setType(source.readString());
            metaDataType.setSelector(source.readString());
            return metaDataType;
        }

        @Override
        public MetaDataType[] newArray(int size) {
            return new MetaDataType[size];
        }
    };
}
