/*
 * Shows a badge and a name string, and shows or hides a tab.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface TabView extends BaseView {

    void showBadge();

    void showName(String name);

    void showTab();

    void hideTab();
}
