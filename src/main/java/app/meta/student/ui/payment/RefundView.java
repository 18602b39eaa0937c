/*
 * Payment contract adding one no-argument call, showRefund, to BaseView.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface RefundView extends BaseView {
    void showRefund();
}
