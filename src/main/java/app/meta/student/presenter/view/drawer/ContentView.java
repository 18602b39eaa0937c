package app.meta.student.presenter.view.drawer;

import app.meta.student.presenter.view.base.BaseView;

public interface ContentView extends BaseView {

    void showTitle();

    void setTab(int currentTab);

    void showMessage();

    void showEmpty();

    /**
     * The offset is a long, while setTab takes an int.
     */
    void setOffset(long offset);

    void showLabel();

    void showFooter();

    void showHeader();

    void setOpen(boolean open);

    void setBottom();

    void showBadge();

    void openPrivacy();

    void setTop();

    void showName(String categoryTitle);

    void showIndex();

    /**
     * Redeclares showMessage(String), here with a message argument.
     */
    @Override
    void showMessage(String currentMessage);

    void showValue(String requestKey);
}
