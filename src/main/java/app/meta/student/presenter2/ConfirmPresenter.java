/*
 * Presenter for a confirmation screen whose only action, confirm, tells the attached view to show
 * success. It does nothing when no view is attached, and it loads no data.
 */
package app.meta.student.presenter2;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.ui.payment.ConfirmView;

public final class ConfirmPresenter extends BasePresenter<ConfirmView> {

    private ConfirmPresenter() {
    }

    public static ConfirmPresenter create() {
        return new ConfirmPresenter();
    }

    public void confirm() {
        ConfirmView view = getView();
        if (view == null) return;
        view.showSuccess();
    }

    @Override
    protected void onViewAttached() {

    }

    @Override
    protected void loadData() {

    }
}
