/*
 * Callbacks that fill the insurance form and switch the extended, out-of-pocket and insurance
 * sections on or off. They also gate saving, open the date picker or provider selector, and hand a
 * Student to the next step.
 */
package app.meta.student.core.view.register;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Insurance form contract (InsurancePresenter, AddInsuranceInfoFragment).
 */
public interface InsuranceInfoView extends BaseView {
    /**
     * Takes the resource id of the status option to select.
     */
    void selectInsuranceStatus(int insuranceStatusResId);
    void setInsuranceProvider(String insuranceProvider);
    void setInsuranceInformation(String insuranceInformation);
    void setFirstName(String firstName);
    void setLastName(String lastName);
    void setDob(String dob);
    void setMemberId(String memberId);
    void setGroupId(String groupId);
    /**
     * The error text and whether it is shown are set by separate calls.
     */
    void setDobError(String dobError);
    void setDobErrorEnabled(boolean enabled);
    void setSaveEnabled(boolean enabled);
    void setExtendedInfoVisible(boolean visible);
    void setPayOutOfPocketVisible(boolean visible);
    void setInsuranceInfoVisible(boolean visible);
    void showDatePicker();
    void openInsuranceSelector();
    void navigateNext(Student student);
}
