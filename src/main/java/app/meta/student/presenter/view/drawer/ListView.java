package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ListView extends BaseView {

    void showUpdate();

    /**
     * Redeclares hideProgress from the inherited contract.
     */
    @Override
    void hideProgress();
}
