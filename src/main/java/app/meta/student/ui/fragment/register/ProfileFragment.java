/*
 * Collects a student profile on a registration form: first and last name, university, university
 * student ID and address. Each text field reports every edit to the StudentInfoPresenter, and the
 * presenter writes values back through the show methods. Because setText fires the same text
 * watchers, a value written by the presenter is also reported back to it. University and address
 * are chosen on separate screens opened through the Navigator, and the results return in
 * onActivityResult. Save calls saveStudent, and the presenter's callbacks then open the
 * create-PIN, region-not-supported or home screen.
 */
package app.meta.student.ui.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.BackPressHandler;
import app.meta.student.presenter2.StudentInfoPresenter;
import app.meta.student.ui.view.screen.StudentInfoView;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.ui.customview.ActionableEditText;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

public final class ProfileFragment extends ListenerFragment<StudentInfoPresenter> implements StudentInfoView, BackPressHandler {
    @BindView(R.id.profile_save_button) public Button saveButton;
    @BindView(R.id.profile_explainer_text) TextView profileExplainerText;
    @BindView(R.id.profile_university_student_id_text) public TextInputEditText universityStudentIdEditText;
    @BindView(R.id.profile_university_student_id) TextInputLayout universityStudentIdLayout;
    @BindView(R.id.profile_firstName_editText) public TextInputEditText firstNameEditText;
    @BindView(R.id.profile_lastName_editText) public TextInputEditText lastNameEditText;
    @BindView(R.id.profile_university_editText) public ActionableEditText universityEditText;
    @BindView(R.id.profile_location_editText) public TextInputEditText locationEditText;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.login);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(R.drawable.ic_arrow_back);
        profileExplainerText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected StudentInfoPresenter createPresenter() {
        return StudentInfoPresenter.create();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without extras and results that arrive while there is no
        // presenter are ignored; request codes other than the two below fall through both
        // branches.
        if (getPresenter() != null && Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
            // 438: address picker result, 112: university search result
            if (438 == requestCode) {
                // If the "address" extra is missing, this is null, and null is passed on to
                // setAddressPlace unchanged.
                final AutocompletePlace selectedPlace = data.getParcelableExtra("address");
                getPresenter().setAddressPlace(selectedPlace);
            } else if (112 == requestCode) {
                // A missing id defaults to an empty string, so loadUniversity never receives null
                // from here.
                final String selectedPlace = data.getExtras().getString("SELECTED_RESULT_ID", "");
                getPresenter().loadUniversity(selectedPlace);
            }
        }
    }

    @OnTextChanged(R.id.profile_firstName_editText)
    void handleFirstNameTextChange(CharSequence text) {
        getPresenter().setFirstName(text);
    }

    @OnTextChanged(R.id.profile_lastName_editText)
    void handleLastNameTextChange(CharSequence text) {
        getPresenter().setLastName(text);
    }

    @OnTextChanged(R.id.profile_university_student_id_text)
    void handleStudentIdTextChange(CharSequence text) {
        getPresenter().setUniversityStudentId(text);
    }

    @OnTextChanged(R.id.profile_university_editText)
    void handleUniversityTextChange(CharSequence text) {
        // This also receives the empty text written by the clear action from showClearButton.
        getPresenter().onUniversityIdChanged(text);
    }

    @OnClick(R.id.profile_university_editText)
    void onUniversityClicked() {
        // This goes through the presenter's hideUniversityPicker, the same call that the chevron
        // action set in hideClearButton makes.
        getPresenter().hideUniversityPicker();
    }

    @OnClick(R.id.profile_save_button)
    void onSaveClicked() {
        getPresenter().saveStudent();
    }

    @Override
    public boolean isChecked() {
        return getPresenter().skipStudentSetup();
    }

    @OnClick(R.id.profile_location_editText)
    void onLocationClicked() {
        // The location field only handles clicks: it has no text watcher, so typed text never
        // reaches the presenter.
        getPresenter().showUniversityPicker();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void hideClearButton() {
        // The field's trailing action becomes a chevron that forwards to the presenter instead of
        // clearing the text.
        universityEditText.setActionIcon(R.drawable.ic_chevron_right_grey);
        universityEditText.setActionListener(() -> getPresenter().hideUniversityPicker());
    }

    @Override
    public void hideUniversityPicker() {
        // Request code 112 makes the result land in the matching branch of onActivityResult, and
        // the search starts from the field's current text. requireNonNull throws if getText
        // returns null.
        Navigator.getInstance().showInputSearchWithQuery(this, 112, getTitle(), Objects.requireNonNull(universityEditText.getText()).toString());
    }

    @Override
    public void showFirstName(String regionSearchHint) {
        firstNameEditText.setText(regionSearchHint);
    }

    @Override
    public void showLastName(String regionHint) {
        lastNameEditText.setText(regionHint);
    }

    @Override
    public void showUniversityName(String regionTitle) {
        universityEditText.setText(regionTitle);
    }

    @Override
    public void showAddress(String optionsLabel) {
        locationEditText.setText(optionsLabel);
    }

    @Override
    public void showUniversityStudentId(String variableError) {
        universityStudentIdEditText.setText(variableError);
    }

    @Override
    public void setUniversityIdVisible(boolean enabled) {
        // GONE removes the student-ID layout from the layout flow, so the fields below it move up
        // while it is hidden.
        universityStudentIdLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openUniversityPicker() {
        // This fragment is passed as the receiver of the address result, and getTitle supplies the
        // login string as the title.
        Navigator.getInstance().showInputAddress(this, getTitle());
    }

    @Override
    public void clearError() {
        // Only writes a flag in AppPreferences; no view on this screen changes.
        AppPreferences.getInstance().setShowRegisterAddress(false);
    }

    @Override
    public void showClearButton() {
        universityEditText.setActionIcon(R.drawable.places_ic_clear);
        // Writing empty text fires the university text watcher, so the presenter sees the cleared
        // value through onUniversityIdChanged.
        universityEditText.setActionListener(() -> universityEditText.setText(""));
    }

    @Override
    public void hideRegionLoading() {
        Navigator.getInstance().replaceWithCreatePin();
    }

    @Override
    public void setSaveEnabled(boolean isLoading) {
        saveButton.setEnabled(isLoading);
    }

    @Override
    public void showRegionDialog(String regionName, String regionHint) {
        Navigator.getInstance().showRegionNotSupported(regionName, regionHint);
    }

    @Override
    public void close() {
        Navigator.getInstance().showHome();
    }
}
