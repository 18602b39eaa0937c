package app.meta.student.call.presenter;

import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.timer.NotificationSettingsView;
import app.meta.student.util.Formatters;

import app.galtavik.call.AudioCallPresenter;
import app.galtavik.call.VideoCallView;

public final class OutgoingCallPresenter extends AudioCallPresenter<NotificationSettingsView> {

    private Provider mProvider;

    /**
     * Creates new instance of outgoing call presenter.
     * @param provider the provider
     * @return the instance of {@link OutgoingCallPresenter}
     */
    public static OutgoingCallPresenter newInstance(Provider provider) {
        return new OutgoingCallPresenter(provider);
    }

    private OutgoingCallPresenter() {

    }

    private OutgoingCallPresenter(Provider provider) {
        this();
        mProvider = provider;
    }

    /**
     * mProvider must be non-null, because it is dereferenced on every attach.
     */
    private void bindAudioView(NotificationSettingsView view) {
        String fullName = Formatters.formatProviderFullName(mProvider);
        view.setProviderImageDescription(fullName);
        view.loadProviderImage(mProvider.getPhotoSrc());
        view.setProviderTitle(mProvider.getTitle());
        view.setProviderName(fullName);
    }

    /**
     * Called when end call button is clicked.
     */
    public void onEndCallClicked() {
        VideoCallView callView = getView();
        if (callView == null) {
            return;
        }
        callView.onPublisherStarted();
    }

    /**
     * Called when microphone state has changed.
     * @param active whether mute button is active
     */
    public void onMuteToggled(boolean active) {
        VideoCallView callView = getView();
        if (callView == null) {
            return;
        }
        callView.setAudioMuted(active);
    }

    /**
     * Turns the video of the call view off while the toggle is active.
     * @param active whether the toggle is active
     */
    public void onSpeakerToggled(boolean active) {
        VideoCallView callView = getView();
        if (callView == null) {
            return;
        }
        callView.setVideoEnabled(!active);
    }

    @Override
    protected void onViewAttached() {
        NotificationSettingsView view = getView();
        if (view == null) {
            return;
        }
        view.setMuteChecked(isAudioMuted());
        // Only an exact "video" call type counts as video. The same flag drives the visibility of
        // the video view, the voice-call view and the speaker toggle.
        boolean isVideoCall = "video".equals(getCallType());
        view.setVideoViewVisible(isVideoCall);
        view.setVoiceCallVisible(!isVideoCall);
        view.setSpeakerToggleVisible(isVideoCall);
        // The video-off state is set only when the video view is shown.
        if (isVideoCall) {
            view.setVideoOff(!isVideoEnabled());
        }
        // Provider details are bound for both call types, and the subscriber is always shown.
        bindAudioView(view);
        view.setSubscriberVisible(true);
    }
}
