package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ListView extends BaseView {

    void showUpdate();

    /**
     * Redeclares a from the inherited contract.
     */
    @Override
    void a();
}
