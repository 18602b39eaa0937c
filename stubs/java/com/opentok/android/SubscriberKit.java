// Stand-in for OpenTok's SubscriberKit (the renderer of the other party's stream, which can't be
// had here): written for this project from its callers. It keeps the subscribe flags and the style;
// its view is an empty GLSurfaceView (no renderer is set).
package com.opentok.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SubscriberKit {
    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    private final View view;
    private final Stream stream;
    private final Map<String, String> styles = new HashMap<>();
    private SubscriberListener listener;
    private boolean subscribeToVideo = true;
    private boolean subscribeToAudio = true;

    SubscriberKit(Context context, Stream stream) {
        this.view = new GLSurfaceView(context);
        this.stream = stream;
    }

    /**
     * The listener is only stored, never called, in this stub; OpenTok calls onConnected,
     * onDisconnected and onError as the subscription changes state.
     */
    public void setSubscriberListener(SubscriberListener listener) {
        this.listener = listener;
    }

    SubscriberListener getSubscriberListener() {
        return listener;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public void setStyle(String key, String value) {
        styles.put(key, value);
    }

    public String getStyle(String key) {
        return styles.get(key);
    }
}
