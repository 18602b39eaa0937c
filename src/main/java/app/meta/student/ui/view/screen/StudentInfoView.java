/*
 * Lists what the student-profile presenter can ask of its screen: show the stored name,
 * university, address and student id, toggle the id field, the save button and the clear button,
 * and open or close the university picker and the region dialog.
 */
package app.meta.student.ui.view.screen;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Student profile contract (StudentInfoPresenter, ProfileFragment).
 */
public interface StudentInfoView extends BaseView {
    void showFirstName(String firstName);
    void showLastName(String lastName);
    void showUniversityName(String universityName);
    void showAddress(String address);
    void showUniversityStudentId(String universityStudentId);
    void setUniversityIdVisible(boolean visible);
    void setSaveEnabled(boolean enabled);
    /**
     * Takes the first name along with the region name, so the dialog text can include both.
     */
    void showRegionDialog(String firstName, String regionName);
    void showClearButton();
    void hideClearButton();
    void openUniversityPicker();
    void hideUniversityPicker();
    void clearError();
    /**
     * Paired with showRegionDialog; only the presenter knows when the region lookup has ended.
     */
    void hideRegionLoading();
    void close();
}
