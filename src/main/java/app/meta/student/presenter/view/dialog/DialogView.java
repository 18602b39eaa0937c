/*
 * Builds a dialog from int ids for title, message and icon, picks which buttons show, enables the
 * positive one, sets cancelability and dismisses it.
 */
package app.meta.student.presenter.view.dialog;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract for dialog views.
 */
public interface DialogView extends BaseView {

    void showNegative();

    void showIcon(int icon);

    void showMessage(int msg);

    void dismiss();

    void setTitle(int title);

    void setCancelable(boolean cancelable);

    void showOk();

    void showButtons();

    void setPositiveEnabled(boolean ok);
}
