/*
 * Base for the app's presenters, holding the shared disposables and helpers that turn request
 * outcomes into view updates. Almost every helper reads the view first and returns quietly when
 * none is attached. trackRequest is the exception: it stores its subscription before checking. The
 * error helpers differ in whether they log, stop the loading indicator, and show API error details
 * or a generic message. reload hands control to the subclass's loadData.
 */
package app.meta.student.presenter.base;

import android.text.TextUtils;

import app.meta.student.R;
import app.meta.student.repository.ApiErrors;
import app.meta.student.util.CrashReporter;
import app.meta.student.presenter.view.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;

/**
 * Shared presenter base; every request subscription goes into disposables so reload() can drop them
 * all before reloading.
 */
public abstract class BasePresenter<V extends BaseView> extends app.mvp.BasePresenter<V> {
    protected CompositeDisposable disposables = new CompositeDisposable();

    protected abstract void loadData();

    protected void onInit() {
    }

    /**
     * Returns true only when a view is attached and the document has errors. With no view it
     * returns false even for an erroneous document, so callers carry on as if it succeeded.
     */
    private boolean handleDocumentErrors(Document<? extends Resource> document, boolean stopLoading) {
        V view = getView();
        if (view == null) return false;

        if (!document.hasError()) return false;

        if (stopLoading) {
            view.setLoading(false);
        }

        view.showErrors(document.errors());
        return true;
    }

    protected boolean handleErrorsKeepLoading(Document<? extends Resource> document) {
        return handleDocumentErrors(document, false);
    }

    protected boolean handleErrorsStopLoading(Document<? extends Resource> document) {
        return handleDocumentErrors(document, true);
    }

    protected void logError(Throwable e) {
        CrashReporter.report(e);
    }

    protected void logAndDismissProgress(Throwable e) {
        logError(e);

        V view = getView();
        if (view == null) return;

        view.setLoading(false);
    }

    protected void logAndHideLoading(Throwable e) {
        logError(e);
        hideLoading();
    }

    protected void handleJsonApiError(Throwable e) {
        V view = getView();
        if (view == null) return;

        // Assumes e is an HttpException; a different Throwable would make this cast throw.
        Document<?> document = ApiErrors.parseDocument((HttpException) e);

        // The generic message is shown when no document could be parsed, or when the first error
        // has a code but an empty detail. For example, code set and detail "" gives the generic
        // text. Otherwise the document's own errors are shown.
        if (document == null || (document.hasError() && document.errors().get(0).getCode() != null && TextUtils.isEmpty(document.errors().get(0).getDetail()))) {
            view.setLoading(false);
            view.showMessage(R.string.generic_error);
        } else {
            view.setLoading(false);
            view.showErrors(document.errors());
        }
    }

    protected void showGenericError(Throwable e) {
        logError(e);

        V view = getView();
        if (view == null) return;

        view.showMessage(R.string.generic_error);
    }

    protected void hideProgressAndShowError(Throwable e) {
        logError(e);

        V view = getView();
        if (view == null) return;

        view.setLoading(false);
        view.showMessage(R.string.generic_error);
    }

    protected void trackRequest(Disposable d) {
        disposables.add(d);
        // This turns loading on, so a later callback such as hideLoading must turn it off.
        updateLoading(true);
    }

    protected void throwIfError(Document<?> document) {
        if (document.hasError()) {
            // Only the first error's detail becomes the exception message; thrown inside an Rx
            // operator, it reaches that chain's error consumer.
            throw new RuntimeException(ApiErrors.getFirstErrorDetail(document.errors()));
        }
    }

    @Override
    protected void updateLoading(boolean show) {
        V view = getView();
        if (view == null) return;

        view.setLoading(show);
    }

    protected void hideLoading() {
        updateLoading(false);
    }

    @Override
    protected void reload() {
        // clear() disposes the current subscriptions but leaves the container open for the ones
        // loadData adds.
        disposables.clear();
        loadData();
    }
}
