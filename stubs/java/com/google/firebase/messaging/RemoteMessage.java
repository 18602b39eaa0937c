// Stand-in for Firebase Cloud Messaging's RemoteMessage (FCM, Google's push service, can't be had
// here; the host hands messages to the app as FCM would): written for this project from its
// callers. A push message: its sender, id and data pairs. Tests and the start command build one
// with the Builder, or from an Intent's extras as FCM delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final String to;
    private final String messageId;
    private final Map<String, String> data;

    /** A message from an Intent's extras: "from", "google.message_id", and every other string extra as data. */
    public RemoteMessage(Bundle extras) {
        Map<String, String> pairs = new HashMap<>();
        String sender = null;
        String id = null;
        String receiver = null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof String)) continue;
            if ("from".equals(key)) sender = (String) value;
            else if ("google.to".equals(key)) receiver = (String) value;
            else if ("google.message_id".equals(key) || "message_id".equals(key)) id = (String) value;
            else if (!key.startsWith("google.") && !key.startsWith("gcm.")) pairs.put(key, (String) value);
        }
        this.from = sender;
        this.to = receiver;
        this.messageId = id;
        this.data = Collections.unmodifiableMap(pairs);
    }

    private RemoteMessage(String to, String messageId, Map<String, String> data) {
        this.from = null;
        this.to = to;
        this.messageId = messageId;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMessageId() {
        return messageId;
    }

    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String messageId;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, messageId, data);
        }
    }
}
