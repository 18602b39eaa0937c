/*
 * Builds the advanced specialty picker. For each category the presenter sends, it appends an
 * optional title and a SpecialtiesLayout to the holder, and wires each layout's selections back to
 * the presenter. Chosen specialties go through showSpecialty to the parent fragment when that
 * parent implements FilterListener. Typed search text goes to the presenter through onTextChanged.
 * showDone resets the selection in every layout, and showCancel wipes the holder together with the
 * tracked layouts.
 */
package app.meta.student.ui.fragment.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.contract.AdvancedFilterListener;
import app.meta.student.contract.FilterListener;
import app.meta.student.contract.FilterSelectionListener;
import app.meta.student.search.SpecialtyPresenter;
import app.meta.student.presenter.view.filter.SpecialtyPickerView;
import app.meta.student.ui.customview.SpecialtiesLayout;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public final class FilterAdvancedFragment
        extends KeyboardFragment<SpecialtyPresenter>
        implements SpecialtyPickerView, FilterSelectionListener, AdvancedFilterListener {

    @BindView(R.id.specialties_holder)
    LinearLayout specialtiesHolder;
    /**
     * Set in onAttach only when the parent fragment implements FilterListener, and cleared in
     * onDetach. It can be null at any time, so its use is null-checked.
     */
    private FilterListener listener;
    /**
     * Holds every inflated category layout so showDone can reach them, and showCancel
     * must empty it together with the holder views.
     */
    private List<SpecialtiesLayout> specialtyLayouts = new ArrayList<>();

    public static FilterAdvancedFragment newInstance() {
        return new FilterAdvancedFragment();
    }

    @Override
    public void showSpecialty(final Specialty specialty, final String title,
                                    final boolean selected) {
        // Selections made while detached, or under a parent that is not a FilterListener, are
        // dropped.
        if (null != listener) {
            listener.onSpecialtySelected(specialty, title, selected);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().clearSpecialties();
    }

    @Override
    public void showSpecialties(final String categoryTitle,
                                     final List<Specialty> specialties,
                                     final String category, final boolean hideTitle) {

        final Context context = getContext();

        // A null context means the fragment is not attached, so the category is skipped instead of
        // inflated.
        if (null == context) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(context);

        if (!hideTitle) {
            // Inflating with the holder as parent but attachToRoot false gives the view the
            // holder's layout params without adding it, so the addView below adds it exactly once.
            final TextView title = (TextView) inflater
                    .inflate(R.layout.text_specialty_category, specialtiesHolder, false);
            title.setText(categoryTitle);
            specialtiesHolder.addView(title);
        }

        final SpecialtiesLayout specialtiesLayout =
                (SpecialtiesLayout) inflater.inflate(R.layout.layout_specialties,
                        specialtiesHolder, false);
        // The presenter, not this fragment, receives the selections made inside the layout.
        specialtiesLayout.setAdvancedFilterSelectedListener(getPresenter());
        specialtiesLayout.addSpecialties(specialties, category);
        specialtiesHolder.addView(specialtiesLayout);
        // Layouts are only appended, so repeated calls grow the list. Only showCancel empties it.
        specialtyLayouts.add(specialtiesLayout);
    }

    @Override
    public void showDone() {
        for (final SpecialtiesLayout specialtiesLayout : specialtyLayouts) {
            // This resets the selections but keeps the layouts and their views in place.
            specialtiesLayout.clearSelection();
        }
    }

    @Override
    public void onTextChanged(final String query) {
        getPresenter().showSpecialties(query);
    }

    @Override
    protected SpecialtyPresenter createPresenter() {
        return SpecialtyPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_advanced;
    }

    @Override protected String getTitle() {
        return "";
    }

    @Override public void onAttach(final Context context) {
        super.onAttach(context);
        final Fragment parent = getParentFragment();
        if (parent instanceof FilterListener) {
            listener = (FilterListener) parent;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showCancel() {
        specialtiesHolder.removeAllViews();
        specialtyLayouts.clear();
    }
}
