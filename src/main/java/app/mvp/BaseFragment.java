/*
 * Ties a presenter to a fragment's lifecycle and implements MessageView on top of the Android
 * context and the hosting MvpActivity. The presenter belongs to the fragment instance, not to its
 * view, so it outlives view recreation on the back stack. The view-level hooks and the back-stack
 * title listener are registered with each new view and released with it. Loading goes to the host
 * activity, and messages become short toasts that are dropped once the fragment is detached.
 */
package app.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import moe.banana.jsonapi2.Error;

/**
 * Base MVP fragment. The presenter is created in onCreate; the layout is inflated and bound in
 * onCreateView; setupToolbar and setupViews run once the view is created; the presenter is
 * attached in onStart and detached in onStop; bindInputs runs once per view, after the first
 * attach (whose reload clears the presenter's subscriptions, input bindings among them);
 * beforeViewDestroyed runs before the views are unbound. While the view lives, the fragment sets
 * its title again whenever it is back on top of its container.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements MessageView {
    /**
     * Created once in onCreate and kept through onDestroyView, so a fragment returning from the
     * back stack gets the same presenter, whose reload does not run again.
     */
    private P presenter;
    /**
     * Set only when the host is an MvpActivity; otherwise setLoading does nothing.
     */
    private MvpActivity activityListener;
    private Unbinder unbinder;
    /**
     * Reset in onDestroyView, so a recreated view gets bindInputs again at its next onStart.
     */
    private boolean inputsBound;
    /**
     * The last title passed to setTitle, kept even when no activity was available to show it.
     */
    private String title;
    /**
     * A screen opened over this one is added, so this view stays and nothing sets its title again
     * when that screen closes: the title this fragment last set comes back once it is its
     * container's top again.
     */
    private final FragmentManager.OnBackStackChangedListener titleRestorer = () -> {
        Activity activity = getActivity();
        // Only the fragment currently shown in its container restores its title. For example, with
        // A under B, popping B makes A the fragment found for this id, so A sets its title again.
        if (activity != null && getFragmentManager().findFragmentById(getId()) == this) {
            activity.setTitle(title);
        }
    };

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected String getTitle() {
        // With the default null, setupToolbar sets a null title.
        return null;
    }

    protected P getPresenter() {
        return presenter;
    }

    protected void setupToolbar() {
        setTitle(getTitle());
    }

    protected void setupViews() {
    }

    protected void bindInputs() {
    }

    protected void beforeViewDestroyed() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof MvpActivity) {
            activityListener = (MvpActivity) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so onDestroyView can release the view references bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupViews();
        // Added per view and removed in onDestroyView, so the listener never outlives the view it
        // serves.
        getFragmentManager().addOnBackStackChangedListener(titleRestorer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStart() {
        super.onStart();
        // Attaching first means the first reload has already run before bindInputs subscribes, so
        // the new input bindings are not cleared.
        presenter.attachView(this);
        if (!inputsBound) {
            inputsBound = true;
            bindInputs();
        }
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Listener removal and beforeViewDestroyed both come before unbind, while subclass view
        // fields are still bound.
        getFragmentManager().removeOnBackStackChangedListener(titleRestorer);
        beforeViewDestroyed();
        unbinder.unbind();
        unbinder = null;
        inputsBound = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public void hideKeyboard() {
        Context context = getContext();
        View view = getView();
        // The fragment may already be detached, or its view gone, when a presenter calls this.
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setLoading(boolean loading) {
        if (activityListener == null) return;
        activityListener.setLoading(loading);
    }

    @Override
    public void showMessage(int messageId) {
        Context context = getContext();
        if (context == null) return;
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Context context = getContext();
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String title) {
        // The title is stored even without an activity, so the back-stack restorer can show it
        // later.
        this.title = title;
        Activity activity = getActivity();
        if (activity == null) return;
        activity.setTitle(title);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void showErrors(List<Error> errors) {
        if (errors == null || errors.isEmpty()) return;
        // Only the first error's detail is shown; the rest are dropped.
        showMessage(errors.get(0).getDetail());
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setContentVisible(boolean visible) {
    }
}
