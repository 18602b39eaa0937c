/*
 * Attaches the contact form's views to the fragment. Eight fields are looked up and type-checked
 * with findRequiredViewAsType. The save button is also given a debounced listener that calls
 * onSaveButtonClicked. unbind nulls every field and detaches that listener, and it throws if
 * called twice.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AddContactInformationFragment_ViewBinding implements Unbinder {
    private AddContactInformationFragment target;
    private View saveButtonView;

    public AddContactInformationFragment_ViewBinding(AddContactInformationFragment target, View source) {
        this.target = target;
        // Throws with the field name in its message if the id is missing or the view is not an
        // EditText.
        target.personalPhoneText = Utils.findRequiredViewAsType(source, R.id.contact_information_personal_phone_text, "field 'personalPhoneText'", EditText.class);
        target.emailCheckBox = Utils.findRequiredViewAsType(source, R.id.contact_information_permission_email, "field 'emailCheckBox'", CheckBox.class);
        target.phoneCheckBox = Utils.findRequiredViewAsType(source, R.id.contact_information_permission_phone, "field 'phoneCheckBox'", CheckBox.class);
        target.textCheckBox = Utils.findRequiredViewAsType(source, R.id.contact_information_permission_text, "field 'textCheckBox'", CheckBox.class);
        target.voicemailCheckBox = Utils.findRequiredViewAsType(source, R.id.contact_information_permission_voice_mail, "field 'voicemailCheckBox'", CheckBox.class);
        target.emergencyNameText = Utils.findRequiredViewAsType(source, R.id.contact_information_emergency_contact_name_text, "field 'emergencyNameText'", EditText.class);
        target.emergencyPhoneText = Utils.findRequiredViewAsType(source, R.id.contact_information_emergency_contact_phone_text, "field 'emergencyPhoneText'", EditText.class);
        target.emergencyRelationshipText = Utils.findRequiredViewAsType(source, R.id.contact_information_emergency_contact_relationship_text, "field 'emergencyRelationshipText'", EditText.class);
        // The button is looked up untyped first, so the same view can be cast for the field and
        // also kept in saveButtonView for unbind.
        View saveButton = Utils.findRequiredView(source, R.id.contact_information_button_save, "field 'saveButton' and method 'onSaveButtonClicked'");
        target.saveButton = Utils.castView(saveButton, R.id.contact_information_button_save, "field 'saveButton'", Button.class);
        saveButtonView = saveButton;
        // Debounced, so a quick double tap reaches onSaveButtonClicked once.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddContactInformationFragment target = this.target;
        // A second unbind fails here instead of touching already-cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping target first makes any repeated call hit the check above.
            this.target = null;
            target.personalPhoneText = null;
            target.emailCheckBox = null;
            target.phoneCheckBox = null;
            target.textCheckBox = null;
            target.voicemailCheckBox = null;
            target.emergencyNameText = null;
            target.emergencyPhoneText = null;
            target.emergencyRelationshipText = null;
            target.saveButton = null;
            // Clearing the listener releases the anonymous class's hold on the fragment.
            this.saveButtonView.setOnClickListener(null);
            saveButtonView = null;
        }
    }
}
