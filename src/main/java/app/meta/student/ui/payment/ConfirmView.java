/*
 * Payment contract adding one no-argument call, showSuccess, to BaseView.
 */
package app.meta.student.ui.payment;

import app.meta.student.presenter.view.base.BaseView;

public interface ConfirmView extends BaseView {
    void showSuccess();
}
