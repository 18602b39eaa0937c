package app.meta.student.presenter.view.timer;

import c.e.a.f_2;

/**
 * Progress view contract built on f_2 directly rather than on BaseView.
 */
public interface ProgressView extends f_2 {

    void showSeconds(int timerSeconds);

    void showLabel();

    void showText(String duration);

    void onFinish();

    /**
     * Progress is passed as a float.
     */
    void setProgress(float progress);

    void setVisible(boolean visible);
}
