/*
 * Keeps no state and loads nothing; runAction fetches the view attached through BasePresenter and
 * calls showRefund on it when one is present.
 */
package app.meta.student.core.presenter.register;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.RefundView;

/**
 * Presenter of the government-ID explainer: its only action tells the attached view to move on.
 */
public final class LegalExplainerPresenter extends BasePresenter<RefundView> {

    /**
     * Private, so create() is the only way to get an instance.
     */
    private LegalExplainerPresenter() {
    }

    public static LegalExplainerPresenter create() {
        return new LegalExplainerPresenter();
    }

    /**
     * Left empty: there is nothing to fetch.
     */
    @Override
    protected void loadData() {

    }

    public void runAction() {
        RefundView view = getView();

        // With no attached view the action is dropped, not queued.
        if (view == null) {
            return;
        }

        view.showRefund();
    }
}
