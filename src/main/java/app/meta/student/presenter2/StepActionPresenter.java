package app.meta.student.presenter2;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.ActionView;

public final class StepActionPresenter extends BasePresenter<ActionView> {

    /**
     * Presenter that asks its attached view to show a receipt when runAction is called and does
     * nothing if no view is attached. The constructor is private, so create() supplies the
     * instances; the lifecycle hooks are empty.
     */
    private StepActionPresenter() {
    }

    public static StepActionPresenter create() {
        return new StepActionPresenter();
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
