package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ScrollView2 extends BaseView {

    void showLabel();

    void showBadge();

    void showName(String name);

    void showTitle();

    /**
     * Redeclares showMessage(String) with a tab argument.
     */
    @Override
    void showMessage(String tab);

    void showEmpty();

    void setTab(int currentTab);

    void showValue(String requestKey);

    /**
     * The offset is a long, while setTab takes an int.
     */
    void setOffset(long currentIndex);

    void setTop();

    void showFooter();

    void setOpen(boolean open);

    void setBottom();

    void showHeader();

    void showIndex();
}
