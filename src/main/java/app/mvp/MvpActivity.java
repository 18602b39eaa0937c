/*
 * Ties a presenter to an activity's lifecycle and implements MessageView with toasts, the window
 * title and a single loading dialog. onCreate builds the layout, the optional toolbar and the
 * presenter before afterViewCreated runs, so subclasses can use all three there. The presenter is
 * attached while the activity is started. onDestroy forces the loading dialog closed.
 */
package app.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.List;

import moe.banana.jsonapi2.Error;

/**
 * Base MVP activity. Sets the layout and the toolbar (when getToolbarId is not 0), creates the
 * presenter, then runs afterViewCreated; the presenter is attached in onStart and detached in
 * onStop. setLoading shows a loading dialog with the getLoadingMessageId text (none when 0).
 */
public abstract class MvpActivity<P extends BasePresenter> extends AppCompatActivity implements MessageView {
    private P presenter;
    /**
     * At most one dialog exists at a time; null means none is shown.
     */
    private ProgressDialog loadingDialog;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract int getToolbarId();

    protected abstract int getLoadingMessageId();

    protected P getPresenter() {
        return presenter;
    }

    protected void afterViewCreated() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getToolbarId() != 0) {
            // The id must point to an androidx Toolbar, or this cast fails.
            setSupportActionBar((Toolbar) findViewById(getToolbarId()));
        }
        // Created after the layout is set, so afterViewCreated can use both the views and the
        // presenter.
        presenter = createPresenter();
        afterViewCreated();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog so it does not remain attached to a destroyed window.
        setLoading(false);
        super.onDestroy();
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // The keyboard is hidden only when some view has focus; otherwise nothing happens.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setLoading(boolean loading) {
        if (!loading) {
            if (loadingDialog != null) {
                // Repeated hide calls are harmless, because the field is cleared after dismissing.
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            return;
        }
        // Repeated show calls keep the one existing dialog; for example, two setLoading(true)
        // calls followed by one setLoading(false) leave no dialog. A finishing activity shows
        // none.
        if (loadingDialog != null || isFinishing()) return;
        loadingDialog = new ProgressDialog(this);
        // The user cannot dismiss it; only setLoading(false) or onDestroy closes it.
        loadingDialog.setCancelable(false);
        if (getLoadingMessageId() != 0) {
            loadingDialog.setMessage(getString(getLoadingMessageId()));
        }
        loadingDialog.show();
    }

    @Override
    public void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String title) {
        // Sets the window title through the activity.
        super.setTitle(title);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showErrors(List<Error> errors) {
        if (errors == null || errors.isEmpty()) return;
        showMessage(errors.get(0).getDetail());
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setContentVisible(boolean visible) {
    }
}
