/*
 * Outgoing call screen built on AudioCallFragment: newInstance stores the provider in the
 * arguments, createAudioCallPresenter reads it back for OutgoingCallPresenter, and setupViews
 * binds the views and sends end, mute and speaker input to that presenter. The presenter then
 * drives the screen through the setters: the provider's image, name and title, which of the video
 * and voice panels show, and the subscriber container the base class renders the remote feed into.
 */
package app.meta.student.ui.fragment.call;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.call.presenter.OutgoingCallPresenter;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.timer.NotificationSettingsView;
import app.meta.student.util.ImageViewBindings;

import app.galtavik.call.AudioCallFragment;
import lib.image.loader.ImageLoader;

/**
 * Outgoing call screen: shows the provider while the call rings, until the remote stream arrives.
 */
public final class MetaOutgoingCallFragment extends AudioCallFragment<OutgoingCallPresenter>
        implements NotificationSettingsView {

    /**
     * Assigned in setupViews and null before it, so the presenter's setters must not reach the
     * view earlier.
     */
    ImageView providerImageView;
    TextView providerNameTextView;
    TextView providerTitleTextView;
    FrameLayout subscriberRenderView;
    View videoViews;
    View voiceCallViews;
    CheckBox muteButton;
    CheckBox speakerButton;

    public static MetaOutgoingCallFragment newInstance(Provider provider) {
        Bundle args = new Bundle();
        // The provider travels as a Parcelable in the arguments bundle, which is kept when the
        // fragment is recreated.
        args.putParcelable("provider", provider);
        MetaOutgoingCallFragment fragment = new MetaOutgoingCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected OutgoingCallPresenter createAudioCallPresenter() {
        // The key "provider" must match the one written in newInstance.
        return OutgoingCallPresenter.newInstance(getArguments().getParcelable("provider"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meta_outgoing_call;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // requireView throws when no view exists yet, so this relies on the base class calling
        // setupViews after inflation.
        View view = requireView();
        providerImageView = view.findViewById(R.id.outgoing_call_provider_image);
        providerNameTextView = view.findViewById(R.id.outgoing_call_provider_name_text);
        providerTitleTextView = view.findViewById(R.id.outgoing_call_provider_title_text);
        subscriberRenderView = view.findViewById(R.id.outgoing_call_subscriber_feed_render_view);
        videoViews = view.findViewById(R.id.outgoing_call_video_views);
        voiceCallViews = view.findViewById(R.id.outgoing_call_voice_views);
        muteButton = view.findViewById(R.id.outgoing_call_mute_button);
        speakerButton = view.findViewById(R.id.outgoing_call_speaker_button);
        view.findViewById(R.id.outgoing_call_end_button).setOnClickListener(v -> getPresenter().onEndCallClicked());
        // setChecked from code also fires these listeners when the state changes, so
        // setMuteChecked echoes the new state back to the presenter.
        muteButton.setOnCheckedChangeListener((button, checked) -> getPresenter().onMuteToggled(checked));
        speakerButton.setOnCheckedChangeListener((button, checked) -> getPresenter().onSpeakerToggled(checked));
    }

    @Override
    protected FrameLayout getSubscriberContainer() {
        // The base class places the remote video in this container; it is null before setupViews.
        return subscriberRenderView;
    }

    @Override
    public void setMuteChecked(boolean muted) {
        muteButton.setChecked(muted);
    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        videoViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVoiceCallVisible(boolean visible) {
        voiceCallViews.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSpeakerToggleVisible(boolean visible) {
        speakerButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoOff(boolean videoOff) {
        speakerButton.setChecked(videoOff);
    }

    @Override
    public void setSubscriberVisible(boolean visible) {
        subscriberRenderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadProviderImage(String photo) {
        // Loads through the fragment-scoped ImageLoader and draws the photo rounded.
        ImageViewBindings.loadRoundedImage(ImageLoader.forFragment(this), providerImageView, photo);
    }

    @Override
    public void setProviderImageDescription(String title) {
        // The title fills a format string resource that describes the image to accessibility
        // services.
        providerImageView.setContentDescription(getString(R.string.content_description_provider_image, title));
    }

    @Override
    public void setProviderName(String name) {
        providerNameTextView.setText(name);
    }

    @Override
    public void setProviderTitle(String title) {
        providerTitleTextView.setText(title);
    }
}
