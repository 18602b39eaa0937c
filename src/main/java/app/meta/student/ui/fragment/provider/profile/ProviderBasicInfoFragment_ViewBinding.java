/*
 * Binds the basic-info fragment's image, text and button views from its inflated layout and
 * attaches click listeners to the play, chat, audio-call and video-call buttons. Each clickable
 * view is looked up once, cast to ImageButton for its field, kept in a private field, and given a
 * DebouncingOnClickListener that calls the matching fragment handler. unbind clears the fragment's
 * fields, then removes those four listeners and drops the kept views. A missing id or a wrong view
 * class fails at construction with a message naming the field and, for buttons, the handler.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ProviderBasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private ProviderBasicInfoFragment target;

  /**
   * Kept so that unbind can remove each listener even after the fragment's field has been nulled.
   */
  private View playVideoButtonView;
  private View chatButtonView;
  private View audioCallButtonView;
  private View videoCallButtonView;

  public ProviderBasicInfoFragment_ViewBinding(ProviderBasicInfoFragment target, View source) {
    this.target = target;

    // A scratch reference reused for each button lookup, so the same view feeds both the cast
    // field and the listener.
    View view;
    target.providerImageView = Utils.findRequiredViewAsType(source, R.id.provider_profile_provider_image, "field 'providerImageView'", ImageView.class);
    // The description names both the field and the click method, so a failure shows every use of
    // this id.
    view = Utils.findRequiredView(source, R.id.provider_profile_play_button, "field 'playVideoButton' and method 'onPlayVideoButtonClicked'");
    // castView checks the class separately from the lookup and reports only the field if the view
    // is not an ImageButton.
    target.playVideoButton = Utils.castView(view, R.id.provider_profile_play_button, "field 'playVideoButton'", ImageButton.class);
    playVideoButtonView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Here target is the constructor parameter, not the field, so the listener keeps its own
        // reference to the fragment until unbind removes it.
        target.onPlayVideoButtonClicked();
      }
    });
    target.providerNameTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_name_text, "field 'providerNameTextView'", TextView.class);
    target.providerSuffixesTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_suffixes_text, "field 'providerSuffixesTextView'", TextView.class);
    target.providerTitleTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_title_text, "field 'providerTitleTextView'", TextView.class);
    target.providerRatingTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_rating_text, "field 'providerRatingTextView'", TextView.class);
    target.providerOnlineTextView = Utils.findRequiredViewAsType(source, R.id.provider_profile_online_text, "field 'providerOnlineTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.provider_profile_chat_button, "field 'chatButton' and method 'onChatButtonClicked'");
    target.chatButton = Utils.castView(view, R.id.provider_profile_chat_button, "field 'chatButton'", ImageButton.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChatButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.provider_profile_audio_call_button, "field 'audioCallButton' and method 'onAudioCallButtonClicked'");
    target.audioCallButton = Utils.castView(view, R.id.provider_profile_audio_call_button, "field 'audioCallButton'", ImageButton.class);
    audioCallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAudioCallButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.provider_profile_video_call_button, "field 'videoCallButton' and method 'onVideoCallButtonClicked'");
    target.videoCallButton = Utils.castView(view, R.id.provider_profile_video_call_button, "field 'videoCallButton'", ImageButton.class);
    videoCallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onVideoCallButtonClicked();
      }
    });
    target.responseTimeTextView = Utils.findRequiredViewAsType(source, R.id.responds_time_text, "field 'responseTimeTextView'", TextView.class);
    target.counsellingSessionsTextView = Utils.findRequiredViewAsType(source, R.id.counselling_sessions_text, "field 'counsellingSessionsTextView'", TextView.class);
    target.counsellingSessionsExplanationTextView = Utils.findRequiredViewAsType(source, R.id.counselling_sessions_explanation_text, "field 'counsellingSessionsExplanationTextView'", TextView.class);
    target.clientsAcceptanceImageView = Utils.findRequiredViewAsType(source, R.id.new_client_acceptance_image, "field 'clientsAcceptanceImageView'", ImageView.class);
    target.insuranceAcceptanceImageView = Utils.findRequiredViewAsType(source, R.id.insurance_acceptance_image, "field 'insuranceAcceptanceImageView'", ImageView.class);
    target.sessionCostExplanationText = Utils.findRequiredViewAsType(source, R.id.session_cost_explanation_text1, "field 'sessionCostExplanationText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProviderBasicInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind trips the check above.
    this.target = null;

    // View fields are nulled before the listeners are detached. The order does not matter, because
    // the listeners are removed through the kept views, not through these fields.
    target.providerImageView = null;
    target.playVideoButton = null;
    target.providerNameTextView = null;
    target.providerSuffixesTextView = null;
    target.providerTitleTextView = null;
    target.providerRatingTextView = null;
    target.providerOnlineTextView = null;
    target.chatButton = null;
    target.audioCallButton = null;
    target.videoCallButton = null;
    target.responseTimeTextView = null;
    target.counsellingSessionsTextView = null;
    target.counsellingSessionsExplanationTextView = null;
    target.clientsAcceptanceImageView = null;
    target.insuranceAcceptanceImageView = null;
    target.sessionCostExplanationText = null;

    // Removing each listener drops that listener's hold on the fragment; the kept view is then
    // released too.
    playVideoButtonView.setOnClickListener(null);
    playVideoButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    audioCallButtonView.setOnClickListener(null);
    audioCallButtonView = null;
    videoCallButtonView.setOnClickListener(null);
    videoCallButtonView = null;
  }
}
