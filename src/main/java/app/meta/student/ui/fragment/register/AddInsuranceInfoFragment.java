/*
 * Registration step for a student's insurance. It has a status spinner, an insurer picker, and
 * holder details (names, birth date, member and group ids) that InsurancePresenter shows, hides
 * and validates. The presenter fills fields through the setters and receives seven text-change
 * streams from bindInputs. User actions (choosing a status, picking a date, picking an insurer,
 * saving) go to the presenter, which answers through view methods such as showDatePicker or
 * openInsuranceSelector. The insurer is chosen on a separate search screen opened with request
 * code 584; its result comes back through onActivityResult as an id for loadInsuranceCompany.
 */
package app.meta.student.ui.fragment.register;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.InsuranceStatusAdapter;
import app.meta.student.presenter2.InsurancePresenter;
import app.meta.student.core.view.register.InsuranceInfoView;
import app.meta.student.domain.entity.Student;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.ViewCollections;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class AddInsuranceInfoFragment extends ListenerFragment<InsurancePresenter> implements InsuranceInfoView, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.add_insurance_dob_text)
    EditText dobEditText;
    @BindView(R.id.add_insurance_dob_layout)
    TextInputLayout dobInputLayout;
    /**
     * These six layouts are shown or hidden together by setExtendedInfoVisible. The date-of-birth
     * layout is also bound on its own as dobInputLayout.
     */
    @BindViews({ R.id.add_insurance_provider_layout, R.id.add_insurance_first_name_layout,
            R.id.add_insurance_last_name_layout, R.id.add_insurance_dob_layout,
            R.id.add_insurance_member_id_layout, R.id.add_insurance_group_id_layout })
    List<View> extendedInformationViews;
    @BindView(R.id.add_insurance_first_name_text)
    EditText firstNameEditText;
    @BindView(R.id.add_insurance_group_id_text)
    EditText groupIdEditText;
    @BindView(R.id.add_insurance_information_text)
    EditText insuranceInformationEditText;
    @BindView(R.id.add_insurance_information_layout)
    TextInputLayout insuranceInformationLayout;
    @BindView(R.id.add_insurance_provider_text)
    EditText insuranceProviderEditText;
    @BindView(R.id.add_insurance_status_chooser)
    Spinner insuranceStatusChooser;
    /**
     * The same array is given to the spinner adapter in selectInsuranceStatus, so indexes here
     * match spinner positions.
     */
    @BindArray(R.array.insurance_statuses)
    String[] insuranceStatuses;
    @BindView(R.id.add_insurance_last_name_text)
    EditText lastNameEditText;
    @BindView(R.id.add_insurance_member_id_text)
    EditText memberIdEditText;
    @BindView(R.id.add_insurance_pay_out_of_pocket_rationale_text)
    TextView payOutOfPocketRationaleText;
    @BindView(R.id.add_insurance_save_button)
    Button saveButton;

    public static AddInsuranceInfoFragment newInstance() {
        return new AddInsuranceInfoFragment();
    }

    @Override
    public void setInsuranceInfoVisible(boolean visible) {
        insuranceInformationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDobError(String dobError) {
        dobInputLayout.setError(dobError);
    }

    @Override
    public void setDob(String dob) {
        dobEditText.setText(dob);
    }

    @Override
    public void setInsuranceInformation(String insuranceInformation) {
        insuranceInformationEditText.setText(insuranceInformation);
    }

    @Override
    public void openInsuranceSelector() {
        // 584 must equal the request code checked in onActivityResult, or the picked insurer is
        // never loaded.
        Navigator.getInstance().showInputSearch(this, 584, getTitle());
    }

    @Override
    public void setLastName(String lastName) {
        lastNameEditText.setText(lastName);
    }

    @Override
    public void setInsuranceProvider(String insuranceProvider) {
        insuranceProviderEditText.setText(insuranceProvider);
    }

    @Override
    public void setFirstName(String firstName) {
        firstNameEditText.setText(firstName);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.insurance_settings);
    }

    @Override
    public void setExtendedInfoVisible(boolean visible) {
        // Applies one visibility to every view in the list; for example, visible false sets all
        // six to GONE.
        ViewCollections.set(extendedInformationViews, (view, value, index) -> view.setVisibility(value), visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Streams are matched by position: provider, information, first name, last name, date of
        // birth, member id, group id.
        getPresenter().bindInputs(RxTextView.textChanges(insuranceProviderEditText), RxTextView.textChanges(insuranceInformationEditText),
                RxTextView.textChanges(firstNameEditText), RxTextView.textChanges(lastNameEditText),
                RxTextView.textChanges(dobEditText), RxTextView.textChanges(memberIdEditText),
                RxTextView.textChanges(groupIdEditText));
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setListenerValue(R.drawable.ic_arrow_back);
    }

    @Override
    public void showDatePicker() {
        Context context = getContext();
        // No context once detached, so no dialog is built.
        if (context == null) {
            return;
        }
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        // Passing this as the listener routes the chosen date to onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Taps the picker's first touchable view before the dialog is shown
        View calendarIcon = datePickerDialog.getDatePicker().getTouchables().get(0);
        calendarIcon.performClick();
        datePickerDialog.show();
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
    }

    @Override
    public void navigateNext(Student student) {
        Navigator.getInstance().navigateByStudentStatus(student);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_insurance_info;
    }

    @Override
    protected InsurancePresenter createPresenter() {
        return InsurancePresenter.create();
    }

    @Override
    public void selectInsuranceStatus(int insuranceStatusResId) {
        // Replaces the adapter on every call, then selects by text. For example, if the resource's
        // string equals the third entry of insuranceStatuses, position 2 is chosen; text not in
        // the array gives indexOf -1.
        InsuranceStatusAdapter arrayAdapter = InsuranceStatusAdapter.create(requireContext(), R.array.insurance_statuses);
        insuranceStatusChooser.setAdapter(arrayAdapter);
        List<String> insuranceStatusValues = Arrays.asList(insuranceStatuses);
        insuranceStatusChooser.setSelection(insuranceStatusValues.indexOf(getString(insuranceStatusResId)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while no presenter exists are dropped.
        if (getPresenter() == null) {
            return;
        }
        // Requires an OK result, non-null extras, and the same request code that
        // openInsuranceSelector used.
        if ((resultCode == Activity.RESULT_OK) && data.getExtras() != null
                && (584 == requestCode)) {
            // If the key is missing, loadInsuranceCompany receives an empty string.
            String id = data.getExtras().getString("SELECTED_RESULT_ID", "");
            getPresenter().loadInsuranceCompany(id);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based as DatePicker reports it and is passed on unchanged; March arrives
        // as 2.
        getPresenter().onDobSet(year, month, dayOfMonth);
    }

    @OnClick(R.id.add_insurance_dob_text)
    public void onDobClick() {
        // The click goes to the presenter; the picker itself opens only in showDatePicker.
        getPresenter().showDatePicker();
    }

    @OnClick(R.id.add_insurance_provider_text)
    public void onInsuranceProviderClick() {
        getPresenter().openInsuranceSelector();
    }

    @OnItemSelected(R.id.add_insurance_status_chooser)
    public void onInsuranceStatusSelected(Spinner spinner) {
        // Sends the selected item's display text, not its position.
        getPresenter().onSourceSelected(spinner.getSelectedItem().toString());
    }

    @OnClick(R.id.add_insurance_save_button)
    public void onSaveButtonClick() {
        getPresenter().submitPlan();
    }

    @Override
    public void setGroupId(String groupId) {
        groupIdEditText.setText(groupId);
    }

    @Override
    public void setMemberId(String memberId) {
        memberIdEditText.setText(memberId);
    }

    @Override
    public void setPayOutOfPocketVisible(boolean visible) {
        // GONE collapses the rationale text's space when it is hidden.
        payOutOfPocketRationaleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDobErrorEnabled(boolean enabled) {
        // Turning errors off also removes the space that TextInputLayout keeps for the error line.
        dobInputLayout.setErrorEnabled(enabled);
    } }
