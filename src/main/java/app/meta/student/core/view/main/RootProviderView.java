/*
 * Callbacks that update the provider home: the current student, the free-session banner, the share
 * prompt, the location prompt, the filter bar and the no-results state.
 */
package app.meta.student.core.view.main;

import androidx.core.util.Pair;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

/**
 * View of the provider home, driven by StudentInfoPresenter.
 */
public interface RootProviderView extends BaseView {
    void onStudentInfoChanged(Pair<Student, Boolean> studentUpdate);
    void setCounselorOnly(boolean counselorOnly);
    void setFreeSessionInfo(String title, String body);
    void showFreeSessionBanner();
    void setShareInfoText(String text);
    void showShareInfoPrompt();
    void setFilterBarHidden(boolean hidden);
    void setFilterButtonText(int stringId);
    /**
     * A single call both shows or hides the location prompt and supplies the region it mentions.
     */
    void setLocationPrompt(boolean visible, String currentRegion);
    void setNoResultsVisible(boolean visible);
    void showAddFilter();
    void showFilters();
}
