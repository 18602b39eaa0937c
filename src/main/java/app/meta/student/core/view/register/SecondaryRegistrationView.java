/*
 * Callbacks for the paperwork checklist: four required flags, a welcome text given as a resource
 * id, and show* calls that each open one registration step or leave for home, onboarding or the
 * profile.
 */
package app.meta.student.core.view.register;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Paperwork checklist contract (RegistrationStatusPresenter). Each set*RegistrationRequired gets
 * true while that step is still to be done.
 */
public interface SecondaryRegistrationView extends BaseView {
    void setContactRegistrationRequired(boolean required);
    void setPaymentRegistrationRequired(boolean required);
    void setInsuranceRegistrationRequired(boolean required);
    void setIdentificationRegistrationRequired(boolean required);
    void setWelcomeText(int textId);
    void showHome();
    void showOnboarding();
    void showStudentProfile();
    void showPaymentRegistration();
    void showInsuranceRegistration();
    void showIdentificationRegistration();
}
