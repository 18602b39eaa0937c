/*
 * Value object for one address autocomplete suggestion, holding its display texts, place id, an
 * optional session token, and a coordinate that is filled in later through setLatLng. equals and
 * hashCode compare all six fields, while getUniqueId uses only the place id. Parcelling writes the
 * four strings and the coordinate but not the session token, so a restored instance has a null
 * token and is not equal to an original that had one.
 */
package app.meta.student.domain.places;

import android.os.Parcel;
import android.os.Parcelable;

import app.meta.student.adapter.Identifiable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.Objects;

public final class AutocompletePlace implements Identifiable, Parcelable {
    private String fullText;
    private String primaryText;
    private String secondaryText;
    private String placeId;
    private AutocompleteSessionToken sessionToken;
    private LatLng latLng;

    /**
     * Leaves every field null.
     */
    public AutocompletePlace() {}

    /**
     * Builds a suggestion with no session token; the coordinate stays null until setLatLng.
     */
    public AutocompletePlace(String fullText, String primaryText, String secondaryText, String placeId) {
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.placeId = placeId;
    }

    public AutocompletePlace(String fullText, String primaryText, String secondaryText, String placeId, AutocompleteSessionToken sessionToken) {
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.placeId = placeId;
        this.sessionToken = sessionToken;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getFullText() {
        return fullText;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getPlaceId() {
        return placeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AutocompletePlace that = (AutocompletePlace) o;
        // The token and coordinate are part of equality, so the same suggestion before and after
        // setLatLng compares unequal.
        return Objects.equals(fullText, that.fullText) && Objects.equals(primaryText, that.primaryText) && Objects.equals(secondaryText, that.secondaryText) && Objects.equals(placeId, that.placeId) && Objects.equals(sessionToken, that.sessionToken) && Objects.equals(latLng, that.latLng);
    }

    public AutocompleteSessionToken getSessionToken() {
        return sessionToken;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public String getUniqueId() {
        return placeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullText, primaryText, secondaryText, placeId, sessionToken, latLng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the parcel constructor.
        dest.writeString(this.fullText);
        dest.writeString(this.primaryText);
        dest.writeString(this.secondaryText);
        dest.writeString(this.placeId);
        dest.writeParcelable(this.latLng, flags);
    }

    /**
     * Reads the fields in the same order they were written; sessionToken is not in the parcel and
     * stays null.
     */
    protected AutocompletePlace(Parcel in) {
        this.fullText = in.readString();
        this.primaryText = in.readString();
        this.secondaryText = in.readString();
        this.placeId = in.readString();
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Parcelable.Creator<AutocompletePlace> CREATOR = new Parcelable.Creator<AutocompletePlace>() {
        @Override
        public AutocompletePlace createFromParcel(Parcel source) {
            return new AutocompletePlace(source);
        }

        @Override
        public AutocompletePlace[] newArray(int size) {
            return new AutocompletePlace[size];
        }
    };
}
