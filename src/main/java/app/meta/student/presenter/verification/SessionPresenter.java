/*
 * On attach, reruns app initialization when the clear-data flag is set. It tracks the request and
 * hides loading once the request ends. Success logs the logout and resets the flag, and failure
 * shows the generic error. The two click handlers log an analytics event and toggle the view's
 * refresh state.
 */
package app.meta.student.presenter.verification;

import app.meta.student.MetaApp;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.util.Analytics;
import app.meta.student.presenter.view.drawer.RefreshView;

public final class SessionPresenter extends BasePresenter<RefreshView> {

    public static SessionPresenter create() {
        return new SessionPresenter();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Resets the clear flag so that the next onViewAttached does not run initialization again.
     */
    private void clearSession() {
        Analytics.logLogout();
        AppPreferences.getInstance().setClearData(false);
    }

    /**
     * Logs the change-phone-number visit, then shows the refresh state.
     */
    public void onSignInClick() {
        RefreshView view = getView();
        if (view == null) {
            return;
        }
        Analytics.logChangePhoneNumberVisited();
        view.showRefresh();
    }

    /**
     * Logs the forgot-password visit, then hides the refresh state.
     */
    public void onSignUpClick() {
        RefreshView view = getView();
        if (view == null) {
            return;
        }
        Analytics.logForgotPasswordVisited();
        view.hideRefresh();
    }

    @Override
    protected void onViewAttached() {
        // Nothing runs when the flag is false. doFinally hides loading after success, failure or
        // disposal.
        if (AppPreferences.getInstance().getClearData()) {
            disposables.add(MetaApp.getInstance().initializeAsync()
                    .doOnSubscribe(isInitialized -> SessionPresenter.this.trackRequest(isInitialized))
                    .doFinally(() -> SessionPresenter.this.hideLoading())
                    .subscribe(() -> clearSession(), throwable -> showGenericError(throwable))
            );
        }
    }
}
