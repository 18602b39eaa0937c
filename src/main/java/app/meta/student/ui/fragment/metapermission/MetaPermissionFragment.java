/*
 * Shows a consent notice that NoticePresenter loads with the token passed in the arguments, and
 * reports the student's answer and initials back to it. The presenter drives the screen through
 * SettingsScreenView: it fills the texts, reveals the content and actions, sets both check boxes,
 * enables submit and ends with finish, which pops the back stack. User input flows the other way
 * through the two check listeners, the initials text stream and the submit click. Presenter-driven
 * updates detach the listeners or compare text first, so they never come back as user input.
 */
package app.meta.student.ui.fragment.metapermission;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter.notice.NoticePresenter;
import app.meta.student.presenter.view.settings.SettingsScreenView;
import app.meta.student.ui.fragment.base.ListenerFragment;

/**
 * The university's consent notice: the student accepts or declines it and signs with initials.
 */
public final class MetaPermissionFragment extends ListenerFragment<NoticePresenter> implements SettingsScreenView {

  private static final String KEY_TOKEN = "TOKEN";

  private View contentView;
  private View actionsView;
  private TextView titleText;
  private TextView bodyText;
  private CheckBox acceptCheck;
  private CheckBox declineCheck;
  private EditText initialsEdit;
  private Button submitButton;

  /**
   * The listeners are kept as fields so the same instances can be reattached after a silent
   * setChecked.
   */
  private final CompoundButton.OnCheckedChangeListener acceptListener =
      (button, checked) -> getPresenter().onAcceptChanged(checked);
  private final CompoundButton.OnCheckedChangeListener declineListener =
      (button, checked) -> getPresenter().onDeclineChanged(checked);

  public static MetaPermissionFragment newInstance(String token) {
    Bundle bundle = new Bundle();
    bundle.putString(KEY_TOKEN, token);
    MetaPermissionFragment fragment = new MetaPermissionFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected NoticePresenter createPresenter() {
    // The token comes only from the arguments, so the fragment must be created through
    // newInstance; otherwise getArguments() is null and this throws.
    return NoticePresenter.create(getArguments().getString(KEY_TOKEN));
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_meta_permission;
  }

  @Override protected void setupViews() {
    View view = getView();
    contentView = view.findViewById(R.id.notice_content);
    actionsView = view.findViewById(R.id.notice_actions);
    titleText = view.findViewById(R.id.notice_title_text);
    bodyText = view.findViewById(R.id.notice_body_text);
    acceptCheck = view.findViewById(R.id.notice_accept_check);
    declineCheck = view.findViewById(R.id.notice_decline_check);
    initialsEdit = view.findViewById(R.id.notice_initials_edit);
    submitButton = view.findViewById(R.id.notice_submit_button);
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);
    acceptCheck.setOnCheckedChangeListener(acceptListener);
    declineCheck.setOnCheckedChangeListener(declineListener);
    submitButton.setOnClickListener(v -> getPresenter().submit());
  }

  @Override protected void bindInputs() {
    // Every edit of the initials field emits its current text to the presenter, starting with the
    // text present when subscribed.
    getPresenter().bindInitials(RxTextView.textChanges(initialsEdit));
  }

  @Override public void setInProgress(boolean inProgress) {
    setLoading(inProgress);
  }

  @Override public void finish() {
    Navigator.getInstance().popBackStack();
  }

  @Override public void showNotice(String title, String body, String acceptedMessage, String declineMessage) {
    titleText.setText(title);
    bodyText.setText(body);
    acceptCheck.setText(acceptedMessage);
    declineCheck.setText(declineMessage);
  }

  @Override public void showNoticeActions() {
    actionsView.setVisibility(View.VISIBLE);
  }

  @Override public void showContent() {
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * Set from the presenter, so the change is not reported back to it.
   */
  @Override public void setAcceptChecked(boolean checked) {
    acceptCheck.setOnCheckedChangeListener(null);
    acceptCheck.setChecked(checked);
    acceptCheck.setOnCheckedChangeListener(acceptListener);
  }

  /**
   * The listener is detached around setChecked, as for accept, so the presenter's own update does
   * not call onDeclineChanged.
   */
  @Override public void setDeclineChecked(boolean checked) {
    declineCheck.setOnCheckedChangeListener(null);
    declineCheck.setChecked(checked);
    declineCheck.setOnCheckedChangeListener(declineListener);
  }

  /**
   * Both boxes are cleared silently, and the presenter is not told of either change.
   */
  @Override public void clearSelection() {
    setAcceptChecked(false);
    setDeclineChecked(false);
  }

  @Override public void setSubmitEnabled(boolean enabled) {
    submitButton.setEnabled(enabled);
  }

  @Override public void showInitials(String initials) {
    // The text is written only when it differs. Writing equal text would move the cursor and emit
    // another textChanges event, which the presenter would echo back in a loop. For example, an
    // echo of "AB" while the field shows "AB" does nothing, while "" clears it.
    if (!initials.contentEquals(initialsEdit.getText())) {
      initialsEdit.setText(initials);
    }
  }
}
