package app.meta.student.presenter.view.timer;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract for the timer settings screen.
 */
public interface SettingsView extends BaseView {

    void showName(String duration);

    /**
     * Takes an int index rather than a duration value.
     */
    void showDuration(int index);

    void showSummary(String summary);

    void showValue(String durationSeconds);

    void showLabel(String label);

    void showReset();

    void showSave();
}
