/*
 * Session list contract: a subtitle, the session list or its empty state, an enable flag, reload,
 * clear and refresh calls, and an error message.
 */
package app.meta.student.ui.charge;

import app.meta.student.domain.entity.Session;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

public interface SessionListView extends BaseView {
    void showSessionTitleList(String subtitle);
    void setSessionsEnabled(boolean isEnabled);
    void showSessions(List<Session> sessions);
    void showSessionsEmpty();
    void reloadSessions();
    void clearSessions();
    void refreshSessions();
    /**
     * The start comes first and the end second; both are Strings, so swapped arguments still
     * compile.
     */
    void showSessionFilter(String from, String to);
    void hideSessions();
    void showSessionPair(String subtitle, String sessionTitle);
    void showSessionListError(String errorMessage);
}
