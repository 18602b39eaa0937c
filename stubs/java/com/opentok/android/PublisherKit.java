// Stand-in for OpenTok's PublisherKit (camera, microphone and renderer, which can't be had here):
// written for this project from its callers. It keeps the publish flags and the renderer style; its
// view is an empty GLSurfaceView (no renderer is set); the session gives it its stream.
package com.opentok.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class PublisherKit {
    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    private final View view;
    private final boolean videoTrack;
    private final Map<String, String> styles = new HashMap<>();
    private PublisherListener listener;
    private boolean publishVideo;
    private boolean publishAudio = true;
    Session session;
    Stream stream;

    PublisherKit(Context context, boolean videoTrack) {
        this.view = new GLSurfaceView(context);
        this.videoTrack = videoTrack;
        this.publishVideo = videoTrack;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    PublisherListener getPublisherListener() {
        return listener;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo && videoTrack;
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public Session getSession() {
        return session;
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public void setStyle(String key, String value) {
        // The style is only stored for getStyle; the real publisher passes styles on to its video
        // renderer.
        styles.put(key, value);
    }

    public String getStyle(String key) {
        return styles.get(key);
    }
}
