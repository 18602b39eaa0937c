/*
 * Session action contract whose own methods all take no arguments: show, hide, enable, disable,
 * perform, confirm, cancel, retry and undo one action.
 */
package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

public interface SessionActionView extends BaseView {
    void showSessionAction();
    void enableSessionAction();
    void disableSessionAction();
    void performSessionAction();
    void confirmSessionAction();
    void cancelSessionAction();
    void retrySessionAction();
    void undoSessionAction();
    void hideSessionAction();
}
