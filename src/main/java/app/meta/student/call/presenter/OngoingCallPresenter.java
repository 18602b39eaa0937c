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
        view.setTitle(fullName);
        view.setPhotoSrc(mProvider.getPhotoSrc());
        view.setSubtitle(mProvider.getTitle());
        view.setDisplayName(fullName);
    }

    /**
     * Called when subscriber status changes.
     * @param audioOnly true, if subscriber has only audio
     */
    @Override
    public void onSubscriberChanged(boolean audioOnly) {
        super.onSubscriberChanged(audioOnly);
        PreferencesView view = getView();
        // Audio calls keep the layout set in onViewAttached; only video calls rebind the provider
        // and the subscriber visibility.
        if (view == null || "audio".equals(getCallType())) {
            return;
        }
        bindProviderDetails(view);
        view.setSubscriberVisible(audioOnly);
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
            view.setVideoMuteLabel(active ? R.string.unmute_audio : R.string.mute_audio);
        } else {
            view.setAudioMuteLabel(active ? R.string.unmute_audio : R.string.mute_audio);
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
        view.setSpeakerOn(active);
        view.setSpeakerLabel(active ? R.string.turn_on_speaker : R.string.turn_off_speaker);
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
        view.setVideoLabel(audioOnly ? R.string.turn_on_video : R.string.turn_off_video);
    }

    /**
     * Whether current call is video call or audio call.
     * @return true if current call is video call
     */
    public boolean isVideoCall() {
        return "video".equals(getCallType());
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
            // videoEnabled, audioMuted and sessionConnected are inherited state, so reattaching
            // shows the current call state.
            view.setVideoOff(!videoEnabled);
            view.setMuted(audioMuted);
        } else {
            bindProviderDetails(view);
            view.setVideoVisible(false);
            view.setSubscriberVisible(true);
            view.setSwapCameraVisible(false);
            view.setSpeakerVisible(true);
            view.setMutedIcon(audioMuted);
            view.setConnected(sessionConnected);
        }
    }
}
