/*
 * Tab bar state: a selection flag, the current tab as an int id, one enable flag for all tabs, and
 * argument-free title, header, empty and number calls.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface TabBarView extends BaseView {

    void setSelected(boolean selected);

    void showTitle();

    void showHeader();

    void showEmpty();

    void showNumber();

    void setEnabledState(boolean enableAll);

    void setCurrentTab(int id);

    /**
     * Redeclares hideProgress from the inherited contract.
     */
    @Override
    void hideProgress();
}
