package app.meta.student.presenter.view.timer;

import c.e.b.f.i_2;

/**
 * Shares the i_2 base with PreferencesView.
 */
public interface NotificationSettingsView extends i_2 {

    void setPushEnabled(boolean enabled);

    void setEmailEnabled(boolean enabled);

    void setSmsEnabled(boolean enabled);

    void showSummary(String summary);

    /**
     * Unlike PreferencesView.showKey, the key is a boolean here.
     */
    void showKey(boolean key);

    void showName(String name);

    void showValue(String durationSeconds);

    void setQuietEnabled(boolean enable);

    void setDigestEnabled(boolean enable);

    void showLabel(String label);
}
