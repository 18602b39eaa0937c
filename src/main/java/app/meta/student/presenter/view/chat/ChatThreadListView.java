package app.meta.student.presenter.view.chat;

import app.meta.student.domain.entity.ChatThreadListItem;
import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * Contract for the chat conversation list.
 */
public interface ChatThreadListView extends BaseView {

    /**
     * Shows the given list of conversation entries.
     */
    void showThreadList(List<ChatThreadListItem> groups);

        /**
     * True when there are threads or more pages may still come.
     */
    void setEmptyState(boolean hasThreads);

    void clearThreads();

    /**
     * Shows a single conversation entry.
     */
    void showThread(ChatThreadListItem thread);
}
