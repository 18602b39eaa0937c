/*
 * Same shape as the legal explainer: no state and no loading, and runAction asks BasePresenter for
 * the attached view and calls showConfirm on it if there is one.
 */
package app.meta.student.core.presenter.register;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.ConfirmActionView;

/**
 * Presenter of the payment-method explainer: its only action tells the attached view to move on.
 */
public final class PaymentMethodExplainerPresenter extends BasePresenter<ConfirmActionView> {

    /**
     * Private; create() is the only factory.
     */
    private PaymentMethodExplainerPresenter() {
    }

    public static PaymentMethodExplainerPresenter create() {
        return new PaymentMethodExplainerPresenter();
    }

    /**
     * Nothing to load, so the body is empty.
     */
    @Override
    protected void loadData() {

    }

    public void runAction() {
        ConfirmActionView view = getView();

        // With no attached view the action is dropped, not queued.
        if (view == null) {
            return;
        }

        view.showConfirm();
    }
}
