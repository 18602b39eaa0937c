/*
 * Payment contract adding one no-argument call, showReceipt, to BaseView.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface ActionView extends BaseView {
    void showReceipt();
}
