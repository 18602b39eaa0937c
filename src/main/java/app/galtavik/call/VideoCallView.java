/*
 * Media toggles and publisher events that the audio and video call fragments implement.
 */
package app.galtavik.call;

import app.mvp.MessageView;

public interface VideoCallView extends MessageView {

    void onVideoStateChanged(boolean videoEnabled);

    void onPublisherStarted();

    void setVideoEnabled(boolean enabled);

    void setAudioMuted(boolean muted);
}
