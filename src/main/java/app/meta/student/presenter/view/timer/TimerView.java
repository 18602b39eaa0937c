package app.meta.student.presenter.view.timer;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Timer view contract built on s; it does not extend BaseView.
 */
public interface TimerView extends BaseView {

    void showStart();

    void showStop();
}
