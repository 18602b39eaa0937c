/*
 * Fragment base that requires its host activity to be an ActionBarHost and reports toolbar and
 * content state to it. setupToolbar reports the enabled flag, setupViews reports an index and the
 * content visibility, and later visibility, count and flag changes are sent as subclasses make
 * them. Subclasses steer these reports through the shouldLoadOnStart, shouldShowOnCreate and
 * getListenerValue hooks. Every report is dropped while no host is attached.
 */
package app.meta.student.ui.fragment.base;

import android.content.Context;

import app.meta.student.core.host.ActionBarHost;
import app.meta.student.presenter.base.BasePresenter;

public abstract class ListenerFragment<P extends BasePresenter> extends KeyboardFragment<P> {
    private ActionBarHost listener;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (listener != null) {
            // The enabled flag sent here comes from shouldLoadOnStart, so overriding that hook
            // also changes this first report.
            listener.onEnabledChanged(shouldLoadOnStart());
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (listener != null) {
            listener.onIndexChanged(getListenerValue());
        }
        // Always runs, even when there is no listener, so that the parent setContentVisible still
        // receives the visibility.
        setContentVisible(shouldShowOnCreate());
    }

    protected boolean shouldShowOnCreate() {
        return true;
    }

    @Override
    public void setContentVisible(boolean visible) {
        super.setContentVisible(visible);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    protected void setListenerValue(int value) {
        if (listener != null) {
            listener.onCountChanged(value);
        }
    }

    /**
     * A root screen shows no up button.
     */
    protected void setRootScreen(boolean isRoot) {
        if (isRoot) {
            // Sends a count of zero; passing false sends nothing and leaves the host's last count
            // in place.
            setListenerValue(0);
        }
    }

    public void setListenerFlag(boolean flag) {
        if (listener != null) {
            listener.onEnabledChanged(flag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ActionBarHost) {
            listener = (ActionBarHost) context;
        } else {
            // super.onAttach has already run, so KeyboardFragment may already hold the host when
            // this throws.
            throw new IllegalStateException("Context does not implement " + ActionBarHost.class);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    protected int getListenerValue() {
        return 0;
    }
}
