/*
 * Abstract so that Room-implemented queries can sit beside saveChatThreads, which spreads one
 * server page over several tables through the other DAOs before storing each thread.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.net.response.ChatThreadResponse;
import app.meta.student.net.response.MessageResponse;
import app.meta.student.net.response.PatientRelationshipResponse;
import app.meta.student.net.response.ProviderResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import moe.banana.jsonapi2.ArrayDocument;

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

  /**
   * Deleting an id that is not stored changes nothing.
   */
  public abstract void deleteChatThread(String threadId);

  /**
   * Stores each thread of a server page with the provider, relationship and last message that the
   * chat list joins it with; a part the server left out is skipped.
   */
  public void saveChatThreads(ArrayDocument<ChatThreadResponse> threads) {
    // For each thread, the provider, relationship and last message are inserted before the thread
    // row, so the provider and message it refers to are already stored when the thread row lands.
    for (ChatThreadResponse thread : threads) {
      ProviderResponse provider = thread.getProvider();
      if (provider != null) {
        // convertSelf turns each response into its stored entity; each DAO is looked up through
        // its getInstance on every pass.
        ProviderDao.getInstance().insert(provider.convertSelf());
      }
      PatientRelationshipResponse relationship = thread.getPatientRelationship();
      if (relationship != null) {
        PatientRelationshipDao.getInstance().insert(relationship.convertSelf());
      }
      MessageResponse lastMessage = thread.getLastMessage();
      if (lastMessage != null) {
        MessageDao.getInstance().insert(lastMessage.convertSelf());
      }
      insert(thread.convertSelf());
    }
  }

  /**
   * Deletes every stored thread; the getChatThreads() stream then emits an empty list.
   */
  public abstract void wipeChatThreads();
}
