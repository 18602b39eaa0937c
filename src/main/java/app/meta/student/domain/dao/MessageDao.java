/*
 * Declares the reads, writes and deletes on ChatMessage rows, and gives access to this DAO through
 * the database held by DatabaseHolder.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ChatMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/*
 * This interface declares the database interaction with the {@link ChatMessage} items.
 */
public interface MessageDao {

    void insert(ChatMessage... messages);

    void updateMessage(ChatMessage message);

    Single<ChatMessage> getMessageById(String msgId);

    Flowable<List<ChatMessage>> getMessages();

    void deleteMessages();

    /**
     * The implementation emits the messages of any of the given threads, newest first, and emits
     * again after each change to the ChatMessage table.
     */
    Flowable<List<ChatMessage>> getMessagesForThread(String... threadId);

    void insert(List<ChatMessage> messages);

    /**
     * Rows whose status is NULL survive, since message_status != ? is never true for NULL.
     */
    void deleteMessagesWithoutStatus(String messageStatus);

    /**
     * Removes every message with the given status.
     */
    void deleteMessagesWithStatus(String messageStatus);

    void deleteDummyMessagesWithStatusAndThread(String threadId,String status);

    static MessageDao getInstance() {
        return DatabaseHolder.getInstance().getDatabase().getMessageDao();
    }
}
