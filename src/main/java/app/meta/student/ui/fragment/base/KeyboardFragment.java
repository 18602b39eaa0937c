/*
 * Keyboard changes are posted to the view's handler, so they run on the view's thread after the
 * current message rather than at once. Each keyboard call returns quietly when the context, the
 * input method service, the view or its handler is missing. The host reference that error lists go
 * to is captured in onAttach and cleared in onDetach. Subclasses can keep the keyboard open by
 * overriding the single hook.
 */
package app.meta.student.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.base.BaseView;

import app.mvp.BaseFragment;

import java.util.List;

import moe.banana.jsonapi2.Error;

/**
 * Hides the soft keyboard when the view is created and before it is destroyed, unless
 * shouldHideKeyboard returns false; showErrors passes the errors on to the host, if it is a BaseView.
 */
public abstract class KeyboardFragment<P extends BasePresenter> extends BaseFragment<P> implements BaseView {
    /**
     * Host activity seen as a BaseView; non-null only between onAttach and onDetach, and only when
     * the host implements BaseView.
     */
    BaseView keyboardListener;

    /**
     * Read each time a hide would happen, so an override may decide per call, both after view
     * creation and before teardown.
     */
    protected boolean shouldHideKeyboard() {
        return true;
    }

    private void hideKeyboardIfNeeded() {
        if (shouldHideKeyboard()) {
            hideKeyboard();
        }
    }

    @Override
    protected void beforeViewDestroyed() {
        super.beforeViewDestroyed();
        hideKeyboardIfNeeded();
    }

    @Override
    public void hideKeyboard() {
        Context context = getContext();
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = getView();
        if (view == null) return;
        // getHandler returns null while the view is not attached to a window; the hide is then
        // skipped rather than queued for later.
        Handler h = view.getHandler();
        if (h == null) return;
        // The window token is read when the posted task runs, not when it is queued.
        h.post(() -> imm.hideSoftInputFromWindow(view.getWindowToken(), 0));
    }

    protected void showKeyboard(View view) {
        final Context context = getContext();
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        Handler h = view.getHandler();
        if (h == null) return;
        // SHOW_IMPLICIT asks for the keyboard without forcing it open.
        h.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a BaseView, the listener stays null and showErrors does nothing.
        if (context instanceof BaseView) {
            keyboardListener = ((BaseView) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        keyboardListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideKeyboardIfNeeded();
    }

    @Override
    public void showErrors(List<Error> errors) {
        if (keyboardListener != null)
            keyboardListener.showErrors(errors);
    }
}
