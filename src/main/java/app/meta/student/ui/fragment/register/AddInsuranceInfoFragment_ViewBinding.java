/*
 * Attaches the insurance form's views and resources to the fragment and wires four event sources:
 * item selection on the status spinner, and debounced clicks on the provider field, the
 * date-of-birth field and the save button. Each view that gets a listener is also kept in a field
 * here so unbind can remove that listener; the other views are stored only in the fragment. The
 * status string array is read from the layout context's resources. unbind nulls every view field
 * in the fragment and removes all four listeners, and it throws on a second call.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public final class AddInsuranceInfoFragment_ViewBinding implements Unbinder {
    private AddInsuranceInfoFragment target;
    private View statusChooserView;
    private View providerView;
    private View dobView;
    private View saveButtonView;

    public AddInsuranceInfoFragment_ViewBinding(AddInsuranceInfoFragment target, View source) {
        this.target = target;
        View statusChooser = Utils.findRequiredView(source, R.id.add_insurance_status_chooser, "field 'insuranceStatusChooser' and method 'onInsuranceStatusSelected'");
        target.insuranceStatusChooser = Utils.castView(statusChooser, R.id.add_insurance_status_chooser, "field 'insuranceStatusChooser'", Spinner.class);
        statusChooserView = statusChooser;
        ((AdapterView)statusChooser).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // castParam casts the AdapterView argument (parameter 0) to Spinner and throws a
                // descriptive error if it is not one.
                target.onInsuranceStatusSelected(Utils.castParam(p0, "onItemSelected", 0, "onInsuranceStatusSelected", 0, Spinner.class));
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {}
        });
        target.payOutOfPocketRationaleText = Utils.findRequiredViewAsType(source, R.id.add_insurance_pay_out_of_pocket_rationale_text, "field 'payOutOfPocketRationaleText'", TextView.class);
        View provider = Utils.findRequiredView(source, R.id.add_insurance_provider_text, "field 'insuranceProviderEditText' and method 'onInsuranceProviderClick'");
        target.insuranceProviderEditText = Utils.castView(provider, R.id.add_insurance_provider_text, "field 'insuranceProviderEditText'", EditText.class);
        providerView = provider;
        provider.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInsuranceProviderClick();
            }
        });
        target.insuranceInformationLayout = Utils.findRequiredViewAsType(source, R.id.add_insurance_information_layout, "field 'insuranceInformationLayout'", TextInputLayout.class);
        target.insuranceInformationEditText = Utils.findRequiredViewAsType(source, R.id.add_insurance_information_text, "field 'insuranceInformationEditText'", EditText.class);
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.add_insurance_first_name_text, "field 'firstNameEditText'", EditText.class);
        target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.add_insurance_last_name_text, "field 'lastNameEditText'", EditText.class);
        target.dobInputLayout = Utils.findRequiredViewAsType(source, R.id.add_insurance_dob_layout, "field 'dobInputLayout'", TextInputLayout.class);
        View dob = Utils.findRequiredView(source, R.id.add_insurance_dob_text, "field 'dobEditText' and method 'onDobClick'");
        target.dobEditText = Utils.castView(dob, R.id.add_insurance_dob_text, "field 'dobEditText'", EditText.class);
        dobView = dob;
        dob.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDobClick();
            }
        });
        target.memberIdEditText = Utils.findRequiredViewAsType(source, R.id.add_insurance_member_id_text, "field 'memberIdEditText'", EditText.class);
        target.groupIdEditText = Utils.findRequiredViewAsType(source, R.id.add_insurance_group_id_text, "field 'groupIdEditText'", EditText.class);
        View saveButton = Utils.findRequiredView(source, R.id.add_insurance_save_button, "field 'saveButton' and method 'onSaveButtonClick'");
        target.saveButton = Utils.castView(saveButton, R.id.add_insurance_save_button, "field 'saveButton'", Button.class);
        saveButtonView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveButtonClick();
            }
        });
        // listFilteringNull drops null entries. findRequiredView throws on a missing id, so the
        // list holds all six layouts in the declared order.
        target.extendedInformationViews = Utils.listFilteringNull(new View[]{Utils.findRequiredView(source, R.id.add_insurance_provider_layout, "field 'extendedInformationViews'"),
                Utils.findRequiredView(source, R.id.add_insurance_first_name_layout, "field 'extendedInformationViews'"),
                Utils.findRequiredView(source, R.id.add_insurance_last_name_layout, "field 'extendedInformationViews'"),
                Utils.findRequiredView(source, R.id.add_insurance_dob_layout, "field 'extendedInformationViews'"),
                Utils.findRequiredView(source, R.id.add_insurance_member_id_layout, "field 'extendedInformationViews'"),
                Utils.findRequiredView(source, R.id.add_insurance_group_id_layout, "field 'extendedInformationViews'")});
        // Resolved through the source view's context, so the strings follow that context's
        // configuration, such as its locale.
        target.insuranceStatuses = source.getContext().getResources().getStringArray(R.array.insurance_statuses);
    }

    @Override
    public void unbind() {
        AddInsuranceInfoFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears target before the fields, so a repeated call fails the check above.
            this.target = null;
            target.insuranceStatusChooser = null;
            target.payOutOfPocketRationaleText = null;
            target.insuranceProviderEditText = null;
            target.insuranceInformationLayout = null;
            target.insuranceInformationEditText = null;
            target.firstNameEditText = null;
            target.lastNameEditText = null;
            target.dobInputLayout = null;
            target.dobEditText = null;
            target.memberIdEditText = null;
            target.groupIdEditText = null;
            target.saveButton = null;
            target.extendedInformationViews = null;
            ((AdapterView)this.statusChooserView).setOnItemSelectedListener((AdapterView.OnItemSelectedListener) null);
            statusChooserView = null;
            this.providerView.setOnClickListener(null);
            providerView = null;
            this.dobView.setOnClickListener(null);
            dobView = null;
            this.saveButtonView.setOnClickListener(null);
            saveButtonView = null;
        }
    }
}
