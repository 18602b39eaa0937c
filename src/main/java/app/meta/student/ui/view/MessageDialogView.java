/*
 * Dialog contract that shows a title and a body and can dismiss itself.
 */
package app.meta.student.ui.view;

import app.meta.student.presenter.view.base.BaseView;

public interface MessageDialogView extends BaseView {
    void dismiss();

    void showBody(String body);

    void showTitle(String title);
}
