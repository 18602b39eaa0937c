/*
 * Does no loading or attach work. Its one action, onContinue, tells an attached ListView to show
 * its update and hide its progress, and does nothing when no view is attached.
 */
package app.meta.student.presenter.verification;

import app.meta.student.presenter.base.BasePresenter;
import app.meta.student.presenter.view.drawer.ListView;

public class CompletionPresenter extends BasePresenter<ListView> {

    private CompletionPresenter() {
    }

    @Override
    protected void loadData() {

    }

    public static CompletionPresenter create() {
        return new CompletionPresenter();
    }

    @Override
    protected void onViewAttached() {

    }

    public void onContinue() {
        ListView view = getView();
        if (view == null) {
            return;
        }
        view.showUpdate();
        view.hideProgress();
    }

}
