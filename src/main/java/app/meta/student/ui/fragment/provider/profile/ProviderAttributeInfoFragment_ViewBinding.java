/*
 * Binds the attribute fragment's root, its titles and dividers, and its five chip groups from the
 * inflated layout, and clears them all on unbind. Titles and dividers are looked up as plain
 * views, because the fragment only changes their visibility. The root and the chip groups are
 * looked up with a type check, so a view of the wrong class fails here with a message naming the
 * field. Every lookup is required, so a missing id also fails at construction.
 */
package app.meta.student.ui.fragment.provider.profile;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meta.student.R;
import app.meta.student.ui.customview.MetaChipLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ProviderAttributeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ProviderAttributeInfoFragment target;

  public ProviderAttributeInfoFragment_ViewBinding(ProviderAttributeInfoFragment target,
      View source) {
    this.target = target;

    // The root must be a ConstraintLayout to match the type of the fragment's field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    // Plain lookups that check only that the view exists, not its class.
    target.mTitleGender = Utils.findRequiredView(source, R.id.title_gender, "field 'mTitleGender'");
    target.mTitleFaiths = Utils.findRequiredView(source, R.id.title_faiths, "field 'mTitleFaiths'");
    target.mTitleTherapyStyles = Utils.findRequiredView(source, R.id.title_therapy_styles, "field 'mTitleTherapyStyles'");
    target.mTitleLanguages = Utils.findRequiredView(source, R.id.title_languages, "field 'mTitleLanguages'");
    target.genderDivider = Utils.findRequiredView(source, R.id.gender_divider, "field 'genderDivider'");
    target.faithDivider = Utils.findRequiredView(source, R.id.faith_divider, "field 'faithDivider'");
    target.therapyStyleDivider = Utils.findRequiredView(source, R.id.therapy_styles_divider, "field 'therapyStyleDivider'");
    target.languageDivider = Utils.findRequiredView(source, R.id.language_divider, "field 'languageDivider'");
    target.ethnicityTitle = Utils.findRequiredView(source, R.id.title_ethnicity, "field 'ethnicityTitle'");
    target.ethnicityDivider = Utils.findRequiredView(source, R.id.ethnicity_divider, "field 'ethnicityDivider'");
    // Chip groups must be MetaChipLayout, because the fragment calls addChip and addChips on them.
    target.chipLayoutGender = Utils.findRequiredViewAsType(source, R.id.provider_profile_gender_group, "field 'chipLayoutGender'", MetaChipLayout.class);
    target.chipLayoutFaiths = Utils.findRequiredViewAsType(source, R.id.provider_profile_faiths_group, "field 'chipLayoutFaiths'", MetaChipLayout.class);
    target.chipLayoutLanguages = Utils.findRequiredViewAsType(source, R.id.provider_profile_languages_group, "field 'chipLayoutLanguages'", MetaChipLayout.class);
    target.chipLayoutTherapyStyles = Utils.findRequiredViewAsType(source, R.id.provider_profile_therapy_styles_group, "field 'chipLayoutTherapyStyles'", MetaChipLayout.class);
    target.chipLayoutEthnicity = Utils.findRequiredViewAsType(source, R.id.provider_profile_ethnicity_group, "field 'chipLayoutEthnicity'", MetaChipLayout.class);
  }

  @Override
  public void unbind() {
    ProviderAttributeInfoFragment target = this.target;
    // Unbinding twice throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's views, so the check above trips on any later
    // call.
    this.target = null;

    // Nulling every field makes the fragment drop its references to the old view hierarchy; any
    // show method called after this would meet null views.
    target.rootView = null;
    target.mTitleGender = null;
    target.mTitleFaiths = null;
    target.mTitleTherapyStyles = null;
    target.mTitleLanguages = null;
    target.genderDivider = null;
    target.faithDivider = null;
    target.therapyStyleDivider = null;
    target.languageDivider = null;
    target.ethnicityTitle = null;
    target.ethnicityDivider = null;
    target.chipLayoutGender = null;
    target.chipLayoutFaiths = null;
    target.chipLayoutLanguages = null;
    target.chipLayoutTherapyStyles = null;
    target.chipLayoutEthnicity = null;
  }
}
