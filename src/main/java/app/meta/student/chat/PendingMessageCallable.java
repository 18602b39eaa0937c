/*
 * Returns the message it was built with, so toSingle in sendMessage turns a completed local insert
 * into a Single of that message.
 */
package app.meta.student.chat;

import app.meta.student.domain.entity.ChatMessage;

import java.util.concurrent.Callable;

public final class PendingMessageCallable implements Callable {
    public final ChatMessage message;

    @Override
    public final Object call() throws Exception {
        ChatMessage message = this.message;
        return message;
    }

    public PendingMessageCallable(ChatMessage message) {
        this.message = message;
    }
}
