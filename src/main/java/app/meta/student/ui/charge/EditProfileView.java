package app.meta.student.ui.charge;

import app.meta.student.presenter.view.base.BaseView;

import java.util.Date;

/**
 * Session detail contract. Most fields arrive as Strings, but the date arrives as java.util.Date
 * for the implementer to format.
 */
public interface EditProfileView extends BaseView {
    void setSessionVisible(boolean isVisible);
    void showSessionLabel(String label);
    void showSessionCode(String code);
    void showSessionName(String name);
    void showSessionNote(String note);
    void showSessionText(String text);
    void showSessionDetail(String detail);
    void showSession();
    void clearSession();
    void setSessionLoading(boolean isLoading);
    void setSessionEnabled(boolean isEnabled);
    /**
     * Start comes before end. Both are Strings, so a swapped call still compiles.
     */
    void showSessionRange(String start, String end);
    void showSessionTitle(String title);
    void clearSessionList();
    void setSessionSaving(boolean isSaving);
    void showSessionDate(Date date);
    void showSessionError(String description);
    void onBack();
    void hideSession();
    void setSessionFlag(boolean flag);
}
