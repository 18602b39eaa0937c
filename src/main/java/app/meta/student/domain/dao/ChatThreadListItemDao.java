/*
 * Gives access to the chat list through the app database that DatabaseHolder holds. Callers
 * subscribe to one Flowable of the full joined list instead of querying rows one by one.
 */
package app.meta.student.domain.dao;

import app.meta.student.domain.db.DatabaseHolder;
import app.meta.student.domain.entity.ChatThreadListItem;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Reads the chat list: each thread joined with its provider, relationship and last message.
 */
public interface ChatThreadListItemDao {
  static ChatThreadListItemDao getInstance() {
    return DatabaseHolder.getInstance().getDatabase().getChatThreadListItemDao();
  }

  Flowable<List<ChatThreadListItem>> getAllChatThreadListItems();
}
