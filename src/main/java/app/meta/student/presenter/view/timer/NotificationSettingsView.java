package app.meta.student.presenter.view.timer;

import app.meta.student.presenter.view.base.BaseView;

/**
 * Shares the i_2 base with PreferencesView.
 */
public interface NotificationSettingsView extends BaseView {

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
