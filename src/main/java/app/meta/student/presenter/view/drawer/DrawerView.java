/*
 * Drives a drawer's header title, footer, link, single item visibility and open state; only the
 * header and open calls take arguments.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract for the navigation drawer.
 */
public interface DrawerView extends BaseView {

    void showHeader(String headerTitle);

    void showFooter();

    void setOpen(boolean opened);

    void showItem();

    void hideItem();

    void showLink();
}
