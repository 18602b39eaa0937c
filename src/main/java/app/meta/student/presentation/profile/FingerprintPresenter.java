/*
 * Backs the account-management screen's PIN, fingerprint and logout actions. Attaching the view
 * refreshes whether the fingerprint option is shown and checked. Turning fingerprint on stores the
 * preference and then starts fingerprint authentication. Logout runs the app's asynchronous
 * initialization while tracking the request, hides loading however it ends, and on success logs
 * the logout and opens login.
 */
package app.meta.student.presentation.profile;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.charge.ManageAccountView;
import app.meta.student.util.Analytics;
import app.meta.student.util.SessionChecker;

public final class FingerprintPresenter extends BasePresenter<ManageAccountView> {

    public static FingerprintPresenter create() {
        return new FingerprintPresenter();
    }

    private FingerprintPresenter() {
    }

    /**
     * Logs the logout and sends the user to login. It runs only after the app finishes its async
     * initialization in logout().
     */
    private void onLoggedOut() {
        ManageAccountView view = getView();
        if (view == null) {
            return;
        }
        Analytics.logLogout();
        view.showLogin();
    }

    public void changePin() {
        ManageAccountView view = getView();
        if (view == null) return;
        view.showCreatePin();
    }

    public void showUnavailableMessage() {
        ManageAccountView view = getView();
        if (view == null) return;
        view.showMessage(R.string.msg_fingerprint_unavailable);
    }

    public void setFingerprintEnabled(boolean enabled) {
        ManageAccountView view = getView();
        if (view == null) return;
        Analytics.logFingerprintSettingChanged(enabled);
        // The preference is saved before authentication starts, and it is saved for both on and
        // off; only enabling starts authentication.
        AppPreferences.getInstance().setAuthFingerprint(enabled);

        if (enabled) {
            view.startFingerprintAuth();
        }
    }

    public void logout() {
        ManageAccountView view = getView();
        if (view == null) return;

        // doFinally hides loading on both success and error, and the subscription is held in
        // disposables so it is dropped with the presenter.
        disposables.add(MetaApp.getInstance()
                .initializeAsync()
                .doOnSubscribe(this::trackRequest)
                .doFinally(this::hideLoading)
                .subscribe(this::onLoggedOut, this::showGenericError));
    }

    /**
     * The option is hidden entirely until a fingerprint is available, so the stored preference is
     * only shown to a user who can act on it.
     */
    public void refreshFingerprintState() {
        ManageAccountView view = getView();
        if (view == null) {
            return;
        }

        if (SessionChecker.isFingerprintAvailable()) {
            view.setFingerprintOptionVisible(true);
            view.setFingerprintChecked(AppPreferences.getInstance().getAuthFingerprint());
        } else {
            view.setFingerprintOptionVisible(false);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewAttached() {
        // Re-evaluated on every attach, so a fingerprint enrolled while the screen was away is
        // picked up.
        refreshFingerprintState();
    }

}
