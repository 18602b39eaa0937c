package app.meta.student.presenter.view.chat;

import app.meta.student.domain.entity.ChatMessage;
import app.meta.student.presenter.view.base.ToolbarView;

import java.util.List;

/**
 * View contract for in-app chat.
 */
public interface ChatView extends ToolbarView {

    void showProviderInactive();

    void setOnline(boolean online);

    void showProviderOffline();

    void setTypingVisible(boolean typing);

    /**
     * Opens the patient relationship with the given id.
     */
    void showRelationship(String relationshipId);

    void setProviderName(String providerName);

    void clearInput();

        /**
     * True shows the empty state.
     */
    void setEmptyState(boolean empty);

    void setPanelVisible(boolean visible);

    void clearMessages();

    void showProgress();

    void dismiss();

    void setRelationshipVisible(boolean visible);

    void setProviderImage(String imageUrl);

    void setSendButtonEnabled(boolean sendEnabled);

        /**
     * Starts the call for the created session.
     */
    void setSessionId(String sessionId);

    /**
     * Shows the given list of chat message entities.
     */
    void showChatMessages(List<ChatMessage> message);

    /**
     * Asks to confirm a call: title and body texts, and whether it is an audio call.
     */
    void showCallPopup(int titleId, int bodyId, boolean audio);

    /**
     * Redeclares hideProgress from the inherited contract.
     */
    @Override
    void hideProgress();
}
