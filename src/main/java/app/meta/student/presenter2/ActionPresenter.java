/*
 * Presenter that turns a run-action request into a receipt on the attached view; when no view is
 * attached the call does nothing. The private constructor leaves create() as the only way to get
 * an instance.
 */
package app.meta.student.presenter2;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.ActionView;

public final class ActionPresenter extends BasePresenter<ActionView> {

    private ActionPresenter() {
    }

    public static ActionPresenter create() {
        return new ActionPresenter();
    }

    @Override
    protected void onViewAttached() {

    }

    @Override
    protected void onViewDetached() {

    }

    @Override
    protected void loadData() {

    }


    public void runAction() {
        ActionView view = getView();

        if (view == null) {
            return;
        }

        view.showReceipt();
    }

}
