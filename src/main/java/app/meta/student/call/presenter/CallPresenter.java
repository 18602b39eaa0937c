/*
 * Runs the call setup screen. It fetches a pair of call info and provider from the
 * SessionProvider, stores the provider and ids, and routes by call status: it starts an ongoing
 * call, shows the incoming or outgoing fragment, or disconnects. Loading starts on the first view
 * attach when an auth token exists, or whenever attachCallSession is called. mLoginCheckStarted
 * and mProvider stop repeat loads across attaches, and detach clears subscriptions and resets that
 * guard. Failures are reported, shown as a message, and close the view.
 */
package app.meta.student.call.presenter;

import android.annotation.SuppressLint;

import app.meta.student.R;
import app.meta.student.domain.call.SessionProvider;
import app.meta.student.domain.dao.FreeSessionsDao;
import app.meta.student.domain.dao.SessionDao;
import app.meta.student.domain.db.AppPreferences;
import app.meta.student.domain.entity.Provider;
import app.meta.student.presenter.view.timer.TimerView;
import app.meta.student.util.CrashReporter;

import app.galtavik.call.CallInfo;

import androidx.core.util.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class CallPresenter extends app.galtavik.call.CallPresenter<TimerView> {

    private SessionProvider mCallSession;
    private Provider mProvider;
    private String mCallerName;
    private String mCallToken;

    /**
     * Holds the cache clear and the call info fetch; clear() on detach cancels them but, unlike
     * dispose(), leaves the container usable for later adds.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Set when an attach starts a load and reset on detach; together with mProvider it keeps a
     * reattach from fetching again.
     */
    private boolean mLoginCheckStarted = false;

    /**
     * Creates new instance of call presenter
     * @param sessionProvider the session provider
     * @return the new instance of {@link CallPresenter}
     */
    public static CallPresenter newInstance(SessionProvider sessionProvider) {
        return new CallPresenter(sessionProvider);
    }

    private CallPresenter() {

    }

    /**
     * mCallSession must be non-null before loadCallInfo runs, because it is dereferenced there.
     */
    private CallPresenter(SessionProvider sessionProvider) {
        this();
        mCallSession = sessionProvider;
    }

    /**
     * Deletes the cached free sessions and sessions in the background.
     */
    public void clearCachedSessions() {
        // Both deletes run in one action on the io scheduler; if the first throws, the second is
        // skipped, and onErrorComplete swallows the error so nothing is reported.
        mDisposables.add(io.reactivex.Completable.fromAction(() -> {
            FreeSessionsDao.getInstance().deleteFreeSessions();
            SessionDao.getInstance().deleteSessions();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorComplete()
                .subscribe());
    }

    @SuppressLint("CheckResult")
    @Override
    public void showConnecting() {
    }

    @Override
    protected void onViewAttached() {
        TimerView view = getView();
        if (view == null) {
            return;
        }
        // Once the provider has loaded, or a load has begun during this attach, reattaching does
        // not refetch.
        if (mProvider != null || mLoginCheckStarted) {
            return;
        }
        mLoginCheckStarted = true;
        // With no auth token the error path runs directly, so the user sees the failure message
        // and the view closes without a fetch.
        if (!AppPreferences.getInstance().hasAuthToken()) {
            onCallInfoError(new IllegalStateException("Could not complete call because user is not logged in"));
        } else {
            loadCallInfo();
        }
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        if (mDisposables != null) {
            // Cancelling the in-flight fetch here keeps onCallInfoLoaded from running after
            // detach; the guard reset below lets the next attach retry if mProvider is still null.
            mDisposables.clear();
        }
        mLoginCheckStarted = false;
    }

    @Override
    public void showPermissionError() {
        TimerView view = getView();
        if (view == null) {
            return;
        }
        view.showPermissionError();
    }

    /**
     * Property getter for mProvider
     * @return the mProvider
     */
    public Provider getProvider() {
        return mProvider;
    }

    /**
     * Property getter for mCallToken
     * @return the mCallToken
     */
    public String getCallId() {
        // Returns the Galtavik id read from the call info; null until it has loaded.
        return mCallToken;
    }

    /**
     * Called when use clicks cancel/close button.
     */
    public void onCancelClicked() {
        TimerView view = getView();
        if (view == null) {
            return;
        }
        view.close();
    }

    /**
     * Called when user clicks retry button.
     */
    public void onRetryClicked() {
        TimerView view = getView();
        if (view == null) {
            return;
        }
        view.close();
    }

    /**
     * Attaches the call session provider and loads the call info.
     * @param sessionProvider the session provider
     */
    public void attachCallSession(SessionProvider sessionProvider) {
        // Loads without checking mLoginCheckStarted or the auth token, so calling it after an
        // attach has started a load begins a second fetch.
        mCallSession = sessionProvider;
        loadCallInfo();
    }

    private void loadCallInfo() {
        // Results are moved to the main thread because both callbacks touch the view.
        Disposable disposable = mCallSession.fetchSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> onCallInfoLoaded(pair), (error) -> onCallInfoError(error));
        mDisposables.add(disposable);
    }

    private void onCallInfoLoaded(Pair<CallInfo, Provider> call) {
        TimerView view = getView();
        // Without a view or the inherited screen, nothing is stored, so mProvider stays null and a
        // later attach may load again.
        if (view == null || screen == null) {
            return;
        }
        mProvider = call.second;
        mCallerName = call.first.getSessionId();
        mCallToken = call.first.getGaltavikId();
        // For example, status "incoming" shows the incoming fragment, and any unlisted status
        // disconnects; initCall below still runs for every status.
        switch (call.first.getCallStatus()) {
            case "ongoing":
                // The first flag is read as "HAS_VIDEO", so it carries the call type.
                startCall("video".equals(call.first.getCallType()), false);
                break;
            case "incoming":
                screen.showIncomingCallFragment(call.first);
                break;
            case "outgoing":
                screen.showCallFragment(call.first);
                break;
            default:
                screen.disconnectCall(false);
                break;
        }
        initCall(call.first);
    }

    private void onCallInfoError(Throwable throwable) {
        // The error is reported even when no view is attached; only the UI steps need the view.
        CrashReporter.report(throwable);
        TimerView view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(false);
        view.showMessage(R.string.call_failed);
        view.close();
    }

}
