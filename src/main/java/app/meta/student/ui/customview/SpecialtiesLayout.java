/*
 * Lays out one checkable button per specialty in a wrapping flexbox and reports selection changes
 * to one listener, together with a caller-supplied key. Each addSpecialties call appends buttons
 * and nothing removes them. clearSelection unchecks every button added so far. A button's initial
 * checked state comes from the specialty's soft flags before its saved selection, and that state
 * is reported to the listener as each button is added.
 */
package app.meta.student.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.meta.student.R;
import app.meta.student.domain.entity.Specialty;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public final class SpecialtiesLayout extends FlexboxLayout {

    private List<CheckableButton> specialtyButtons = new ArrayList<>();
    private AdvancedFilterSelectedListener advancedFilterSelectedListener;

    public SpecialtiesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialtiesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setFlexWrap(FlexWrap.WRAP);
        setAlignItems(AlignItems.FLEX_START);
        setAlignContent(0);
    }

    public void clearSelection() {
        // Unchecking a checked button fires its change listener, so clearing reports every
        // deselection.
        for (CheckableButton button : specialtyButtons) {
            button.setChecked(false);
        }
    }

    /**
     * Creates and adds specialty buttons to the layout
     * @param specialties List of {@link Specialty} containing the specialties
     *                    the buttons are to be populated for.
     * @param key The key associated with the provided specialties. This value is supplied back to
     *            the listener together with the specialty whose selection changed.
     */
    public void addSpecialties(List<Specialty> specialties, String key) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The lambda captures each specialty and the key, so every report names the specialty
        // whose button changed.
        for (final Specialty specialty : specialties) {
            CheckableButton specialtyButton = (CheckableButton) inflater.inflate(R.layout.button_specialty,
                    this, false);
            specialtyButton.setText(specialty.getName());

            specialtyButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (advancedFilterSelectedListener != null) {
                    advancedFilterSelectedListener.onSelectionChanged(specialty, key, isChecked);
                }

                notifyListener(specialty, key, isChecked);
            });

            // Worked through the checks below: soft-selected wins even if also soft-deleted;
            // soft-deleted alone forces false; otherwise the saved selection decides.
            boolean isSpecialtySelected = isSpecialtySelected(specialty);

            // The change listener is already set, so checking a preselected specialty here fires
            // it.
            specialtyButton.setChecked(isSpecialtySelected);

            // Reports the initial state even when setChecked changed nothing, so unselected
            // specialties are reported too.
            notifyListener(specialty, key, isSpecialtySelected);

            addView(specialtyButton);
            // Tracked so that clearSelection can reach every button added by any call.
            specialtyButtons.add(specialtyButton);
        }
    }

    private boolean isSpecialtySelected(Specialty specialty) {
        if (specialty.isSoftSelected()) {
            return true;
        }

        if (specialty.isSoftDeleted()) {
            return false;
        }

        return specialty.isSelected();
    }

    private void notifyListener(Specialty specialty, String key, boolean isSelected) {
        if (advancedFilterSelectedListener != null) {
            advancedFilterSelectedListener.onSelectionChanged(specialty, key, isSelected);
        }
    }

    public void setAdvancedFilterSelectedListener(AdvancedFilterSelectedListener advancedFilterSelectedListener) {
        this.advancedFilterSelectedListener = advancedFilterSelectedListener;
    }

    public interface AdvancedFilterSelectedListener {
        void onSelectionChanged(Specialty specialty, String key, boolean isSelected);
    }
}
