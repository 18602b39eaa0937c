package app.meta.student.presenter.view.base;

/**
 * Base view contract for toolbar state management.
 */
public interface ToolbarView extends BaseView {

    /**
     * Sets visibility for the toolbar identified by toolbarId on the screen identified by
     * screenId.
     */
    void updateToolbarState(int screenId, int toolbarId, boolean visibility);

    void invalidateOptionsMenu();
}
