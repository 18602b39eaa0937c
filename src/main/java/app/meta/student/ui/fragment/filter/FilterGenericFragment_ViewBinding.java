/*
 * Binds FilterGenericFragment: the constructor looks up every required view in the source layout,
 * assigns it to the fragment's fields and attaches listeners that forward clicks, touches, checked
 * changes and name edits to the fragment's handler methods. unbind clears those fields and removes
 * the name watcher, and may run only once; a second call throws. The target reference is the
 * shared state: set in the constructor and nulled first in unbind, which marks the bindings as
 * cleared.
 */
package app.meta.student.ui.fragment.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the generic filter panel's views and wires its click, touch, text and checked listeners.
 */
public final class FilterGenericFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; null after unbind, which is how a repeated unbind is detected.
     */
    private FilterGenericFragment target;
    /**
     * Kept so unbind can remove this exact watcher from the name field.
     */
    private TextWatcher nameWatcher;

    /**
     * source is the root view holding every id looked up below.
     */
    public FilterGenericFragment_ViewBinding(final FilterGenericFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // names the quoted field in its message.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.filter_name_edit_text, "field 'nameEditText'", EditText.class);
        target.onlyMyInsuranceSwitch = Utils.findRequiredViewAsType(source, R.id.filter_only_my_insurance_switch, "field 'onlyMyInsuranceSwitch'", Switch.class);
        target.currentLocationSwitch = Utils.findRequiredViewAsType(source, R.id.filter_change_address_switch, "field 'currentLocationSwitch'", Switch.class);
        target.locationValueText = Utils.findRequiredViewAsType(source, R.id.filter_location_value_text_view, "field 'locationValueText'", TextView.class);
        target.therapyStyleSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_therapy_style_selection, "field 'therapyStyleSelectionText'", TextView.class);
        target.faithSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_faith_selection, "field 'faithSelectionText'", TextView.class);
        // Bound as a plain View, so no type check applies.
        target.therapyStyleDividerView = Utils.findRequiredView(source, R.id.filter_therapy_style_divider_view, "field 'therapyStyleDividerView'");
        target.genderSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_gender_selection, "field 'genderSelectionText'", TextView.class);
        target.languageSelectionText = Utils.findRequiredViewAsType(source, R.id.filter_language_selection, "field 'languageSelectionText'", TextView.class);
        target.filterTherapyStyleText = Utils.findRequiredViewAsType(source, R.id.filter_therapy_style_text, "field 'filterTherapyStyleText'", TextView.class);
        target.filterGenderText = Utils.findRequiredViewAsType(source, R.id.filter_gender_text, "field 'filterGenderText'", TextView.class);
        target.filterFaithText = Utils.findRequiredViewAsType(source, R.id.filter_faith_text, "field 'filterFaithText'", TextView.class);
        target.addInsuranceText = Utils.findRequiredViewAsType(source, R.id.filter_add_insurance_text, "field 'addInsuranceText'", TextView.class);
        target.filterLanguageText = Utils.findRequiredViewAsType(source, R.id.filter_language_text, "field 'filterLanguageText'", TextView.class);
        target.onlyInstitutionProviderSwitch = Utils.findRequiredViewAsType(source, R.id.filter_only_institution_program_provider_switch, "field 'onlyInstitutionProviderSwitch'", Switch.class);
        target.onlineSwitch = Utils.findRequiredViewAsType(source, R.id.filter_online_switch, "field 'onlineSwitch'", Switch.class);
        target.imgExpandTherapyStyles = Utils.findRequiredViewAsType(source, R.id.filter_therapy_style_expand_image, "field 'imgExpandTherapyStyles'", ImageView.class);
        target.imgExpandFaiths = Utils.findRequiredViewAsType(source, R.id.filter_faith_expand_image, "field 'imgExpandFaiths'", ImageView.class);
        target.imgExpandGenders = Utils.findRequiredViewAsType(source, R.id.filter_gender_expand_image, "field 'imgExpandGenders'", ImageView.class);
        target.imgExpandLanguages = Utils.findRequiredViewAsType(source, R.id.filter_language_expand_image, "field 'imgExpandLanguages'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.filter_constraint_layout, "field 'rootView'", ConstraintLayout.class);

        // DebouncingOnClickListener drops any further debounced click that arrives before the main
        // thread runs its posted re-enable, so a fast double tap calls the handler once.
        source.findViewById(R.id.filter_add_insurance_text).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddInsuranceTextClicked();
            }
        });
        // A group's selection line and its label open its list: the line is hidden while nothing is chosen.
        View.OnClickListener therapyStyles = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTherapyStyleGroupSelected();
            }
        };
        // One listener instance serves both views, so either tap reaches the same handler.
        source.findViewById(R.id.filter_therapy_style_selection).setOnClickListener(therapyStyles);
        source.findViewById(R.id.filter_therapy_style_text).setOnClickListener(therapyStyles);
        View.OnClickListener faiths = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFaithGroupSelected();
            }
        };
        source.findViewById(R.id.filter_faith_selection).setOnClickListener(faiths);
        source.findViewById(R.id.filter_faith_text).setOnClickListener(faiths);
        View.OnClickListener genders = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGenderGroupSelected();
            }
        };
        source.findViewById(R.id.filter_gender_selection).setOnClickListener(genders);
        source.findViewById(R.id.filter_gender_text).setOnClickListener(genders);
        View.OnClickListener languages = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLanguageGroupSelected();
            }
        };
        source.findViewById(R.id.filter_language_selection).setOnClickListener(languages);
        source.findViewById(R.id.filter_language_text).setOnClickListener(languages);
        // The touch listener returns the fragment's result: true consumes the touch, so the switch
        // does not toggle from it.
        target.onlyMyInsuranceSwitch.setOnTouchListener((view, event) -> target.onlyMyInsuranceOnTouch((Switch) view, event));
        // Fires on every checked change, including setChecked from code, not only on user taps.
        target.onlyMyInsuranceSwitch.setOnCheckedChangeListener((button, isChecked) -> target.onOnlyMyInsuranceCheckChanged(isChecked));
        target.onlineSwitch.setOnCheckedChangeListener((button, isChecked) -> target.onOnlineFilterChanged(isChecked));
        target.onlyInstitutionProviderSwitch.setOnCheckedChangeListener((button, isChecked) -> target.onOnlyInstituteProgramProviderFilterChanged(isChecked));
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Called on every edit with the whole current text, not just the changed span.
                target.onProviderNameChanged(text);
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        };
        // Adding the watcher does not report text already in the field; the handler first runs on
        // the next edit.
        target.nameEditText.addTextChangedListener(nameWatcher);
    }

    @Override
    public void unbind() {
        FilterGenericFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind fails at the check above.
        this.target = null;

        // The watcher is removed before the field is nulled, since the EditText is needed to
        // remove it.
        target.nameEditText.removeTextChangedListener(nameWatcher);
        nameWatcher = null;
        target.nameEditText = null;
        // Only the text watcher is removed; the click, touch and checked listeners set in the
        // constructor stay on the views.
        target.onlyMyInsuranceSwitch = null;
        target.currentLocationSwitch = null;
        target.locationValueText = null;
        target.therapyStyleSelectionText = null;
        target.faithSelectionText = null;
        target.therapyStyleDividerView = null;
        target.genderSelectionText = null;
        target.languageSelectionText = null;
        target.filterTherapyStyleText = null;
        target.filterGenderText = null;
        target.filterFaithText = null;
        target.addInsuranceText = null;
        target.filterLanguageText = null;
        target.onlyInstitutionProviderSwitch = null;
        target.onlineSwitch = null;
        target.imgExpandTherapyStyles = null;
        target.imgExpandFaiths = null;
        target.imgExpandGenders = null;
        target.imgExpandLanguages = null;
        target.rootView = null;
    }
}
