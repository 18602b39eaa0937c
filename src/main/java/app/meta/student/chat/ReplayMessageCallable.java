/*
 * Hands back its stored message when called; sendMessageToServer uses it to carry that message
 * from the local insert on to the network send.
 */
package app.meta.student.chat;

import app.meta.student.domain.entity.ChatMessage;

import java.util.concurrent.Callable;

public final class ReplayMessageCallable implements Callable {
    public final ChatMessage message;

    @Override
    public final Object call() throws Exception {
        ChatMessage message = this.message;
        return message;
    }

    public ReplayMessageCallable(ChatMessage message) {
        this.message = message;
    }
}
