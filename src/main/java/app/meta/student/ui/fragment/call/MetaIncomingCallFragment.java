/*
 * Shows the incoming-call screen with the provider's photo, name and title, answer and decline
 * buttons, and plays the device default ringtone. Clicks go to an IncomingCallPresenter created
 * from the provider parcelable that newInstance stores under "PROVIDER". The presenter fills the
 * labels and photo through the SettingsView methods and calls startRinging and stopRinging. The
 * MediaPlayer is the only state kept here: it is created on the first start and released on stop,
 * so a start after a stop builds a new player.
 */
package app.meta.student.ui.fragment.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import app.meta.student.R;
import app.meta.student.domain.entity.Provider;
import app.meta.student.call.presenter.IncomingCallPresenter;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.presenter.view.timer.SettingsView;

import butterknife.BindView;
import butterknife.OnClick;

import lib.image.loader.ImageLoader;
import app.galtavik.call.BaseCallFragment;

public final class MetaIncomingCallFragment extends BaseCallFragment<IncomingCallPresenter> implements SettingsView {

    @BindView(R.id.incoming_call_provider_image)
    ImageView providerImageView;

    @BindView(R.id.incoming_call_provider_name_text)
    TextView providerNameTextView;

    @BindView(R.id.incoming_call_provider_title_text)
    TextView providerTitleTextView;

    @BindView(R.id.incoming_call_call_text)
    TextView callTextView;
    
    private MediaPlayer mediaPlayer;

    @OnClick(R.id.incoming_call_pick_up_button)
    public void onCallPickUpButtonClicked() {
        getPresenter().onAnswerClicked();
    }

    @OnClick(R.id.incoming_call_decline_button)
    public void onCallDeclineButtonClicked() {
        getPresenter().onDeclineClicked();
    }

    @Override
    public void setCallText(@StringRes int textRes) {
        callTextView.setText(textRes);
    }

    @Override
    public void setProviderImageDescription(String title) {
        // The title is placed into a formatted accessibility string, not used bare as on the
        // ongoing-call screen.
        providerImageView.setContentDescription(getString(R.string.content_description_provider_image, title));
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
    public void loadProviderImage(String photo) {
        ImageViewBindings.loadRoundedImage(ImageLoader.forFragment(this), providerImageView, photo);
    }

    @Override
    protected IncomingCallPresenter createCallPresenter() {
        // The key must match the "PROVIDER" written in newInstance, or the presenter receives a
        // null provider.
        return IncomingCallPresenter.newInstance(getArguments().getParcelable("PROVIDER"));
    }

    @Override
    protected String getTitle() {
        // This screen has no title, so the base class receives null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meta_incoming_call;
    }

    public static MetaIncomingCallFragment newInstance(Provider provider) {
        Bundle args = new Bundle();
        args.putParcelable("PROVIDER", provider);

        MetaIncomingCallFragment fragment = new MetaIncomingCallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void startRinging() {
        // An existing player is reused, so repeated startRinging calls do not create extra
        // players.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(getContext(), Settings.System.DEFAULT_RINGTONE_URI);
        }
        // MediaPlayer.create returns null when the URI cannot be prepared, so the field is checked
        // again after creation.
        if (mediaPlayer == null) {
            return; // no default ringtone on this device
        }
        // Looping keeps the ringtone going until stopRinging.
        mediaPlayer.setLooping(true);
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // In silent or vibrate mode the player is kept but not started, so a later call can start
        // it; the isPlaying check stops a ring in progress from restarting.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stopRinging() {
        // When no player exists this does nothing, so stopRinging can be called repeatedly.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A released player cannot be started again, so the field is cleared and the next
            // startRinging creates a fresh one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
