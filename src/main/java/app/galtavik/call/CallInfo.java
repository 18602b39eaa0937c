/*
 * Carries the six strings a call needs (two ids, call type, status, API key and token) between the
 * presenter and the call fragments in a Bundle. Instances made through CallInfoBuilder are checked
 * so that none of the six is null or empty. The Parcel constructor and the no-argument constructor
 * skip that check. Only the call status can change after construction, through setCallStatus.
 */
package app.galtavik.call;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Value object for call configuration passed through fragments.
 */
public final class CallInfo implements Parcelable {

    private String galtavikId;
    private String sessionId;
    private String callType;
    private String callStatus;
    private String apiKey;
    private String token;

    /**
     * Validate that required string fields are present.
     */
    private void requireNonEmpty(String value, String label) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one throws.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(label + " cannot be null");
        }
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCallType() {
        return callType;
    }

    public String getGaltavikId() {
        return galtavikId;
    }

    public CallInfo() {}

    public String getToken() {
        return token;
    }

    /**
     * Every field starts as null, so build throws IllegalArgumentException unless all six setters
     * were given non-empty values.
     */
    public static class CallInfoBuilder {
        private String sessionId;
        private String galtavikId;
        private String callType;
        private String callStatus;
        private String apiKey;
        private String token;

        public CallInfo build() {
            return new CallInfo(this);
        }

        public CallInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public CallInfoBuilder setGaltavikId(String galtavikId) {
            this.galtavikId = galtavikId;
            return this;
        }

        public CallInfoBuilder setCallType(String callType) {
            this.callType = callType;
            return this;
        }

        public CallInfoBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public CallInfoBuilder setCallStatus(String callStatus) {
            this.callStatus = callStatus;
            return this;
        }

        public CallInfoBuilder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

    }

    /**
     * The presenter sets this to "ongoing" when an outgoing call starts; it is the only field with
     * a setter.
     */
    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in CallInfo(Parcel): galtavikId, sessionId,
        // callType, callStatus, apiKey, token.
        dest.writeString(this.galtavikId);
        dest.writeString(this.sessionId);
        dest.writeString(this.callType);
        dest.writeString(this.callStatus);
        dest.writeString(this.apiKey);
        dest.writeString(this.token);
    }

    /**
     * All fields are copied first and then checked in a fixed order, so the first missing value
     * names the exception. For example, a valid galtavikId with an empty session id fails with
     * "SessionId cannot be null", even if the token is missing too.
     */
    private CallInfo(CallInfoBuilder builder) {
        this.sessionId = builder.sessionId;
        this.callType = builder.callType;
        this.callStatus = builder.callStatus;
        this.apiKey = builder.apiKey;
        this.token = builder.token;
        this.galtavikId = builder.galtavikId;

        requireNonEmpty(this.galtavikId, "GaltavikId");
        requireNonEmpty(this.sessionId, "SessionId");
        requireNonEmpty(this.callType, "StreamType");
        requireNonEmpty(this.callStatus, "CallType");
        requireNonEmpty(this.apiKey, "ApiKey");
        requireNonEmpty(this.token, "Token");
    }

    /**
     * Reads in the same order that writeToParcel writes. readString may return null here, and no
     * validation runs.
     */
    protected CallInfo(Parcel in) {
        this.galtavikId = in.readString();
        this.sessionId = in.readString();
        this.callType = in.readString();
        this.callStatus = in.readString();
        this.apiKey = in.readString();
        this.token = in.readString();
    }

    /**
     * Rebuilds the instance when a Bundle holding it under "GALTAVIK_DATA" is unparcelled.
     */
    public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
        @Override
        public CallInfo createFromParcel(Parcel source) {return new CallInfo(source);}

        @Override
        public CallInfo[] newArray(int size) {return new CallInfo[size];}
    };
}
