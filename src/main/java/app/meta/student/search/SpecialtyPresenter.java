/*
 * Fills the specialty picker for a category name. showSpecialties asks SpecialtyFilterStore for
 * either the mental-health or the lawyer category list and sends each category's specialties to
 * the view, skipping categories without any. Called with no view attached, it stores the category,
 * and onViewAttached replays it. Selection changes from the specialties layout are forwarded
 * straight to the view.
 */
package app.meta.student.search;

import android.text.TextUtils;

import app.meta.student.domain.db.SpecialtyFilterStore;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.domain.entity.SpecialtyCategory;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.CollectionUtils;
import app.meta.student.presenter.view.filter.SpecialtyPickerView;
import app.meta.student.ui.customview.SpecialtiesLayout;

import java.util.List;

public final class SpecialtyPresenter extends BasePresenter<SpecialtyPickerView>
        implements SpecialtiesLayout.AdvancedFilterSelectedListener {
    /**
     * Category requested while no view was attached; cleared once it has been shown.
     */
    private String pendingCategory;

    public static SpecialtyPresenter create() {
        return new SpecialtyPresenter();
    }

    @Override
    protected void loadData() {
        // do nothing
        // we have to override this even though we don't need to load data
    }

    public void clearSpecialties() {
        SpecialtyPickerView v = getView();
        if (v == null) {
            return;
        }
        v.showDone();
    }

    /**
     * Only "Mental Health" picks the mental-health categories; any other value, including null,
     * picks the lawyer categories, while isLawyers is true only for exactly "Lawyer". For example
     * "Legal" gets lawyer categories with isLawyers false.
     */
    public void showSpecialties(String category) {
        SpecialtyPickerView v = getView();
        if (v == null) {
            // Keep the category until a view is attached
            pendingCategory = category;
            return;
        }
        pendingCategory = null;
        v.showCancel();

        List<SpecialtyCategory> categories;
        if ("Mental Health".equals(category)) {
            categories = SpecialtyFilterStore.getInstance().getMentalHealthCategories();
        } else {
            categories = SpecialtyFilterStore.getInstance().getLawyerCategories();
        }
        boolean isLawyers = "Lawyer".equals(category);
        for (SpecialtyCategory sc : categories) {
            List<Specialty> specialties =
                    SpecialtyFilterStore.getInstance().getSpecialtiesForCategory(sc);
            // Categories with no specialties are skipped, so the view gets no empty section.
            if (CollectionUtils.isEmpty(specialties)) {
                continue;
            }
            v.showSpecialties(sc.getName(), specialties, category, isLawyers);
        }
    }

    @Override
    public void onSelectionChanged(Specialty specialty, String label, boolean isSelected) {
        SpecialtyPickerView v = getView();
        if (v == null) {
            return;
        }
        v.showSpecialty(specialty, label, isSelected);
    }

    /**
     * A null or empty pending category is ignored, so attaching without an earlier request shows
     * nothing.
     */
    @Override
    protected void onViewAttached() {
        if (!TextUtils.isEmpty(pendingCategory)) {
            showSpecialties(pendingCategory);
        }
    }
}
