package app.meta.student.presenter.view.timer;

import app.mvp.MessageView;

/**
 * Progress view contract built on MessageView directly rather than on BaseView.
 */
public interface ProgressView extends MessageView {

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
