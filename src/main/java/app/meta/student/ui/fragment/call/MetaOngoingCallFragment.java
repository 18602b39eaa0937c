/*
 * Drives the in-call screen for both audio and video calls, supplying the subscriber and publisher
 * FrameLayouts to the VideoCallFragment base. User actions (end, mute, speaker, video on/off) go
 * to an OngoingCallPresenter built from the provider that newInstance stores under "provider". The
 * presenter pushes state back through PreferencesView setters that check boxes, switch visibility
 * groups, set accessibility descriptions and show toasts. The audio and video layouts each have
 * their own end and mute controls, and the presenter's isVideoCall decides which group
 * picture-in-picture hides. Picture-in-picture support and back presses are both answered by the
 * presenter.
 */
package app.meta.student.ui.fragment.call;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.call.presenter.OngoingCallPresenter;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.presenter.view.timer.PreferencesView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.ViewCollections;

import java.util.List;

import lib.image.loader.ImageLoader;
import app.galtavik.call.VideoCallFragment;

public final class MetaOngoingCallFragment extends VideoCallFragment<OngoingCallPresenter>
        implements PreferencesView, BackPressHandler {

    @BindView(R.id.connected_call_provider_image)
    ImageView providerImageView;

    @BindView(R.id.connected_call_provider_name_text)
    TextView providerNameTextView;

    @BindView(R.id.connected_call_provider_title_text)
    TextView providerTitleTextView;

    @BindView(R.id.connected_video_call_mute_button)
    CheckBox videoCallMuteButton;

    @BindView(R.id.connected_audio_call_mute_button)
    CheckBox audioCallMuteButton;

    @BindView(R.id.connected_audio_call_speaker_button)
    CheckBox audioCallSpeakerButton;

    @BindView(R.id.connected_video_call_video_toggle_button)
    CheckBox videoToggleButton;

    @BindView(R.id.subscriber_feed_render_view)
    FrameLayout subscriberRenderView;

    @BindView(R.id.publisher_feed_render_view)
    FrameLayout publisherRenderView;

    @BindView(R.id.provider_profile_views)
    Group providerProfileViews;

    @BindView(R.id.video_call_views)
    Group videoCallViews;

    @BindView(R.id.audio_call_views)
    Group audioCallViews;

    /**
     * Its top margin sets the publisher feed's offset in setPublisherFeedRenderHidden, and it is
     * shown whenever that feed is moved down to the root's bottom edge.
     */
    @BindView(R.id.publisher_feed_render_view_hidden_view)
    ImageView publisherFeedRenderHiddenView;

    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    /**
     * The same two feed containers as the single fields above, grouped in a list so
     * setFeedRenderersVisible can switch both together; publisher first.
     */
    @BindViews({R.id.publisher_feed_render_view, R.id.subscriber_feed_render_view})
    List<View> feedRendererViews;

    @OnClick(R.id.connected_video_call_end_button)
    public void onEndVideoCallButtonClicked() {
        getPresenter().onEndCallClicked();
    }

    /**
     * Both end buttons, one per layout, reach the same presenter call, so ending a call is
     * identical in audio and video modes.
     */
    @OnClick(R.id.connected_audio_call_end_button)
    public void onEndAudioCallButtonClicked() {
        getPresenter().onEndCallClicked();
    }

    @OnCheckedChanged(R.id.connected_video_call_video_toggle_button)
    public void onTurnOffVideoStateChanged(boolean turnedOn) {
        getPresenter().onVideoToggled(turnedOn);
    }

    @OnCheckedChanged(R.id.connected_audio_call_mute_button)
    public void onAudioCallMuteStateChanged(boolean muted) {
        // CheckBox fires this for user taps and also when a setter below calls setChecked with a
        // changed state, so the presenter can receive its own state back.
        getPresenter().onMuteToggled(muted);
    }

    @OnCheckedChanged(R.id.connected_video_call_mute_button)
    public void onVideoCallMuteStateChanged(boolean muted) {
        // Both mute boxes map to one presenter call, so mute is a single state whichever layout is
        // showing.
        getPresenter().onMuteToggled(muted);
    }

    @OnCheckedChanged(R.id.connected_audio_call_speaker_button)
    public void onAudioCallSpeakerStateChanged(boolean speakerOn) {
        getPresenter().onSpeakerToggled(speakerOn);
    }

    @Override
    protected FrameLayout getSubscriberContainer() {
        return subscriberRenderView;
    }

    @Override
    protected FrameLayout getPublisherContainer() {
        return publisherRenderView;
    }

    @Override
    public void setProviderImageDescription(String title) {
        providerImageView.setContentDescription(title);
    }

    @Override
    public void setPublisherFeedRenderHidden(boolean hiddenViewShown) {
        super.setPublisherFeedRenderHidden(hiddenViewShown);
        // Anchor the publisher feed to the top or the bottom of the root layout
        ConstraintSet set = new ConstraintSet();
        // The set is cloned from the current rootView, so visibility set on the children is kept.
        // Only the publisher anchor changes, and its margin
        // is borrowed from the hidden-view placeholder.
        set.clone(rootView);
        // With hiddenViewShown true the feed's top meets the root's top; with false its top meets
        // the root's bottom, putting the feed below the root's visible area. In both cases the
        // placeholder's top margin is used as the offset.
        set.connect(R.id.publisher_feed_render_view, ConstraintSet.TOP, R.id.root_view, hiddenViewShown ? ConstraintSet.TOP
                                      : ConstraintSet.BOTTOM,
                      ((ConstraintLayout.LayoutParams) publisherFeedRenderHiddenView.getLayoutParams()).topMargin);
        set.applyTo(rootView);
        // The placeholder is the inverse of the anchor: it is invisible while the feed sits at the
        // top and visible once the feed is moved down. INVISIBLE keeps its layout space, so its
        // margin and position stay constant.
        publisherFeedRenderHiddenView.setVisibility(hiddenViewShown ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setProviderTitle(String title) {
        providerTitleTextView.setText(title);
    }

    @Override
    public void setProviderName(String name) {
        providerNameTextView.setText(name);
    }

    @Override
    public void setVideoMuteChecked(boolean muted) {
        // setChecked triggers onVideoCallMuteStateChanged if the state actually changes.
        videoCallMuteButton.setChecked(muted);
    }

    @Override
    public void setAudioMuteChecked(boolean muted) {
        audioCallMuteButton.setChecked(muted);
    }

    @Override
    public void setSpeakerChecked(boolean speakerOn) {
        audioCallSpeakerButton.setChecked(speakerOn);
    }

    @Override
    public void setVideoToggleChecked(boolean turnedOn) {
        videoToggleButton.setChecked(turnedOn);
    }

    @Override
    public void setProviderProfileVisible(boolean visible) {
        // A Group applies its visibility to every view it references, so GONE takes the whole
        // profile block out of layout.
        providerProfileViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoCallVisible(boolean visible) {
        videoCallViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAudioCallVisible(boolean visible) {
        audioCallViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoMuteDescription(@StringRes int description) {
        videoCallMuteButton.setContentDescription(getString(description));
    }

    @Override
    public void setAudioMuteDescription(@StringRes int description) {
        audioCallMuteButton.setContentDescription(getString(description));
    }

    @Override
    public void setSpeakerDescription(@StringRes int description) {
        audioCallSpeakerButton.setContentDescription(getString(description));
    }

    @Override
    public void setVideoToggleDescription(@StringRes int description) {
        videoToggleButton.setContentDescription(getString(description));
    }

    @Override
    public void setFeedRenderersVisible(boolean visible) {
        // ViewCollections.run applies the action to both feed containers in list order; the index
        // is not used.
        ViewCollections.run(feedRendererViews, (view, index) -> view.setVisibility(visible ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showToast(@StringRes int message) {
        Context context = getContext();
        // getContext() is null after the fragment detaches, for instance if the presenter answers
        // late, and the toast is then dropped.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (isInPictureInPictureMode) {
            // Only controls and the local preview are hidden; the subscriber feed is never touched
            // here, so it stays on screen in the small window.
            if (getPresenter().isVideoCall()) {
                publisherRenderView.setVisibility(View.GONE);
                videoCallViews.setVisibility(View.GONE);
            } else {
                audioCallViews.setVisibility(View.GONE);
            }
        } else {
            // Leaving picture-in-picture sets these views to VISIBLE whatever state the presenter
            // had set before entering.
            if (getPresenter().isVideoCall()) {
                publisherRenderView.setVisibility(View.VISIBLE);
                videoCallViews.setVisibility(View.VISIBLE);
            } else {
                audioCallViews.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected String getTitle() {
        // No title for this screen; the base class receives null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meta_ongoing_call;
    }

    public static MetaOngoingCallFragment newInstance(Provider provider) {
        Bundle args = new Bundle();
        args.putParcelable("provider", provider);

        MetaOngoingCallFragment fragment = new MetaOngoingCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OngoingCallPresenter createVideoCallPresenter() {
        // The lowercase "provider" key must match newInstance, or the presenter gets a null
        // provider.
        return OngoingCallPresenter.newInstance(getArguments().getParcelable("provider"));
    }

    @Override
    public void loadProviderImage(String photo) {
        ImageViewBindings.loadRoundedImage(ImageLoader.forFragment(this), providerImageView, photo);
    }

    @Override
    public boolean isPipEnabled() {
        return getPresenter().isPipEnabled();
    }

    @Override
    public boolean isChecked() {
        // isChecked is the BackPressHandler hook here, and it returns whatever the presenter's
        // onBackPressed returns.
        return getPresenter().onBackPressed();
    }
}
