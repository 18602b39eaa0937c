// Stand-in for OpenTok's Session (a video server, which can't be had here): written for this
// project from its callers. connect() connects at once (given an api key, session id and token) and
// the other party joins: its connection and stream are delivered right after onConnected. publish
// gives the publisher its stream, subscribe connects a subscriber to the other party's stream;
// signals are recorded. Callbacks run on the main thread, read from the listeners set at that time.
// Stand-in additions for tests: setRemotePartyJoins (false: nobody answers), getLastSession,
// remotePartyAnswers (it joins late), remotePartyLeaves (the other party hangs up) and getSentSignals.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    private static volatile boolean remotePartyJoins = true;
    private static volatile Session lastSession;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String apiKey;
    private final String sessionId;
    private final List<String> sentSignals = new ArrayList<>();
    private SessionListener sessionListener;
    private ConnectionListener connectionListener;
    private Connection connection;
    private Connection remoteConnection;
    private Stream remoteStream;
    private boolean paused;

    Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
        if (context != null) AudioDeviceManager.getAudioDevice().setContext(context);
        lastSession = this;
    }

    public static void setRemotePartyJoins(boolean joins) {
        remotePartyJoins = joins;
    }

    public static Session getLastSession() {
        return lastSession;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void connect(String token) {
        // Only emptiness is checked, so any non-empty key, session id and token connect, while the
        // real server rejects invalid credentials.
        if (isEmpty(apiKey) || isEmpty(sessionId) || isEmpty(token)) {
            main.post(() -> {
                if (sessionListener != null) sessionListener.onError(this, new OpentokError("Invalid api key, session id or token"));
            });
            return;
        }
        main.post(() -> {
            connection = new Connection(null);
            if (sessionListener != null) sessionListener.onConnected(this);
            if (remotePartyJoins) remotePartyJoins();
        });
    }

    private void remotePartyJoins() {
        if (connection == null || remoteConnection != null) return;
        remoteConnection = new Connection(null);
        remoteStream = new Stream(remoteConnection, true);
        if (connectionListener != null) connectionListener.onConnectionCreated(this, remoteConnection);
        if (sessionListener != null) sessionListener.onStreamReceived(this, remoteStream);
    }

    /** The other party answers now (a test's call, after setRemotePartyJoins(false)). */
    public void remotePartyAnswers() {
        main.post(this::remotePartyJoins);
    }

    public void remotePartyLeaves() {
        main.post(() -> {
            if (remoteConnection == null) return;
            Stream stream = remoteStream;
            Connection gone = remoteConnection;
            remoteStream = null;
            remoteConnection = null;
            if (sessionListener != null) sessionListener.onStreamDropped(this, stream);
            if (connectionListener != null) connectionListener.onConnectionDestroyed(this, gone);
        });
    }

    public void disconnect() {
        main.post(() -> {
            if (connection == null) return;
            connection = null;
            remoteConnection = null;
            remoteStream = null;
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            error("Not connected: can't publish");
            return;
        }
        publisher.session = this;
        publisher.stream = new Stream(connection, publisher.getPublishVideo());
        Stream stream = publisher.stream;
        main.post(() -> {
            PublisherKit.PublisherListener listener = publisher.getPublisherListener();
            if (listener != null) listener.onStreamCreated(publisher, stream);
        });
    }

    public void unpublish(PublisherKit publisher) {
        if (publisher.session != this) return;
        Stream stream = publisher.stream;
        publisher.stream = null;
        publisher.session = null;
        main.post(() -> {
            PublisherKit.PublisherListener listener = publisher.getPublisherListener();
            if (listener != null) listener.onStreamDestroyed(publisher, stream);
        });
    }

    public void subscribe(SubscriberKit subscriber) {
        main.post(() -> {
            SubscriberKit.SubscriberListener listener = subscriber.getSubscriberListener();
            if (listener == null) return;
            if (connection != null && subscriber.getStream() != null && subscriber.getStream() == remoteStream) {
                listener.onConnected(subscriber);
            } else {
                listener.onError(subscriber, new OpentokError("Stream is not in this session"));
            }
        });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        main.post(() -> {
            SubscriberKit.SubscriberListener listener = subscriber.getSubscriberListener();
            if (listener != null) listener.onDisconnected(subscriber);
        });
    }

    public void sendSignal(String type, String data) {
        if (connection == null) {
            error("Not connected: can't send a signal");
            return;
        }
        // Signals are only recorded here and never reach another party or a signal listener,
        // unlike the real session.
        synchronized (sentSignals) {
            sentSignals.add(data == null ? type : type + ":" + data);
        }
    }

    public List<String> getSentSignals() {
        synchronized (sentSignals) {
            return Collections.unmodifiableList(new ArrayList<>(sentSignals));
        }
    }

    public void onPause() {
        // Only the flag changes here; the real session also pauses its video when the activity
        // pauses.
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    private void error(String message) {
        main.post(() -> {
            if (sessionListener != null) sessionListener.onError(this, new OpentokError(message));
        });
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }
}
