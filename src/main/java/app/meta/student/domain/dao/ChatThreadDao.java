package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ChatThread;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the student's chat threads, one per provider.
 */
public abstract class ChatThreadDao {

  public static ChatThreadDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getChatThreadDao();
  }

  public abstract void insert(ChatThread... threads);

  /**
   * Fails with EmptyResultSetException when no thread with this provider is stored.
   */
  public abstract Single<ChatThread> getChatThreadForProvider(String providerId);

  /**
   * Emits the stored threads again after every change to the table.
   */
  public abstract Flowable<List<ChatThread>> getChatThreads();

  public abstract void deleteChatThread(String threadId);

  public abstract void wipeChatThreads();
}
