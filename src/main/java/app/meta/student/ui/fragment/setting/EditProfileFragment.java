/*
 * Runs the edit profile screen for a ProfilePresenter. The presenter pushes values into the views
 * through the show and set methods, and user input goes back to it. First name, last name, birth
 * date and the student checkbox reach the presenter as Rx streams set up in bindInputs. The
 * student ID field, field taps, the date picker and the save button call presenter methods
 * directly. University and address choices come back from screens opened through Navigator and
 * arrive in onActivityResult, which routes them by request code. The show and set methods write
 * into watched views, so the presenter also hears its own updates as input events.
 */
package app.meta.student.ui.fragment.setting;

import android.net.Uri;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presentation.profile.ProfilePresenter;
import app.meta.student.ui.charge.EditProfileView;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class EditProfileFragment extends ListenerFragment<ProfilePresenter>
    implements EditProfileView, DatePickerDialog.OnDateSetListener {

  /**
   * Applies one Boolean to every layout passed to ViewCollections.set; the index argument is
   * ignored, so every layout gets the same value.
   */
  private static final Setter<TextInputLayout, Boolean> hintAnimationSetter =
      (view, value, index) -> view.setHintAnimationEnabled(value);

  @BindView(R.id.profile_explainer_text) TextView profileExplainerText;
  @BindView(R.id.edit_profile_student_checkbox) CheckBox studentCheckBox;
  @BindView(R.id.edit_profile_university_text) TextInputEditText universityText;
  @BindView(R.id.edit_profile_university_student_id_text) TextInputEditText universityStudentIdText;
  @BindView(R.id.edit_profile_location_text) TextInputEditText locationText;
  @BindView(R.id.edit_profile_dob_text) TextInputEditText dobText;
  @BindView(R.id.edit_profile_firstname_text) TextInputEditText firstNameText;
  @BindView(R.id.edit_profile_lastname_text) TextInputEditText lastNameText;
  @BindView(R.id.edit_profile_dob_layout) TextInputLayout dobLayout;
  @BindView(R.id.edit_profile_university_student_id) TextInputLayout universityStudentIdLayout;
  @BindView(R.id.edit_profile_save_button) Button saveButton;
  /**
   * These five layouts are grouped so hint animation can be switched on all of them at once; the
   * dob layout is also bound on its own as dobLayout to show errors.
   */
  @BindViews({
      R.id.edit_profile_firstname_layout,
      R.id.edit_profile_lastname_layout,
      R.id.edit_profile_dob_layout,
      R.id.edit_profile_university_layout,
      R.id.edit_profile_location_layout
  })
  List<TextInputLayout> textInputLayouts;

  public static EditProfileFragment newInstance() {
    return new EditProfileFragment();
  }

  @Override
  protected String getTitle() {
    return getString(R.string.edit_profile);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_edit_profile;
  }

  @Override
  protected void setupViews() {
    super.setupViews();
    setListenerValue(R.drawable.ic_arrow_back);

    // Without this movement method, link spans in the explainer text are drawn but do not react to
    // taps.
    profileExplainerText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  protected void bindInputs() {
    super.bindInputs();
    // RxTextView.textChanges emits the current text on subscribe and then on every change,
    // including text written by setText below; checkedChanges also emits for setChecked. So the
    // presenter receives the values it set itself.
    getPresenter()
        .observeInputs(
            RxTextView.textChanges(firstNameText),
            RxTextView.textChanges(lastNameText),
            RxTextView.textChanges(dobText),
            RxCompoundButton.checkedChanges(studentCheckBox));
  }

  @Override
  public void onBack() {
    Navigator.getInstance().popBackStack();
  }

  @Override
  public void showMetaPermission(String uri) {
    Navigator.getInstance().showMetaPermission(uri);
  }

  /**
   * The university field's current text is passed as the starting query, so the search opens
   * already filled with the shown choice.
   */
  @Override
  public void openUniversitySearch() {
    // 581 is the request code handled in onActivityResult
    Navigator.getInstance()
        .showInputSearchWithQuery(
            this,
            581,
            getTitle(),
            universityText.getText().toString());
  }

  @Override
  public void openAddressInput() {
    Navigator.getInstance().showInputAddress(this, getTitle());
  }

  @Override
  public void showDatePicker(Date dateOfBirth) {
    // Use the current date as the default date in the picker
    final Calendar c = Calendar.getInstance();
    // With a null date the calendar keeps the current time, so the picker opens on today.
    if (dateOfBirth != null) {
      c.setTime(dateOfBirth);
    }
    int year = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so a birth date of 5 March 2001
    // opens the picker at year 2001, month 2, day 5 with no conversion.
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog datePickerDialog =
        new DatePickerDialog(requireContext(), this, year, month, day);
    // Click the first touchable view of the picker before showing it
    datePickerDialog.getDatePicker().getTouchables().get(0).performClick();
    datePickerDialog.show();
  }

  @Override
  public void showSaved() {
    // The toast can be requested after the fragment has detached; then there is no context to
    // build it with, so the message is dropped.
    if (getContext() == null) {
      return;
    }
    Toast.makeText(getContext(), R.string.success, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected ProfilePresenter createPresenter() {
    return ProfilePresenter.newInstance();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are not RESULT_OK, results without extras, and results that arrive while there
    // is no presenter are all ignored.
    if (getPresenter() == null || Activity.RESULT_OK != resultCode || data.getExtras() == null) {
      return;
    }

    // 438: address input, 581: university search
    if (438 == requestCode) {
      // getParcelableExtra returns null when the extra is absent, and that null goes to
      // setLocation unchanged.
      AutocompletePlace address = data.getParcelableExtra("address");
      getPresenter().setLocation(address);
    } else if (581 == requestCode) {
      // A missing ID becomes the empty string, not null, before it reaches loadUniversity.
      String universityId = data.getExtras().getString("SELECTED_RESULT_ID", "");
      getPresenter().loadUniversity(universityId);
    }
  }

  @Override
  public void setUniversityStudentIdVisible(boolean visible) {
    // GONE, not INVISIBLE, so the hidden layout takes no space and the fields below move up.
    universityStudentIdLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setUniversityEnabled(boolean enabled) {
    universityText.setEnabled(enabled);
  }

  @Override
  public void hideStudentCheckBox() {
    studentCheckBox.setVisibility(View.GONE);
  }

  @OnTextChanged(R.id.edit_profile_university_student_id_text)
  void handleUniversityStudentIdTextChange(CharSequence text) {
    // This field is not part of the streams in bindInputs. Every edit, including text written by
    // showUniversityStudentId, comes here through the text watcher the binding class installs.
    getPresenter().setUniversityStudentId(text);
  }

  @OnClick(R.id.edit_profile_university_text)
  void onUniversityClicked() {
    getPresenter().openUniversityPicker();
  }

  @OnClick(R.id.edit_profile_location_text)
  void onLocationClicked() {
    getPresenter().openAddressInput();
  }

  @OnClick(R.id.edit_profile_dob_text)
  void onDobClicked() {
    getPresenter().showDatePicker();
  }

  @OnClick(R.id.edit_profile_save_button)
  void onSaveClicked() {
    getPresenter().saveProfile();
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    // The month is still zero-based as the picker reports it; picking March passes 2 to the
    // presenter.
    getPresenter().onDateSet(year, month, day);
  }

  @Override
  public void setHintAnimationEnabled(boolean isEnabled) {
    // Sets the flag on all five grouped layouts, including the dob layout.
    ViewCollections.set(textInputLayouts, hintAnimationSetter, isEnabled);
  }

  @Override
  public void showDobError(String message) {
    dobLayout.setError(message);
  }

  @Override
  public void showUniversityName(String name) {
    universityText.setText(name);
  }

  @Override
  public void showFirstName(String firstName) {
    firstNameText.setText(firstName);
  }

  @Override
  public void showLastName(String lastName) {
    lastNameText.setText(lastName);
  }

  @Override
  public void showDob(String date) {
    dobText.setText(date);
  }

  @Override
  public void setNotStudent(boolean notStudent) {
    // The value is inverted: setNotStudent(true) unchecks the box. Changing the check state also
    // emits on the checkedChanges stream.
    studentCheckBox.setChecked(!notStudent);
  }

  @Override
  public void showUniversityStudentId(String universityStudentId) {
    universityStudentIdText.setText(universityStudentId);
  }

  @Override
  public void showLocation(String location) {
    locationText.setText(location);
  }

  @Override
  public void setSaveEnabled(boolean isEnabled) {
    saveButton.setEnabled(isEnabled);
  }

  @Override
  public void showRegionNotSupported(String message, String url) {
    Navigator.getInstance().showRegionNotSupported(message, url);
  }
}
