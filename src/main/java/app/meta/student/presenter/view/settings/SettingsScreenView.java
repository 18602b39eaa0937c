package app.meta.student.presenter.view.settings;

import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract for the settings screen.
 */
public interface SettingsScreenView extends BaseView {

    void setDarkModeEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);

    void setVibrationEnabled(boolean enabled);

    /**
     * The version is passed as four separate strings.
     */
    void showVersion(String major, String minor, String build, String distribution);

    void setNotificationsEnabled(boolean enabled);

    void showProfile();

    void showAbout();

    /**
     * Shows the logout option.
     */
    void showLogout();
}
