package app.meta.student.presenter.view.timer;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Contract for the timer preferences screen.
 */
public interface PreferencesView extends BaseView {

    void setSoundEnabled(boolean enabled);

    void setVibrateEnabled(boolean enabled);

    void setSilentEnabled(boolean enabled);

    /**
     * Takes a parameter named durationSeconds although the method shows volume.
     */
    void showVolume(int durationSeconds);

    void setShowSeconds(boolean show);

    void showColor(int color);

    void showSummary(String summary);

    void showIcon(int icon);

    void setAutoStart(boolean enabled);

    void showTitle(int title);

    void showSubtitle(int subtitle);

    void showName(String name);

    void setDarkMode(boolean darkMode);

    void showKey(String key);

    void setEnabled(boolean enable);

    void setLocked(boolean locked);

    /**
     * Takes the value as a String.
     */
    void showValue(String durationSeconds);
}
