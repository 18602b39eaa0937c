/*
 * DialogFragment base that pairs a screen with its presenter and a hosting MvpActivity. onCreate
 * builds the presenter and picks the theme. onCreateView inflates getLayoutId, binds views and
 * runs setupViews. onStart attaches the presenter to this view before onViewReady, so the subclass
 * hooks run in that order. Loading state goes to the host activity; the other BaseView calls are
 * empty defaults for subclasses to override.
 */
package app.meta.student.ui.fragment.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

import app.meta.student.R;
import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.base.BaseView;

import butterknife.ButterKnife;

import app.mvp.MvpActivity;

import java.util.List;

import moe.banana.jsonapi2.Error;

public abstract class MvpFragment<P extends BasePresenter> extends DialogFragment implements BaseView {
    private P presenter;
    /**
     * Host activity; set in onAttach and cleared in onDetach, so setLoading does nothing outside
     * that span.
     */
    private MvpActivity activityListener;

    protected final P getPresenter() {
        return presenter;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected void setupViews() {
    }

    protected void onViewReady() {
    }

    protected void applyTheme() {
        // The dark theme is chosen only on API 29 and later when night mode is on; older devices
        // always get AppTheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isDarkMode()) {
            setStyle(STYLE_NORMAL, R.style.DarkAppTheme);
        } else {
            setStyle(STYLE_NORMAL, R.style.AppTheme);
        }
    }

    private boolean isDarkMode() {
        // Keeps only the night bits of uiMode: UI_MODE_NIGHT_YES gives true, while
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED gives false.
        return (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (activityListener == null) return;
        activityListener.setLoading(isLoading);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MvpActivity) {
            activityListener = (MvpActivity) getActivity();
        } else {
            // The fragment must be hosted by an MvpActivity, because setLoading forwards the loading
            // state to it.
            throw new IllegalStateException("Fragment attaching to non-Base Activity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = createPresenter();
        // setStyle has to run before the dialog is built in onCreateDialog, which onCreate
        // precedes.
        applyTheme();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before setupViews, so setupViews can use the bound fields.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Attached on each start and before onViewReady, so onViewReady can call into a presenter
        // that already holds this view.
        presenter.attachView(this);
        onViewReady();
    }


    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public void showMessage(int message) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showErrors(List<Error> errors) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setContentVisible(boolean visible) {
    }
}
