package app.meta.student.presenter.view.timer;

import c.e.b.f.s;

/**
 * Timer view contract built on s; it does not extend BaseView.
 */
public interface TimerView extends s {

    void showStart();

    void showStop();
}
