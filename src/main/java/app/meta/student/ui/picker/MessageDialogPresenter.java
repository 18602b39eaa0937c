/*
 * Holds a dialog's title and message given to newInstance and writes them to the view whenever one
 * attaches; onDismissClick only closes the dialog.
 */
package app.meta.student.ui.picker;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.view.MessageDialogView;

public final class MessageDialogPresenter extends BasePresenter<MessageDialogView> {

    private String title;
    private String message;

    public static MessageDialogPresenter newInstance(String title, String message) {
        return new MessageDialogPresenter(title, message);
    }

    public void onDismissClick() {
        MessageDialogView view = getView();

        if (view == null) {
            return;
        }

        view.dismiss();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewAttached() {
        // Runs on every attach, so a recreated view receives the same title and body again.
        MessageDialogView view = getView();

        if (view == null) {
            return;
        }

        view.showTitle(title);
        view.showBody(message);
    }

    private MessageDialogPresenter(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
