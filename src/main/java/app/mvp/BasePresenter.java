/*
 * Holds one view between attach and detach and gives subclasses lifecycle hooks. Because loaded is
 * never reset, reload runs once over the presenter's whole life, while onViewAttached and
 * onViewDetached run on every attach and detach.
 */
package app.mvp;

/**
 * Base presenter: holds the view between attachView and detachView. The first attach runs
 * reload, every attach runs onViewAttached, every detach runs onViewDetached.
 */
public abstract class BasePresenter<V extends MessageView> {
    private V view;
    /**
     * Never cleared, so reattaching the same presenter never reloads.
     */
    private boolean loaded;

    public void attachView(V view) {
        this.view = view;
        if (!loaded) {
            loaded = true;
            reload();
        }
        onViewAttached();
    }

    public void detachView() {
        // The hook runs while getView still returns the view, so subclasses can use it there.
        onViewDetached();
        view = null;
    }

    protected V getView() {
        return view;
    }

    protected void onViewAttached() {
    }

    protected void onViewDetached() {
    }

    protected void updateLoading(boolean loading) {
        V view = getView();
        // Calls that arrive while no view is attached are dropped, not queued.
        if (view == null) return;

        view.setLoading(loading);
    }

    protected void reload() {
    }
}
