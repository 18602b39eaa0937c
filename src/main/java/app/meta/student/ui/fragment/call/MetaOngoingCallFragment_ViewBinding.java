/*
 * Binds MetaOngoingCallFragment to its layout. The constructor fills the fragment's feed
 * containers, labels, visibility groups, placeholder and root layout from required views. It wires
 * the four checkboxes to the fragment's state handlers, sends the two end buttons to its click
 * handlers, and builds the two-item feed list. Views that carry listeners are also kept in private
 * fields so unbind can detach each listener before dropping the reference. unbind may run once;
 * afterwards the fragment's view fields are null, and any further call throws.
 */
package app.meta.student.ui.fragment.call;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MetaOngoingCallFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private MetaOngoingCallFragment target;

    /**
     * This and the next five fields hold the views whose listeners unbind must remove; the two end
     * buttons have no fragment field at all.
     */
    private View videoMuteView;

    private View audioMuteView;

    private View audioSpeakerView;

    private View videoToggleView;

    private View endVideoCallView;

    private View endAudioCallView;

    public MetaOngoingCallFragment_ViewBinding(final MetaOngoingCallFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, naming the field,
        // so layout errors surface at bind time.
        target.subscriberRenderView = Utils.findRequiredViewAsType(source, R.id.subscriber_feed_render_view, "field 'subscriberRenderView'", FrameLayout.class);
        target.publisherRenderView = Utils.findRequiredViewAsType(source, R.id.publisher_feed_render_view, "field 'publisherRenderView'", FrameLayout.class);
        target.providerNameTextView = Utils.findRequiredViewAsType(source, R.id.connected_call_provider_name_text, "field 'providerNameTextView'", TextView.class);
        target.providerImageView = Utils.findRequiredViewAsType(source, R.id.connected_call_provider_image, "field 'providerImageView'", ImageView.class);
        target.providerTitleTextView = Utils.findRequiredViewAsType(source, R.id.connected_call_provider_title_text, "field 'providerTitleTextView'", TextView.class);
        View view;
        // The mute box is both a field and a handler target, so one lookup serves the cast field
        // and the raw view kept for unbinding.
        view = Utils.findRequiredView(source, R.id.connected_video_call_mute_button, "field 'videoCallMuteButton' and method 'onVideoCallMuteStateChanged'");
        target.videoCallMuteButton = Utils.castView(view, R.id.connected_video_call_mute_button, "field 'videoCallMuteButton'", CheckBox.class);
        videoMuteView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Checked-change listeners are not debounced, and they fire for every state
                // change, including those made through setChecked.
                target.onVideoCallMuteStateChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.connected_audio_call_mute_button, "field 'audioCallMuteButton' and method 'onAudioCallMuteStateChanged'");
        target.audioCallMuteButton = Utils.castView(view, R.id.connected_audio_call_mute_button, "field 'audioCallMuteButton'", CheckBox.class);
        audioMuteView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAudioCallMuteStateChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.connected_audio_call_speaker_button, "field 'audioCallSpeakerButton' and method 'onAudioCallSpeakerStateChanged'");
        target.audioCallSpeakerButton = Utils.castView(view, R.id.connected_audio_call_speaker_button, "field 'audioCallSpeakerButton'", CheckBox.class);
        audioSpeakerView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAudioCallSpeakerStateChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.connected_video_call_video_toggle_button, "field 'videoToggleButton' and method 'onTurnOffVideoStateChanged'");
        target.videoToggleButton = Utils.castView(view, R.id.connected_video_call_video_toggle_button, "field 'videoToggleButton'", CheckBox.class);
        videoToggleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTurnOffVideoStateChanged(p1);
            }
        });
        target.providerProfileViews = Utils.findRequiredViewAsType(source, R.id.provider_profile_views, "field 'providerProfileViews'", Group.class);
        target.videoCallViews = Utils.findRequiredViewAsType(source, R.id.video_call_views, "field 'videoCallViews'", Group.class);
        target.audioCallViews = Utils.findRequiredViewAsType(source, R.id.audio_call_views, "field 'audioCallViews'", Group.class);
        target.publisherFeedRenderHiddenView = Utils.findRequiredViewAsType(source, R.id.publisher_feed_render_view_hidden_view, "field 'publisherFeedRenderHiddenView'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.connected_video_call_end_button, "method 'onEndVideoCallButtonClicked'");
        endVideoCallView = view;
        // The end buttons use debounced clicks, so a double tap reaches
        // onEndVideoCallButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndVideoCallButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.connected_audio_call_end_button, "method 'onEndAudioCallButtonClicked'");
        endAudioCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndAudioCallButtonClicked();
            }
        });
        // The two containers are looked up again for the list, which ends up holding the same
        // objects as the single fields, publisher first; listFilteringNull leaves out any null
        // entry.
        target.feedRendererViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.publisher_feed_render_view, "field 'feedRendererViews'"), Utils.findRequiredView(source, R.id.subscriber_feed_render_view, "field 'feedRendererViews'"));
    }

    @Override
    public void unbind() {
        MetaOngoingCallFragment target = this.target;
        // A second unbind would find the view fields null, so it stops here with an exception.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first sends any later unbind into the exception branch.
            this.target = null;
            target.subscriberRenderView = null;
            target.publisherRenderView = null;
            target.providerNameTextView = null;
            target.providerImageView = null;
            target.providerTitleTextView = null;
            target.videoCallMuteButton = null;
            target.audioCallMuteButton = null;
            target.audioCallSpeakerButton = null;
            target.videoToggleButton = null;
            target.providerProfileViews = null;
            target.videoCallViews = null;
            target.audioCallViews = null;
            target.publisherFeedRenderHiddenView = null;
            target.rootView = null;
            target.feedRendererViews = null;

            ((CompoundButton) this.videoMuteView).setOnCheckedChangeListener(null);
            // Each view is dropped only after its listener is detached, since a view that outlives
            // the binding would otherwise keep the fragment reachable through the anonymous
            // listener.
            this.videoMuteView = null;
            ((CompoundButton) this.audioMuteView).setOnCheckedChangeListener(null);
            this.audioMuteView = null;
            ((CompoundButton) this.audioSpeakerView).setOnCheckedChangeListener(null);
            this.audioSpeakerView = null;
            ((CompoundButton) this.videoToggleView).setOnCheckedChangeListener(null);
            this.videoToggleView = null;
            // The end buttons get the same treatment through setOnClickListener(null), since their
            // listeners also capture the fragment.
            this.endVideoCallView.setOnClickListener(null);
            this.endVideoCallView = null;
            this.endAudioCallView.setOnClickListener(null);
            this.endAudioCallView = null;
        }
    }
}
