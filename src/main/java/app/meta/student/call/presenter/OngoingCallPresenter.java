package app.meta.student.call.presenter;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.timer.PreferencesView;
import app.meta.student.util.Formatters;

import app.galtavik.call.VideoCallPresenter;
import app.galtavik.call.VideoCallView;

public final class OngoingCallPresenter extends VideoCallPresenter<PreferencesView> {

    private Provider mProvider;

    /**
     * Epoch milliseconds of the last consumed back press; 0 until then.
     */
    private long lastBackPressTime;

    /**
     * Creates new instance of ongoing call presenter.
     * @param provider the provider
     * @return the instance of {@link OngoingCallPresenter}
     */
    public static OngoingCallPresenter newInstance(Provider provider) {
        return new OngoingCallPresenter(provider);
    }

    private OngoingCallPresenter() {

    }

    private OngoingCallPresenter(Provider provider) {
        this();
        mProvider = provider;
    }

    private void bindProviderDetails(final PreferencesView view) {
        String fullName = Formatters.formatProviderFullName(mProvider);
        view.setProviderImageDescription(fullName);
        view.loadProviderImage(mProvider.getPhotoSrc());
        view.setProviderTitle(mProvider.getTitle());
        view.setProviderName(fullName);
    }

    /**
     * Called when subscriber status changes.
     * @param hasSubscriber true, if a subscriber stream is shown
     */
    @Override
    public void onSubscriberChanged(boolean hasSubscriber) {
        super.onSubscriberChanged(hasSubscriber);
        PreferencesView view = getView();
        // Audio calls keep the layout set in onViewAttached; only video calls rebind the provider
        // and the subscriber visibility.
        if (view == null || "audio".equals(getCallType())) {
            return;
        }
        bindProviderDetails(view);
        view.setProviderProfileVisible(!hasSubscriber);
    }

    /**
     * Shows a hint on the first back press; a second press within two seconds is let through.
     * @return true, if the back press was consumed
     */
    public boolean onBackPressed() {
        PreferencesView view = getView();
        if (view == null) {
            return false;
        }
        // Because lastBackPressTime starts at 0, the first press is always consumed. Example: a
        // press at 10,000 ms stores 10,000; a second press at 11,500 passes, since 12,000 >
        // 11,500; a press at 12,500 shows the hint again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            return false;
        }
        view.showToast(R.string.back_press_text);
        lastBackPressTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Called when end call button is clicked.
     */
    public void onEndCallClicked() {
        VideoCallView view = getView();
        if (view == null) {
            return;
        }
        view.onPublisherStarted();
    }

    /**
     * Called when microphone state changes.
     * @param active whether audio is on/off
     */
    public void onMuteToggled(boolean active) {
        PreferencesView view = getView();
        if (view == null) {
            return;
        }
        view.setAudioMuted(active);
        if ("video".equals(getCallType())) {
            view.setVideoMuteDescription(active ? R.string.unmute_audio : R.string.mute_audio);
        } else {
            view.setAudioMuteDescription(active ? R.string.unmute_audio : R.string.mute_audio);
        }
    }

    /**
     * Called when speaker state changes.
     * @param active whether speaker is on/off
     */
    public void onSpeakerToggled(boolean active) {
        PreferencesView view = getView();
        if (view == null) {
            return;
        }
        speakerOn = active;
        view.onVideoStateChanged(active);
        view.setSpeakerDescription(active ? R.string.turn_on_speaker : R.string.turn_off_speaker);
    }

    /**
     * Called when video state of publisher changes.
     * @param audioOnly whether video camera is on/off
     */
    public void onVideoToggled(boolean audioOnly) {
        PreferencesView view = getView();
        if (view == null) {
            return;
        }
        view.setVideoEnabled(!audioOnly);
        view.setVideoToggleDescription(audioOnly ? R.string.turn_on_video : R.string.turn_off_video);
    }

    /**
     * Whether current call is video call or audio call.
     * @return true if current call is video call
     */
    public boolean isVideoCall() {
        return "video".equals(getCallType());
    }

    /**
     * Whether the call screen may go to picture-in-picture; both call types may.
     * @return true
     */
    public boolean isPipEnabled() {
        return true;
    }

    @Override
    protected void onViewAttached() {
        PreferencesView view = getView();
        if (view == null) {
            return;
        }
        // Any call type other than "video", null included, gets the audio layout with the provider
        // details bound.
        if ("video".equals(getCallType())) {
            // videoEnabled and audioMuted are inherited state, so reattaching shows the current
            // call state.
            view.setVideoToggleChecked(!videoEnabled);
            view.setVideoMuteChecked(audioMuted);
        } else {
            bindProviderDetails(view);
            view.setVideoCallVisible(false);
            view.setProviderProfileVisible(true);
            view.setFeedRenderersVisible(false);
            view.setAudioCallVisible(true);
            view.setAudioMuteChecked(audioMuted);
            view.setSpeakerChecked(speakerOn);
        }
    }
}
