/*
 * Holds the audio call's video and mute flags and pushes them to whichever PublisherCallbacks is
 * bound. setSessionData must run first, since it seeds the video flag and getCallType throws a
 * NullPointerException without it. Setters store the flag even when unbound, so the next bindViews
 * or onConnected replays the latest values. onCallStarted reports both flags to the bound
 * CallStateListener; onStreamReady and onStreamCreated are empty hooks run just before those
 * reports.
 */
package app.galtavik.call;

import app.mvp.BasePresenter;

public abstract class AudioCallPresenter<V extends VideoCallView> extends BasePresenter<V> {

    private CallInfo sessionData;
    private boolean videoEnabled;
    private boolean audioMuted;
    private PublisherCallbacks callView;
    private CallStateListener callListener;

    protected String getCallType() {
        return sessionData.getCallType();
    }

    protected void onStreamReady() {
        // stub
    }

    protected void onStreamCreated() {
        // stub
    }

    void setAudioMuted(boolean muted) {
        audioMuted = muted;
        if (callView == null) {
            return;
        }

        callView.onMediaStateChanged(videoEnabled, muted);
    }

    void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;

        if (callView == null) {
            return;
        }

        callView.onMediaStateChanged(enabled, audioMuted);
    }

    protected boolean isVideoEnabled() {
        return videoEnabled;
    }

    protected boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    protected void onViewDetached() {
        if (callView != null) {
            callView.clearPublisherView();
        }
        callView = null;
        callListener = null;
    }

    void bindViews(PublisherCallbacks presenter, CallStateListener listener) {
        callView = presenter;
        callListener = listener;

        // The callback is used without a null check, so callers must pass a non-null one.
        callView.onMediaStateChanged(videoEnabled, audioMuted);
        callView.showPublisherView();
    }

    void setSessionData(CallInfo sessionData) {
        this.sessionData = sessionData;
        // Compared from the literal side, so a null type or any other value, such as "audio",
        // gives false.
        videoEnabled = "video".equals(getCallType());
    }

    void onCallStarted() {
        onStreamReady();
        if (callListener == null) {
            return;
        }

        callListener.onCallStateChanged(videoEnabled, audioMuted);
    }

    void onConnected() {
        onStreamCreated();

        if (callView == null) {
            return;
        }

        callView.onMediaStateChanged(videoEnabled, audioMuted);
    }
}
