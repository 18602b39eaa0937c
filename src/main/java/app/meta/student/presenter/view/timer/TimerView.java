package app.meta.student.presenter.view.timer;

import app.galtavik.call.CallView2;

/**
 * Call session view contract built on CallView2.
 */
public interface TimerView extends CallView2 {

    void showPermissionError();

    void close();
}
