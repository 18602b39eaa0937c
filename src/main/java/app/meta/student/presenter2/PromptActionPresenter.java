package app.meta.student.presenter2;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.ActionView;

public final class PromptActionPresenter extends BasePresenter<ActionView> {

    /**
     * Presenter whose only action shows a receipt on the attached view and returns silently when
     * no view is attached. Its lifecycle hooks do nothing, and instances come from create()
     * because the constructor is private.
     */
    private PromptActionPresenter() {
    }

    public static PromptActionPresenter create() {
        return new PromptActionPresenter();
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
