/*
 * Payment contract adding one no-argument call, showConfirm, to BaseView.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface ConfirmActionView extends BaseView {
    void showConfirm();
}
