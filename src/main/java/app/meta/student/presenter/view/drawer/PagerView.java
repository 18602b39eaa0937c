/*
 * Only name and subtitle carry text; the label, badge, title, header, footer and link calls take
 * no arguments, and setOpen takes a flag.
 */
package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface PagerView extends BaseView {

    void showName(String name);

    void showSubtitle(String title);

    void showLabel();

    void showBadge();

    void showTitle();

    void setOpen(boolean open);

    void showFooter();

    void showHeader();

    void showLink();
}
