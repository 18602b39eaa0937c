/*
 * Collects a student's contact permissions and emergency contact in a registration form driven by
 * StudentProfilePresenter. The presenter pushes stored values in through the setters. bindInputs
 * gives the presenter change streams for the three emergency fields and four permission checkboxes
 * so it can validate the form and toggle the save button through setSaveEnabled. A save click
 * calls presenter.save, and navigateNext lets the navigator pick the next screen from the
 * student's status. The personal phone is shown but not editable.
 */
package app.meta.student.ui.fragment.register;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.presenter2.StudentProfilePresenter;
import app.meta.student.core.view.register.ContactInformationView;
import app.meta.student.domain.entity.Student;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

public final class AddContactInformationFragment extends ListenerFragment<StudentProfilePresenter> implements ContactInformationView {
    @BindView(R.id.contact_information_permission_email)
    CheckBox emailCheckBox;
    @BindView(R.id.contact_information_emergency_contact_name_text)
    EditText emergencyNameText;
    @BindView(R.id.contact_information_emergency_contact_phone_text)
    EditText emergencyPhoneText;
    @BindView(R.id.contact_information_emergency_contact_relationship_text)
    EditText emergencyRelationshipText;
    @BindView(R.id.contact_information_personal_phone_text)
    EditText personalPhoneText;
    @BindView(R.id.contact_information_permission_phone)
    CheckBox phoneCheckBox;
    @BindView(R.id.contact_information_button_save)
    Button saveButton;
    @BindView(R.id.contact_information_permission_text)
    CheckBox textCheckBox;
    @BindView(R.id.contact_information_permission_voice_mail)
    CheckBox voicemailCheckBox;

    public static AddContactInformationFragment newInstance() {
        return new AddContactInformationFragment();
    }

    @Override
    public void setEmergencyPhone(String emergencyPhone) {
        emergencyPhoneText.setText(emergencyPhone);
    }

    @Override
    public void setEmergencyRelationship(String emergencyRelationship) {
        emergencyRelationshipText.setText(emergencyRelationship);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.contact_settings);
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Each RxBinding observable emits the widget's current value on subscribe and then every
        // change, so the presenter can judge a prefilled form before any edit.
        InitialValueObservable<CharSequence> emergencyNameInput = RxTextView.textChanges(emergencyNameText);
        InitialValueObservable<CharSequence> emergencyPhoneInput = RxTextView.textChanges(emergencyPhoneText);
        InitialValueObservable<CharSequence> emergencyRelationshipInput = RxTextView.textChanges(emergencyRelationshipText);
        InitialValueObservable<Boolean> allowEmailInput = RxCompoundButton.checkedChanges(emailCheckBox);
        InitialValueObservable<Boolean> allowPhoneInput = RxCompoundButton.checkedChanges(phoneCheckBox);
        InitialValueObservable<Boolean> allowTextInput = RxCompoundButton.checkedChanges(textCheckBox);
        InitialValueObservable<Boolean> allowVoicemailInput = RxCompoundButton.checkedChanges(voicemailCheckBox);
        // Arguments are matched by position: name, phone, relationship, then the email, phone,
        // text and voicemail permissions.
        getPresenter().bindFormValidation(emergencyNameInput, emergencyPhoneInput, emergencyRelationshipInput,
            allowEmailInput, allowPhoneInput, allowTextInput, allowVoicemailInput);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setListenerValue(R.drawable.ic_arrow_back);
        // Reformats the emergency number as it is typed, using the device locale's pattern. This
        // includes text set later through setEmergencyPhone.
        emergencyPhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    @Override
    public void setPersonalPhone(String personalPhone) {

        personalPhoneText.setText(personalPhone);
        // Input type 0 (TYPE_NULL) turns off keyboard input, so the prefilled number is
        // display-only.
        personalPhoneText.setInputType(0);
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void setEmergencyName(String emergencyName) {
        emergencyNameText.setText(emergencyName);
    }

    @Override
    public void navigateNext(Student student) {
        Navigator.getInstance().navigateByStudentStatus(student);
    }

    @Override
    public void setPermissions(boolean allowEmail, boolean allowText, boolean allowPhone, boolean allowVoicemail) {
        emailCheckBox.setChecked(allowEmail);
        textCheckBox.setChecked(allowText);
        phoneCheckBox.setChecked(allowPhone);
        voicemailCheckBox.setChecked(allowVoicemail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_contact_information;
    }

    @Override
    protected StudentProfilePresenter createPresenter() {
        return StudentProfilePresenter.create();
    }

    @OnClick(R.id.contact_information_button_save)
    public void onSaveButtonClicked() {
        // The button is enabled only when the presenter has called setSaveEnabled(true).
        getPresenter().save();
    } }
