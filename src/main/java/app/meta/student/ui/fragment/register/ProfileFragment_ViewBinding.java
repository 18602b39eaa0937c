/*
 * Connects ProfileFragment's fields and listeners to its inflated layout and undoes that wiring in
 * unbind. The constructor finds each required view and casts it to its field type. It attaches
 * click listeners for location, university and save, and text watchers for university, student ID,
 * first name and last name. Each listener, and each view that carries one, is stored here so
 * unbind can detach exactly those objects. target doubles as the bound flag: unbind clears it
 * first and throws if it is already null.
 */
package app.meta.student.ui.fragment.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.meta.student.R;
import app.meta.student.ui.customview.ActionableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    /**
     * The views with listeners are kept apart from the fragment's fields, because unbind nulls
     * those fields before it detaches the listeners.
     */
    private View locationView;

    private TextWatcher universityTextWatcher;

    private View universityView;

    private TextWatcher studentIdTextWatcher;

    private View universityStudentIdView;

    private TextWatcher firstNameTextWatcher;

    private View firstNameView;

    private TextWatcher lastNameTextWatcher;

    private View lastNameView;

    private View saveButtonView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
    target.profileExplainerText = Utils.findRequiredViewAsType(source, R.id.profile_explainer_text, "field 'profileExplainerText'", TextView.class);
        // One lookup serves both the field and the click listener; castView then checks that the
        // view is a TextInputEditText.
        view = Utils.findRequiredView(source, R.id.profile_location_editText, "field 'locationEditText' and method 'onLocationClicked'");
    target.locationEditText = Utils.castView(view, R.id.profile_location_editText, "field 'locationEditText'", TextInputEditText.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationClicked();
            }
        });
        // The university view gets three bindings from one lookup: the field, a debounced click
        // and a text watcher.
        view = Utils.findRequiredView(source, R.id.profile_university_editText, "field 'universityEditText', method 'onUniversityClicked', and method 'handleUniversityTextChange'");
    target.universityEditText = Utils.castView(view, R.id.profile_university_editText, "field 'universityEditText'", ActionableEditText.class);
        universityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUniversityClicked();
            }
        });
        // Only onTextChanged forwards anything, and it passes the whole current text. The before
        // and after callbacks stay empty, so each edit reaches the fragment once.
        universityTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleUniversityTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(universityTextWatcher);
    // The student-ID layout is bound only as a field and has no listener; the edit text inside it
    // is bound next.
    target.universityStudentIdLayout = Utils.findRequiredViewAsType(source, R.id.profile_university_student_id, "field 'universityStudentIdLayout'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.profile_university_student_id_text, "field 'universityStudentIdEditText' and method 'handleStudentIdTextChange'");
    target.universityStudentIdEditText = Utils.castView(view, R.id.profile_university_student_id_text, "field 'universityStudentIdEditText'", TextInputEditText.class);
        universityStudentIdView = view;
        studentIdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleStudentIdTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(studentIdTextWatcher);
        // The first-name and last-name blocks repeat the student-ID pattern: look up, cast, store
        // the view, then attach a watcher that forwards onTextChanged.
        view = Utils.findRequiredView(source, R.id.profile_firstName_editText, "field 'firstNameEditText' and method 'handleFirstNameTextChange'");
    target.firstNameEditText = Utils.castView(view, R.id.profile_firstName_editText, "field 'firstNameEditText'", TextInputEditText.class);
        firstNameView = view;
        firstNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleFirstNameTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(firstNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.profile_lastName_editText, "field 'lastNameEditText' and method 'handleLastNameTextChange'");
    target.lastNameEditText = Utils.castView(view, R.id.profile_lastName_editText, "field 'lastNameEditText'", TextInputEditText.class);
        lastNameView = view;
        lastNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleLastNameTextChange(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView)view).addTextChangedListener(lastNameTextWatcher);
        // The save button is stored twice: as the fragment's typed field and as saveButtonView
        // here, for removing its listener later.
        view = Utils.findRequiredView(source, R.id.profile_save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.profile_save_button, "field 'saveButton'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment fragment = target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The fragment fields are cleared first. The listeners are detached afterwards through the
        // views stored in this class, which still hold them.
        fragment.profileExplainerText = null;
        fragment.locationEditText = null;
        fragment.universityEditText = null;
        fragment.universityStudentIdLayout = null;
        fragment.universityStudentIdEditText = null;
        fragment.firstNameEditText = null;
        fragment.lastNameEditText = null;
        fragment.saveButton = null;

        locationView.setOnClickListener(null);
        locationView = null;
        // The university view was given both a click listener and a watcher, so both are removed.
        universityView.setOnClickListener(null);
        ((TextView) universityView).removeTextChangedListener(universityTextWatcher);
        // This is nulled only after removeTextChangedListener has used the same instance to find
        // the watcher, because watchers are removed by identity.
        universityTextWatcher = null;
        universityView = null;
        ((TextView) universityStudentIdView).removeTextChangedListener(studentIdTextWatcher);
        studentIdTextWatcher = null;
        universityStudentIdView = null;
        ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
        firstNameTextWatcher = null;
        firstNameView = null;
        ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
        lastNameTextWatcher = null;
        lastNameView = null;
        // The save listener is removed last; locationView, universityView and saveButtonView are
        // the only views with click listeners to clear.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
