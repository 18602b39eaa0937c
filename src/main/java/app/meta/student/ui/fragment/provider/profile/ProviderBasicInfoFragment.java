/*
 * Shows a provider's header profile: photo, optional video button, name, suffixes, title, rating,
 * online state, response time, session count, acceptance icons and cost note. Taps on the play,
 * chat, audio-call and video-call buttons become presenter calls. Selecting a provider binds it to
 * the presenter, which then calls the view methods here to fill the screen, navigate, play video,
 * open chat or start a call. The confirm buttons of the call and consultation dialogs route back
 * to the presenter, so the user's choice returns through it.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.ProviderAware;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presentation.provider.ProviderPresenter;
import app.meta.student.ui.provider.edit.ProviderBasicInfoView;
import app.meta.student.ui.provider.edit.ProviderConnectionView;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.KeyboardFragment;
import app.meta.student.util.ImageViewBindings;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.OnClick;

public final class ProviderBasicInfoFragment extends KeyboardFragment<ProviderPresenter> implements ProviderBasicInfoView, ProviderAware {

    @BindView(R.id.provider_profile_provider_image)
    ImageView providerImageView;

    @BindView(R.id.provider_profile_play_button)
    ImageButton playVideoButton;

    @BindView(R.id.provider_profile_name_text)
    TextView providerNameTextView;

    @BindView(R.id.provider_profile_suffixes_text)
    TextView providerSuffixesTextView;

    @BindView(R.id.provider_profile_title_text)
    TextView providerTitleTextView;

    @BindView(R.id.provider_profile_rating_text)
    TextView providerRatingTextView;

    @BindView(R.id.provider_profile_online_text)
    TextView providerOnlineTextView;

    @BindView(R.id.provider_profile_chat_button)
    ImageButton chatButton;

    @BindView(R.id.provider_profile_audio_call_button)
    ImageButton audioCallButton;

    @BindView(R.id.provider_profile_video_call_button)
    ImageButton videoCallButton;

    @BindView(R.id.responds_time_text)
    TextView responseTimeTextView;

    @BindView(R.id.counselling_sessions_text)
    TextView counsellingSessionsTextView;

    @BindView(R.id.counselling_sessions_explanation_text)
    TextView counsellingSessionsExplanationTextView;

    @BindView(R.id.new_client_acceptance_image)
    ImageView clientsAcceptanceImageView;

    @BindView(R.id.insurance_acceptance_image)
    ImageView insuranceAcceptanceImageView;

    @BindView(R.id.session_cost_explanation_text1)
    TextView sessionCostExplanationText;

    /*
     *
     * Life cycle methods.
     *
     */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_provider_basic_info;
    }

    @Override
    protected ProviderPresenter createPresenter() {
        return ProviderPresenter.create();
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onStart() {
        // Each time the fragment starts, resetCallFlagAndClear is called on the presenter. This is
        // the only method here that tolerates a null presenter; in that case the step is skipped.
        super.onStart();
        final ProviderPresenter presenter = getPresenter();
        if (presenter == null) return;
        presenter.resetCallFlagAndClear();
    }

    /*
     *
     * Listeners.
     *
     */

    @OnClick(R.id.provider_profile_play_button)
    void onPlayVideoButtonClicked() {
        // The binding class wires these handlers through debounced listeners, and they only
        // forward to the presenter, which decides what follows.
        getPresenter().playVideo();
    }

    @OnClick(R.id.provider_profile_chat_button)
    void onChatButtonClicked() {
        getPresenter().onChatClicked();
    }

    @OnClick(R.id.provider_profile_audio_call_button)
    void onAudioCallButtonClicked() {
        getPresenter().onAudioCallClicked();
    }

    @OnClick(R.id.provider_profile_video_call_button)
    void onVideoCallButtonClicked() {
        getPresenter().onVideoCallClicked();
    }

    /*
     *
     * View methods.
     *
     */

    @Override
    public void onProviderSelected(Provider provider) {
        // Starts the flow: the presenter receives the provider and answers with the show and set
        // calls below.
        getPresenter().bind(provider);
    }

    @Override
    public void showImage(String imageUrl) {
        // The image is loaded through ImageViewBindings with a Glide request tied to this
        // fragment, so the load follows the fragment's lifecycle.
        ImageViewBindings.loadImage(Glide.with(this), providerImageView, imageUrl);
    }

    @Override
    public void showProvider(String name, String suffixes, String title, String rating) {
        providerNameTextView.setText(name);
        providerSuffixesTextView.setText(suffixes);
        providerTitleTextView.setText(title);
        providerRatingTextView.setText(rating);
    }

    @Override
    public void setOnline(boolean isOnline) {
        // Online picks the green dot and the online string; offline picks the red dot and the
        // offline string. The icon goes on the start side, so it follows the layout direction.
        int iconResId = isOnline ? R.drawable.dot_green : R.drawable.dot_red;
        providerOnlineTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0);
        providerOnlineTextView.setText(isOnline ? R.string.online : R.string.offline);
    }

    @Override
    public void setAcceptingClients(boolean accepted) {
        // Same icon pair as setInsuranceAccepted: a check for true, a cancel mark for false.
        @DrawableRes final int iconRes = accepted ? R.drawable.ic_check_circle : R.drawable.ic_cancel;
        clientsAcceptanceImageView.setImageResource(iconRes);
    }

    @Override
    public void setInsuranceAccepted(boolean accepted) {
        @DrawableRes final int iconRes = accepted ? R.drawable.ic_check_circle : R.drawable.ic_cancel;
        insuranceAcceptanceImageView.setImageResource(iconRes);
    }

    @Override
    public void setVideoButtonVisible(boolean isVisible) {
        // GONE so the button takes no space when it is hidden.
        playVideoButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showResponseTime(int timeInHours) {
        // The hour count is formatted into a string resource; for example, 24 fills the
        // placeholder of usually_response_in_X_hours.
        responseTimeTextView.setText(getString(R.string.usually_response_in_X_hours, timeInHours));
    }

    @Override
    public void showSessionCostExplanation(String explanation) {
        sessionCostExplanationText.setText(explanation);
    }

    @Override
    public void showCounsellingSessions(String counsellingSessions) {
        // The count arrives already as text and is inserted into counselling_sessions_count.
        counsellingSessionsTextView.setText(getString(R.string.counselling_sessions_count, counsellingSessions));
    }

    @Override
    public void showCounsellingSessionViews() {
        // Only shows these views; nothing in this class hides them again.
        counsellingSessionsTextView.setVisibility(View.VISIBLE);
        counsellingSessionsExplanationTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void callProvider(String providerId) {
        // Starts the call through the Navigator singleton with the direction "outgoing";
        // requireContext throws if the fragment is detached.
        Navigator.getInstance().startCall(requireContext(), providerId, "outgoing");
    }

    @Override
    public void playVideo(String channelUrl) {
        Navigator.getInstance().playVideo(channelUrl);
    }

    @Override
    public void showChat(final Provider provider) {
        Navigator.getInstance().showProviderChat(provider);
    }

    @Override
    public void setContentDescription(String providerName) {
        // Each image and button gets an accessibility description built from a string resource
        // with the provider's name inserted.
        providerImageView.setContentDescription(getString(R.string.content_description_provider_image, providerName));
        playVideoButton.setContentDescription(getString(R.string.content_description_provider_play_image, providerName));
        chatButton.setContentDescription(getString(R.string.content_description_provider_chat, providerName));
        audioCallButton.setContentDescription(getString(R.string.content_description_provider_audio_call, providerName));
        videoCallButton.setContentDescription(getString(R.string.content_description_provider_video_call, providerName));
    }

    @Override
    public void showProviderUnavailable() {
        // A dismiss-only dialog whose button has no listener.
        MetaDialogBuilder builder = new MetaDialogBuilder(requireContext());
        builder.setTitleRes(R.string.provider_unavailable);
        builder.setMessageRes(R.string.provider_unavailable_popup_body);
        builder.setPositiveButton(R.string.dismiss, null);
        builder.show();
    }

    @Override
    public void showCallDialog(@StringRes int title, @StringRes int message, final boolean isVideoCall) {
        // A dark-styled dialog whose Call button asks the presenter to start the call, passing the
        // isVideoCall value captured from this call, so one dialog serves both audio and video.
        MetaDialogBuilder builder = new MetaDialogBuilder(requireContext(), R.style.AlertDialogStyle_Dark);
        builder.setTitleRes(title);
        builder.setMessageRes(message);
        builder.setNegativeButtonColor(R.color.meta_red);
        builder.setMessageBottomPadding(R.dimen.padding_xxl);
        builder.setPositiveButton(R.string.call, (dialog, which) -> getPresenter().startCall(isVideoCall));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void showConsultationDialog(int title, int message) {
        // Unlike showCallDialog, a missing context makes this a silent no-op instead of a throw.
        // Agree starts the initial consultation through the presenter.
        final Context context = getContext();
        if (context == null) return;
        MetaDialogBuilder builder = new MetaDialogBuilder(context);
        builder.setTitleRes(title);
        builder.setMessageRes(message);
        builder.setPositiveButton(R.string.agree, (dialog, which) -> getPresenter().startInitialConsultation());
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void refreshMenu() {
        // The parent must implement ProviderConnectionView; otherwise this throws with the
        // interface named, rather than failing later in a cast.
        if (!(getParentFragment() instanceof ProviderConnectionView)) {
            throw new IllegalStateException("Parent Fragment does not Implement " + ProviderConnectionView.class);
        }
        ((ProviderConnectionView) getParentFragment()).invalidateOptionsMenu();
    }
}
