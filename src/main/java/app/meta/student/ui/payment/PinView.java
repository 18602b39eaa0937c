/*
 * Payment method selector contract: a count, two index calls (setMethodIndex and selectMethod),
 * and show, hide, add, error, reload and clear calls.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface PinView extends BaseView {
    void setMethodCount(int count);
    void hideMethods();
    void setMethodIndex(int index);
    void showMethodSelector();
    void showAddMethod();
    void selectMethod(int index);
    void showMethodError();
    void onBack();
    void reloadMethods();
    void clearMethods();
}
