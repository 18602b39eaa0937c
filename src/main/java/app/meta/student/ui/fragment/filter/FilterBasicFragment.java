/*
 * Shows four fixed specialty toggles and hands the presenter each toggle's checked-state stream,
 * tagged with a filter key. Specialties the presenter reports go to the parent fragment when it
 * implements FilterListener. Clear requests go to the parent when it implements
 * BasicFilterParentListener. showEmpty unchecks every toggle, onRefresh asks the presenter to
 * clear the checks, and tapping the advanced-filter text asks the presenter to clear the
 * selection.
 */
package app.meta.student.ui.fragment.filter;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.meta.student.R;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.contract.BasicFilterParentListener;
import app.meta.student.contract.FilterListener;
import app.meta.student.contract.FilterSelectionListener;
import app.meta.student.search.SpecialtyFilterPresenter;
import app.meta.student.presenter.view.filter.SpecialtyView;
import app.meta.student.ui.customview.CheckableButton;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.Observable;

import java.util.List;

public final class FilterBasicFragment
        extends KeyboardFragment<SpecialtyFilterPresenter>
        implements SpecialtyView, FilterSelectionListener {

    @BindView(R.id.basic_filter_anxious_text)
    CheckableButton anxiousButton;
    @BindView(R.id.basic_filter_depressed_text)
    CheckableButton depressedButton;
    @BindView(R.id.basic_filter_sexuality_text)
    CheckableButton sexualityButton;
    @BindView(R.id.basic_filter_addiction_text)
    CheckableButton addictionButton;
    /**
     * Groups the same four buttons that are bound one by one above, so showEmpty can reset them in
     * a single loop.
     */
    @BindViews({
            R.id.basic_filter_anxious_text,
            R.id.basic_filter_depressed_text,
            R.id.basic_filter_sexuality_text,
            R.id.basic_filter_addiction_text
    })
    List<CompoundButton> basicFilters;
    /**
     * Both parent callbacks are set in onAttach only when the parent implements that interface,
     * and cleared in onDetach, so each use is null-checked.
     */
    private BasicFilterParentListener basicParentListener;
    private FilterListener listener;

    public static FilterBasicFragment newInstance() {
        return new FilterBasicFragment();
    }

    @Override
    public void showSpecialty(final Specialty specialty, final String group,
                                    final boolean selected) {
        // Dropped silently while no FilterListener parent is attached.
        if (null != listener) {
            listener.onSpecialtySelected(specialty, group, selected);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().clearChecks();
    }

    @Override
    public void clearSelection() {
        if (null != basicParentListener) {
            basicParentListener.onClearFilters();
        }
    }

    @Override
    protected void bindInputs() {
        super.bindInputs();
        // Each key string travels with its button's checked-change stream, so the presenter knows
        // a button only by this key.
        getPresenter().loadFilters(
                new FilterToggle("anxiety_stress", RxCompoundButton.checkedChanges(anxiousButton)),
                new FilterToggle("depression", RxCompoundButton.checkedChanges(depressedButton)),
                new FilterToggle("gender_sexuality", RxCompoundButton.checkedChanges(sexualityButton)),
                new FilterToggle("substance_abuse", RxCompoundButton.checkedChanges(addictionButton)));
    }

    @Override
    protected SpecialtyFilterPresenter createPresenter() {
        return SpecialtyFilterPresenter.create();
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @OnClick(R.id.basic_filter_advanced_filter_text)
    public void onAdvancedFilterTextClicked() {
        getPresenter().clearSelection();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_basic;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        final Fragment parent = getParentFragment();
        // The two checks are independent: the parent may implement either interface, both, or
        // neither.
        if (parent instanceof BasicFilterParentListener) {
            basicParentListener = (BasicFilterParentListener) parent;
        }
        if (parent instanceof FilterListener) {
            listener = (FilterListener) parent;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        basicParentListener = null;
        listener = null;
    }

    @Override
    public void showEmpty() {
        // Unchecks each grouped button, whatever its current state.
        for (final CompoundButton checkable : basicFilters) {
            checkable.setChecked(false);
        }
    }

    /**
     * Pairs a filter key with a stream of checked states. Both are fixed at construction and only
     * read afterwards.
     */
    public static class FilterToggle {
        private String key;
        private Observable<Boolean> state;

        public FilterToggle(final String key, final Observable<Boolean> state) {
            this.key = key;
            this.state = state;
        }

        public String getKey() {
            return key;
        }

        public Observable<Boolean> getState() {
            return state;
        }
    }
}
