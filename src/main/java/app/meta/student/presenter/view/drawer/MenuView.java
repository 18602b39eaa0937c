/*
 * Declares the same six calls as DrawerView; only the parameter names differ.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface MenuView extends BaseView {

    void showHeader(String plainText);

    void showFooter();

    void setOpen(boolean open);

    void showItem();

    void hideItem();

    void showLink();
}
