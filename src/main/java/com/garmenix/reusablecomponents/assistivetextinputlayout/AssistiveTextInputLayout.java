/*
 * Shows either assistive (helper) text or a real error in the error slot of a Material
 * TextInputLayout, each with its own text appearance. The assistiveActive flag records which of
 * the two is showing. A focus listener on the child EditText hides the assistive text while the
 * field is unfocused and empty. showError switches to error mode, or falls back to the assistive
 * text when given empty text. The constructor reads the initial text and styles from XML
 * attributes, and addView reattaches the focus listener once the EditText child is added.
 */
package com.garmenix.reusablecomponents.assistivetextinputlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.google.android.material.textfield.TextInputLayout;

public class AssistiveTextInputLayout extends TextInputLayout {

    private String assistiveText;

    private boolean assistiveActive;

    private boolean errorVisible;

    private @StyleRes int assistiveTextAppearance;

    private @StyleRes int errorTextAppearance;

    public AssistiveTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistiveTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Attributes missing from XML give resource id 0 and a null string; TextUtils.isEmpty
            // below treats null as empty.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssistiveTextInputLayout, defStyleAttr, 0);
            try {
                assistiveTextAppearance = typedArray.getResourceId(R.styleable.AssistiveTextInputLayout_assistiveTextAppearance, 0);
                errorTextAppearance = typedArray.getResourceId(R.styleable.AssistiveTextInputLayout_errorTextAppearance, 0);
                assistiveText = typedArray.getString(R.styleable.AssistiveTextInputLayout_assistiveText);

            } finally {
                typedArray.recycle();
            }
        }
        // Error display must be enabled before any setError call, because both the assistive text
        // and real errors are shown through it.
        setErrorEnabled(true);
        if (!TextUtils.isEmpty(assistiveText))
            showAssistiveText(assistiveText);
        attachFocusListener();
    }

    /**
     * The constructor runs before the EditText child is added, so the focus listener is attached
     * once that child arrives.
     */
    @Override
    public void addView(android.view.View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            attachFocusListener();
        }
    }

    private void attachFocusListener() {
        EditText editText = getEditText();
        if (editText == null) {
            return;
        }

        // Replaces any focus listener set earlier on the EditText; addView calls this again, so
        // the last call wins.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            EditText edit = (EditText) v;
            Editable editable = edit.getText();
            String assistiveText = editable == null ? "" : editable.toString();
            // In error mode the result is always true. In assistive mode it is true only when
            // focused or non-empty; for example, blurring an empty field gives false and clears
            // the text.
            errorVisible = !assistiveActive || hasFocus || !TextUtils.isEmpty(assistiveText);
            if (assistiveActive) {
                // Only assistive text is toggled here; a real error set by showError is left as it
                // is.
                setError(errorVisible ? AssistiveTextInputLayout.this.assistiveText : null);
            }
        });
    }

    /**
     * The appearance is set before setError so the new text is drawn in the assistive style.
     */
    private void showAssistiveText(CharSequence assistiveText) {
        setErrorTextAppearance(assistiveTextAppearance);
        setError(assistiveText);

        assistiveActive = true;

    }

    public void setAssistiveText(@StringRes int stringRestId) {
        setAssistiveText(getContext().getString(stringRestId));
    }

    /**
     * Only stores the text; it becomes visible through a later showError with empty text.
     */
    public void setAssistiveText(String assistiveText) {
        this.assistiveText = assistiveText;
    }

    public void setAssistiveTextStyle(int style) {
        this.assistiveTextAppearance = style;
    }

    public void setErrorTextStyle(int style) {
        this.errorTextAppearance = style;
    }

    public void showError(CharSequence errorText) {
        // Empty or null error text reverts to assistive text when some is set. Otherwise it is
        // passed to setError, where empty text clears the slot, and assistive mode is switched
        // off.
        if (TextUtils.isEmpty(errorText) && !TextUtils.isEmpty(this.assistiveText)) {
            showAssistiveText(this.assistiveText);
        } else {
            setErrorTextAppearance(errorTextAppearance);
            setError(errorText);
            assistiveActive = false;
        }
    }

    @Override
    public CharSequence getError() {
        // Reports the superclass error only while errorVisible is set by the focus listener.
        return errorVisible ? super.getError() : null;
    }
}
