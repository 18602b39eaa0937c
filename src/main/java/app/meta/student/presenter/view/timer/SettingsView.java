package app.meta.student.presenter.view.timer;

import c.e.b.f.c_2;

/**
 * Contract for the timer settings screen.
 */
public interface SettingsView extends c_2 {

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
