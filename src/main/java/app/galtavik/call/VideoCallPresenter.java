/*
 * Holds the video call's media flags and the bound publisher and subscriber callbacks. The
 * fragment seeds the flags with initVideoEnabled and initAudioMuted, which notify nobody, before
 * bindViews shows both feeds and replays the flags. Setters store the value first, so changes made
 * while unbound take effect at the next bindViews. onViewDetached clears both views and then drops
 * both callbacks.
 */
package app.galtavik.call;

import app.mvp.BasePresenter;

public abstract class VideoCallPresenter<V extends VideoCallView> extends BasePresenter<V> {

    private CallInfo sessionData;
    protected boolean videoEnabled;
    protected boolean audioMuted;
    protected boolean speakerOn;
    private PublisherCallbacks publisherView;
    private SubscriberCallbacks subscriberView;

    protected String getCallType() {
        return sessionData.getCallType();
    }

    protected void onConnected() {
        // stub
    }

    protected void onSubscriberChanged(boolean hasSubscriber) {
        // stub
    }

    void setAudioMuted(boolean muted) {
        audioMuted = muted;
        if (publisherView == null) {
            return;
        }

        publisherView.onMediaStateChanged(videoEnabled, muted);
    }

    void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        if (publisherView == null) {
            return;
        }

        publisherView.onMediaStateChanged(enabled, audioMuted);
    }

    @Override
    protected void onViewDetached() {
        if (publisherView != null) {
            publisherView.clearPublisherView();
        }
        if (subscriberView != null) {
            subscriberView.clearSubscriberView();
        }
        publisherView = null;
        subscriberView = null;
    }

    void bindViews(PublisherCallbacks presenter, SubscriberCallbacks view) {
        publisherView = presenter;
        subscriberView = view;

        // Either callback may be null; each one is skipped on its own.
        if (publisherView != null) {
            publisherView.showPublisherView();
            publisherView.onMediaStateChanged(videoEnabled, audioMuted);
        }
        if (subscriberView != null) {
            subscriberView.showSubscriberView();
            subscriberView.onSubscriberStarted();
        }
    }

    void initVideoEnabled(boolean isEnabled) {
        videoEnabled = isEnabled;
    }

    void initAudioMuted(boolean isMuted) {
        audioMuted = isMuted;
    }

    void setSessionData(CallInfo sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Package-level entry that forwards to the protected onSubscriberChanged hook, which is empty
     * here, so the fragment can report whether a subscriber exists.
     */
    void notifySubscriber(boolean hasSubscriber) {
        onSubscriberChanged(hasSubscriber);
    }
}
