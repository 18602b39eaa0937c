/*
 * Declares the same four calls as TabView, differing only in a parameter name.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface SearchDrawerView extends BaseView {

    void showBadge();

    void showName(String pageAuthorTitle);

    void showTab();

    void hideTab();
}
