/*
 * Hosts three provider list fragments plus free-session, filter, no-results and region-prompt
 * views, all driven by StudentInfoPresenter. Student changes from the presenter are forwarded to
 * each child that implements StudentSelectionListener. A child's visibility change calls back
 * onLayoutChanged. That method hides the favorites list and shows the no-results block when
 * neither of the other two lists is visible, and tells the presenter whether to show the filter
 * bar. setLocationPrompt and setCounselorOnly hide child containers directly, and any later
 * onLayoutChanged recomputes the layout from those states.
 */
package app.meta.student.ui.fragment.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.contract.StudentSelectionListener;
import app.meta.student.presenter.main.StudentInfoPresenter;
import app.meta.student.core.view.main.RootProviderView;
import app.meta.student.domain.entity.Student;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.ViewCollections;

import java.util.List;

public final class RootProviderFragment extends KeyboardFragment<StudentInfoPresenter> implements RootProviderView, ProvidersListFragment.ProviderVisibilityListener {
    /**
     * Container ids of the child list fragments in this layout. The child loops and the favorites
     * check below all depend on this set.
     */
    private static final int[] childFragmentIds = new int[]{
            R.id.institution_counselors_fragment,
            R.id.mental_health_providers_fragment,
            R.id.favorite_providers_fragment,
    };
    /**
     * Shared setter used with ViewCollections to show or hide a whole group of views at once; the
     * index is ignored.
     */
    private static final Setter<View, Boolean> visibilitySetter = (view, value, index) -> view.setVisibility(value ? View.VISIBLE : View.GONE);

    @BindView(R.id.free_sessions_views)
    ViewGroup freeSessionsViews;
    @BindView(R.id.add_filter_text)
    TextView filterTextView;
    @BindView(R.id.free_sessions_title_text)
    TextView freeSessionsTitleTextView;
    @BindView(R.id.free_sessions_body_text)
    TextView freeSessionsBodyTextView;
    @BindView(R.id.free_sessions_notice_text)
    TextView freeSessionsNoticeTextView;
    @BindView(R.id.eligible_programs_bar)
    View freeSessionsBanner;
    @BindViews({R.id.provider_no_results_found_header, R.id.no_results_divider, R.id.provider_no_results_found_body})
    List<View> noResultsView;
    @BindViews({R.id.provider_region_not_supported_found_header, R.id.region_not_supported_divider, R.id.provider_region_not_supported_found_body})
    List<View> regionNotSupportedView;
    @BindView(R.id.provider_region_not_supported_found_body)
    TextView regionNotSupportedBodyTextView;

    public static RootProviderFragment newInstance() {
        return new RootProviderFragment();
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_root_provider;
    }

    @Override
    protected StudentInfoPresenter createPresenter() {
        return StudentInfoPresenter.create();
    }

    @Override
    public void setFreeSessionInfo(String title, String body) {
        freeSessionsTitleTextView.setText(title);
        freeSessionsBodyTextView.setText(body);
    }

    @Override
    public void onLayoutChanged() {
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        // set favorite visibility
        boolean noneVisible = true;
        for (int id : childFragmentIds) {
            // Favorites is left out of the check, so it only shows when at least one of the other
            // two lists is visible. Example: institution GONE and mental health VISIBLE gives
            // noneVisible false, so favorites is shown and no-results is hidden.
            if (id != R.id.favorite_providers_fragment && rootView.findViewById(id).getVisibility() == View.VISIBLE) {
                noneVisible = false;
                break;
            }
        }
        rootView.findViewById(R.id.favorite_providers_fragment).setVisibility(noneVisible ? View.GONE : View.VISIBLE);
        setNoResultsVisible(noneVisible);
        // The filter bar is requested only when some list is shown.
        getPresenter().setFilterBarVisible(!noneVisible);
    }

    @Override
    public void showShareInfoPrompt() {
        // The banner has no click action until the presenter asks for this prompt; from then on,
        // taps go to onAddFilterClicked.
        freeSessionsBanner.setOnClickListener(ignored -> getPresenter().onAddFilterClicked());
    }

    @Override
    public void setFilterButtonText(int stringId) {
        // The text changes only while the filter bar is visible. A bar hidden at this point keeps
        // its old text, even after it is shown again.
        if (filterTextView.getVisibility() == View.VISIBLE) {
            filterTextView.setText(stringId);
        }
    }

    @Override
    public void setShareInfoText(String studentName) {
        // The notice is filled and shown only if the free-session block is already visible, so
        // showFreeSessionBanner must come first.
        if (freeSessionsViews.getVisibility() == View.VISIBLE) {
            freeSessionsNoticeTextView.setText(studentName);
            freeSessionsNoticeTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddFilter() {
        Navigator.getInstance().showSessionPlan();
    }

    @Override
    public void showFilters() {
        Navigator.getInstance().showRootFilter();
    }

    @Override
    public void onStudentInfoChanged(androidx.core.util.Pair<Student, Boolean> permissions) {
        FragmentManager fm = getChildFragmentManager();

        // Children are found by container id in the child fragment manager. Containers with no
        // fragment, or with a fragment that does not listen, are skipped.
        for (int id : childFragmentIds) {
            Fragment fragment = fm.findFragmentById(id);
            if (fragment instanceof StudentSelectionListener) {
                ((StudentSelectionListener) fragment).onStudentResult(permissions);
            }
        }
    }

    @Override
    public void setCounselorOnly(boolean counselorOnly) {
        View rootView = getView();
        if (rootView == null) {
            return;
        }

        // Only the mental health list is hidden for counselor-only students; the other two lists
        // are left untouched here.
        rootView.findViewById(R.id.mental_health_providers_fragment).setVisibility(counselorOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setNoResultsVisible(boolean visible) {
        ViewCollections.set(noResultsView, visibilitySetter, visible);
    }

    @Override
    public void setLocationPrompt(boolean visible, String currentRegion) {
        ViewCollections.set(regionNotSupportedView, visibilitySetter, visible);

        if (visible) {
            // A null region falls back to the default region string in the message.
            regionNotSupportedBodyTextView.setText(getString(R.string.region_not_found, currentRegion == null ? getString(R.string.region_default) : currentRegion));
            for (int id : childFragmentIds) {
                // The view is checked on each pass; if it is gone, hiding stops and the remaining
                // containers stay as they were. This method does not itself call onLayoutChanged.
                if (getView() == null) {
                    return;
                }

                getView().findViewById(id).setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.add_filter_text)
    public void onFilterTextClicked() {
        // Tapping the filter text asks the presenter to reset filters. The binding wires this tap
        // through a debounced listener.
        getPresenter().onResetFilters();
    }

    @Override
    public void setFilterBarHidden(boolean hidden) {
        filterTextView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFreeSessionBanner() {
        freeSessionsViews.setVisibility(View.VISIBLE);
    }
}
