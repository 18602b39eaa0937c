/*
 * Single-action contract: show, hide, enable, disable and perform the action, plus an error
 * message String.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface EmailVerificationView extends BaseView {
    void showAction();
    void hideAction();
    void enableAction();
    void disableAction();
    void showActionError(String message);
    void performAction();
}
