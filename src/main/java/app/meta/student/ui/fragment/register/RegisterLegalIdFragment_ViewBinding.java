/*
 * Binds RegisterLegalIdFragment's fields and listeners to a view hierarchy in the Butter Knife
 * style. The constructor looks up each view by ID in source, casts it into the fragment's field
 * and installs listeners that call the fragment's annotated handler methods. unbind reverses both
 * steps exactly once. The consent checkbox has a listener but no fragment field, so only this
 * class holds a reference to it.
 */
package app.meta.student.ui.fragment.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RegisterLegalIdFragment_ViewBinding implements Unbinder {
  private RegisterLegalIdFragment target;

  /**
   * These references exist only so that unbind can remove the listeners afterwards.
   */
  private View choosePhotoButtonView;

  private View identificationTypeChooserView;

  private View saveButtonView;

  private View consentCheckboxView;

  public RegisterLegalIdFragment_ViewBinding(RegisterLegalIdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from source, and the description string becomes
    // part of that error message.
    view = Utils.findRequiredView(source, R.id.register_legal_id_add_id_text, "field 'choosePhotoButton' and method 'onChoosePhotoButtonClicked'");
    target.choosePhotoButton = Utils.castView(view, R.id.register_legal_id_add_id_text, "field 'choosePhotoButton'", Button.class);
    choosePhotoButtonView = view;
    // The debouncing listener drops a second click that arrives before the main thread has run
    // again, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePhotoButtonClicked();
      }
    });
    target.documentImageView = Utils.findRequiredViewAsType(source, R.id.register_legal_id_document_image, "field 'documentImageView'", ImageView.class);
    target.photoIdText = Utils.findRequiredViewAsType(source, R.id.register_legal_id_photo_id_text, "field 'photoIdText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_legal_id_identification_type_chooser, "field 'identificationTypeChooser' and method 'onIdentificationTypeSelected'");
    target.identificationTypeChooser = Utils.castView(view, R.id.register_legal_id_identification_type_chooser, "field 'identificationTypeChooser'", Spinner.class);
    identificationTypeChooserView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Position and row ID are ignored; the AdapterView is cast to Spinner so that the fragment
        // can read the selected item itself.
        target.onIdentificationTypeSelected(Utils.castParam(p0, "onItemSelected", 0, "onIdentificationTypeSelected", 0, Spinner.class));
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.register_legal_id_save_button, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = Utils.castView(view, R.id.register_legal_id_save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
    // This is listener-only: the fragment declares no checkbox field, so nothing is cast or
    // assigned here.
    view = Utils.findRequiredView(source, R.id.register_legal_id_consent_checkbox, "method 'onUserConsentStatusChanged'");
    consentCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state and becomes the consent flag.
        target.onUserConsentStatusChanged(p1);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterLegalIdFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment callback that touches these views would hit null, so the presenter
    // must not call the view once bindings are cleared.
    target.choosePhotoButton = null;
    target.documentImageView = null;
    target.photoIdText = null;
    target.identificationTypeChooser = null;
    target.saveButton = null;

    // Removing each listener breaks the path from the views back to the fragment through the
    // anonymous listener classes.
    choosePhotoButtonView.setOnClickListener(null);
    choosePhotoButtonView = null;
    ((AdapterView<?>) identificationTypeChooserView).setOnItemSelectedListener(null);
    identificationTypeChooserView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    ((CompoundButton) consentCheckboxView).setOnCheckedChangeListener(null);
    consentCheckboxView = null;
  }
}
