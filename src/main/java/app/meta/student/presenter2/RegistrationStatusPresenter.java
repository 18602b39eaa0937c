/*
 * Shows which secondary registration steps a student still has to finish. Each attach records in
 * AppPreferences that the screen was shown and that extras are pending, then loads the current
 * student info. When the status is complete, the extras flag is cleared and the user moves on;
 * otherwise the contact, payment, insurance and identification steps are flagged individually. A
 * presenter built with registrationRequired also shows a one-time registration-required message.
 * navigateToNext records whether the step was skipped and goes home when home is showing,
 * otherwise to onboarding.
 */
package app.meta.student.presenter2;

import app.meta.student.R;
import app.meta.student.repository.StudentRepository;
import app.meta.student.core.Navigator;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.AllStudentInfo;
import app.meta.student.domain.entity.Student;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.core.view.register.SecondaryRegistrationView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RegistrationStatusPresenter extends BasePresenter<SecondaryRegistrationView> {

    /**
     * One-shot flag from newInstance, cleared after its message has been shown once.
     */
    private boolean registrationRequired;

    private void showStatus(AllStudentInfo studentInfo) {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        Student student = studentInfo.getStudent();
        // A null status is treated as incomplete, with every registration step still required.
        if (student.getStatus() != null && student.getStatus().isComplete()) {
            // The extras flag set in onViewAttached is cleared once registration is complete.
            AppPreferences.getInstance().setRegisterExtras(false);
            navigateToNext(false);
            return;
        }
        // Each step is flagged on its own, so a partial status marks only the steps it has not
        // completed.
        view.setContactRegistrationRequired(student.getStatus() == null || !student.getStatus().hasCompletedContactRegistration());
        view.setPaymentRegistrationRequired(student.getStatus() == null || !student.getStatus().hasCompletedPaymentRegistration());
        view.setInsuranceRegistrationRequired(student.getStatus() == null || !student.getStatus().hasCompletedInsuranceRegistration());
        view.setIdentificationRegistrationRequired(student.getStatus() == null || !student.getStatus().hasCompletedIdentificationRegistration());
    }

    private void showRegistrationRequired() {
        SecondaryRegistrationView view = getView();
        if (view == null || !registrationRequired) {
            return;
        }

        // Cleared before the message is shown, so it appears once per presenter however often the
        // view reattaches.
        registrationRequired = false;
        view.showMessage(R.string.registration_required_before_interaction);
    }

    public void openStudentProfile() {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        view.showStudentProfile();
    }

    public void openPaymentRegistration() {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        view.showPaymentRegistration();
    }

    public void openInsuranceRegistration() {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        view.showInsuranceRegistration();
    }

    public void openIdentificationRegistration() {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        view.showIdentificationRegistration();
    }

    public void navigateToNext(boolean skipped) {
        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        // Stores whether the user skipped, and resets the foursquare extras flag before leaving.
        AppPreferences.getInstance().setSecondaryRegistrationSkipped(skipped);
        AppPreferences.getInstance().setFourSquareExtras(false);
        if (Navigator.getInstance().isHomeShowing()) {
            view.showHome();
        } else {
            view.showOnboarding();
        }
    }

    @Override
    protected void onViewAttached() {
        // Both preferences are set on every attach, before the student info arrives.
        AppPreferences.getInstance().setRegisterExtrasScreenShown(true);
        AppPreferences.getInstance().setRegisterExtras(true);
        disposables.add(
                StudentRepository.create().getCurrentStudentInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showStatus,
                                throwable -> logError(throwable))
        );
        showRegistrationRequired();

        SecondaryRegistrationView view = getView();
        if (view == null) {
            return;
        }
        int message = R.string.welcome;
        // welcome_back is used only when consumeSecondaryRegistrationShown returns true; otherwise
        // the plain welcome text stays.
        if (AppPreferences.getInstance().consumeSecondaryRegistrationShown()) {
            message = R.string.welcome_back;
        }
        view.setWelcomeText(message);
    }

    private RegistrationStatusPresenter() {
    }

    private RegistrationStatusPresenter(boolean registrationRequired) {
        this();
        this.registrationRequired = registrationRequired;
    }

    public static RegistrationStatusPresenter newInstance(boolean registrationRequired) {
        RegistrationStatusPresenter presenter = new RegistrationStatusPresenter(registrationRequired);
        return presenter;
    }

    @Override
    protected void loadData() {
    }
}
