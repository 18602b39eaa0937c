package app.meta.student.presenter.view.settings;

import app.meta.student.presenter.view.base.BaseView;

/**
 * View contract of the notice (meta permission) screen: the notice text, accept/decline choice,
 * initials and submit.
 */
public interface SettingsScreenView extends BaseView {

    void setInProgress(boolean inProgress);

    void finish();

    void showNotice(String title, String body, String acceptedMessage, String declineMessage);

    void showNoticeActions();

    void showContent();

    void setAcceptChecked(boolean checked);

    void setDeclineChecked(boolean checked);

    void clearSelection();

    void setSubmitEnabled(boolean enabled);

    void showInitials(String initials);
}
