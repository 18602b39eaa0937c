/*
 * Callbacks that fill the contact form one field at a time and switch the save button on or off;
 * navigateNext passes a Student on to the next step.
 */
package app.meta.student.core.view.register;

import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.view.base.BaseView;

/**
 * Contact-information contract (StudentProfilePresenter, AddContactInformationFragment).
 */
public interface ContactInformationView extends BaseView {
    void setPersonalPhone(String personalPhone);
    /**
     * All four contact permissions arrive in one call.
     */
    void setPermissions(boolean allowEmail, boolean allowText, boolean allowPhone, boolean allowVoicemail);
    void setEmergencyName(String emergencyName);
    void setEmergencyPhone(String emergencyPhone);
    void setEmergencyRelationship(String emergencyRelationship);
    void setSaveEnabled(boolean enabled);
    void navigateNext(Student student);
}
