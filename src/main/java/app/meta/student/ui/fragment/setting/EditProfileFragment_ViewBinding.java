/*
 * Connects the edit profile fragment to its inflated layout. The constructor looks up each
 * required view by ID, stores it in the fragment's field, and attaches click listeners and one
 * text watcher that call the fragment's handler methods. It keeps its own reference to each view
 * that got a listener, so unbind can detach those listeners after clearing the fragment's fields.
 * unbind may run only once; a second call throws.
 */
package app.meta.student.ui.fragment.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
   */
  private EditProfileFragment target;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher universityStudentIdWatcher;

  /**
   * Views with listeners are held here apart from the fragment's fields, because unbind nulls
   * those fields before it detaches the listeners.
   */
  private View universityTextView;
  private View universityStudentIdView;
  private View locationView;
  private View dobView;
  private View saveView;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    // The required lookups throw at once if the ID is missing or the view has another type, and
    // the quoted text names the field in the error.
    target.profileExplainerText = Utils.findRequiredViewAsType(source, R.id.profile_explainer_text, "field 'profileExplainerText'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the local view variable is reused
    // for each such pair below.
    view = Utils.findRequiredView(source, R.id.edit_profile_university_text, "field 'universityText' and method 'onUniversityClicked'");
    target.universityText = Utils.castView(view, R.id.edit_profile_university_text, "field 'universityText'", TextInputEditText.class);
    universityTextView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a posted reset
    // runs on the main thread, so a fast double tap opens the university search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUniversityClicked();
      }
    });
    target.universityStudentIdLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_university_student_id, "field 'universityStudentIdLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_university_student_id_text, "field 'universityStudentIdText' and method 'handleUniversityStudentIdTextChange'");
    target.universityStudentIdText = Utils.castView(view, R.id.edit_profile_university_student_id_text, "field 'universityStudentIdText'", TextInputEditText.class);
    universityStudentIdView = view;
    // Only onTextChanged forwards anything. It passes the whole current text, not just the changed
    // range, so the fragment sees the full ID after every edit.
    universityStudentIdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.handleUniversityStudentIdTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(universityStudentIdWatcher);
    view = Utils.findRequiredView(source, R.id.edit_profile_location_text, "field 'locationText' and method 'onLocationClicked'");
    target.locationText = Utils.castView(view, R.id.edit_profile_location_text, "field 'locationText'", TextInputEditText.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_profile_dob_text, "field 'dobText' and method 'onDobClicked'");
    target.dobText = Utils.castView(view, R.id.edit_profile_dob_text, "field 'dobText'", TextInputEditText.class);
    dobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDobClicked();
      }
    });
    target.firstNameText = Utils.findRequiredViewAsType(source, R.id.edit_profile_firstname_text, "field 'firstNameText'", TextInputEditText.class);
    target.lastNameText = Utils.findRequiredViewAsType(source, R.id.edit_profile_lastname_text, "field 'lastNameText'", TextInputEditText.class);
    target.dobLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_dob_layout, "field 'dobLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.edit_profile_save_button, "field 'saveButton'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.studentCheckBox = Utils.findRequiredViewAsType(source, R.id.edit_profile_student_checkbox, "field 'studentCheckBox'", CheckBox.class);
    // The list keeps the @BindViews order; each lookup has already thrown if its view was missing,
    // so the null filter leaves all five layouts.
    target.textInputLayouts = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.edit_profile_firstname_layout, "field 'textInputLayouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.edit_profile_lastname_layout, "field 'textInputLayouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.edit_profile_dob_layout, "field 'textInputLayouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.edit_profile_university_layout, "field 'textInputLayouts'", TextInputLayout.class), Utils.findRequiredViewAsType(source, R.id.edit_profile_location_layout, "field 'textInputLayouts'", TextInputLayout.class));
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) {
      // Guards against a second unbind, which would otherwise reach the view fields below after
      // they were nulled.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these fields are nulled the fragment no longer holds the old view tree; fragment code
    // that touches them after unbind gets a NullPointerException.
    target.profileExplainerText = null;
    target.universityText = null;
    target.universityStudentIdLayout = null;
    target.universityStudentIdText = null;
    target.locationText = null;
    target.dobText = null;
    target.firstNameText = null;
    target.lastNameText = null;
    target.dobLayout = null;
    target.saveButton = null;
    target.studentCheckBox = null;
    target.textInputLayouts = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // into the fragment.
    universityTextView.setOnClickListener(null);
    universityTextView = null;
    ((TextView) universityStudentIdView).removeTextChangedListener(universityStudentIdWatcher);
    universityStudentIdWatcher = null;
    universityStudentIdView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    dobView.setOnClickListener(null);
    dobView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
