package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

import java.util.Date;

/**
 * Edit-profile contract. Most fields arrive as Strings, but the date picker's date arrives as
 * java.util.Date.
 */
public interface EditProfileView extends BaseView {
    void setUniversityStudentIdVisible(boolean isVisible);
    void showLastName(String lastName);
    void showUniversityStudentId(String universityStudentId);
    void showFirstName(String firstName);
    void showLocation(String location);
    void showDob(String dob);
    void showMetaPermission(String detail);
    void openUniversitySearch();
    void openAddressInput();
    void setHintAnimationEnabled(boolean isEnabled);
    void setUniversityEnabled(boolean isEnabled);
    /**
     * The message comes before the url. Both are Strings, so a swapped call still compiles.
     */
    void showRegionNotSupported(String message, String url);
    void showUniversityName(String name);
    void showSaved();
    void setSaveEnabled(boolean isEnabled);
    void showDatePicker(Date date);
    void showDobError(String error);
    void onBack();
    void hideStudentCheckBox();
    void setNotStudent(boolean notStudent);
}
