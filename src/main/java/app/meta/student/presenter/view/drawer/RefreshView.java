/*
 * A pair of calls that show and hide a refresh indicator.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface RefreshView extends BaseView {

    void showRefresh();

    void hideRefresh();
}
