package app.meta.student.presenter.view.chat;

import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.presenter.view.base.ToolbarView;

import java.util.List;

/**
 * View contract for in-app chat.
 */
public interface ChatView extends ToolbarView {

    void showTitle();

    void setOnline(boolean online);

    void showPlaceholder();

    void setTyping(boolean typing);

    /**
     * Status is passed as a parameter named userName.
     */
    void showStatus(String userName);

    void showUserName(String userName);

    void clearInput();

    void setMuted(boolean muted);

    void setPinned(boolean pinned);

    void showEmpty();

    void showHeader();

    void hideKeyboard();

    void setAttachEnabled(boolean attachEnabled);

    void showAttachments(String attachment);

    void setSendEnabled(boolean sendEnabled);

    void showText(String message);

    /**
     * Shows the given list of chat message entities.
     */
    void showChatMessages(List<ChatMessage> message);

    /**
     * Updates the menu item identified by itemId with the icon iconId and its visibility.
     */
    void updateMenuItem(int itemId, int iconId, boolean visible);

    /**
     * Redeclares hideProgress from the inherited contract.
     */
    @Override
    void hideProgress();
}
