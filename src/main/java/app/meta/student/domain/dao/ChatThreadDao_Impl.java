/*
 * Stores chat threads and reads them back, either as a stream of the whole table or as the one
 * thread for a provider. Writes use an insertion adapter or two shared DELETE statements, each in
 * its own transaction. saveChatThreads wraps the base class's multi-table save in one outer
 * transaction. Both reads go through readChatThreads, which turns a cursor into ChatThread
 * objects.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.ChatThread;
import app.meta.student.net.response.ChatThreadResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import moe.banana.jsonapi2.ArrayDocument;

/**
 * Room data access for the ChatThread table; archivedAt is stored as a timestamp through
 * DateConverter.
 */
public final class ChatThreadDao_Impl extends ChatThreadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatThread> __insertionAdapterOfChatThread;

  /**
   * Shared DELETE statements; each use acquires one and releases it in a finally block after the
   * transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChatThread;

  private final SharedSQLiteStatement __preparedStmtOfWipeChatThreads;

  public ChatThreadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatThread = new EntityInsertionAdapter<ChatThread>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a thread that clashes with a stored one on a unique key replaces it,
        // so storing a thread again overwrites the stored row instead of failing.
        return "INSERT OR REPLACE INTO `ChatThread` (`id`,`archivedAt`,`unreadMessages`,`provider_id`,`last_message_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatThread value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // A null archivedAt, or any date the converter gives no timestamp for, becomes NULL in the
        // column.
        final Long _tmp = DateConverter.toTimestamp(value.getArchivedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // The int count is bound as a long; readChatThreads reads it back with getInt.
        stmt.bindLong(3, value.getUnreadMessages());
        if (value.getProviderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProviderId());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessageId());
        }
      }
    };
    this.__preparedStmtOfDeleteChatThread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatThread WHERE ChatThread.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfWipeChatThreads = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatThread";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChatThread... threads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs are written in one transaction; a failure skips setTransactionSuccessful, so
      // endTransaction rolls back the whole call.
      __insertionAdapterOfChatThread.insert(threads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base implementation inside a single transaction, so a page is stored whole or not
  // at all and the chat list sees it in one change.
  @Override
  public void saveChatThreads(final ArrayDocument<ChatThreadResponse> threads) {
    // Inserts made through this object's insert open their own transactions, which nest inside
    // this one and are committed only when it ends successfully.
    __db.beginTransaction();
    try {
      super.saveChatThreads(threads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChatThread(final String threadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatThread.acquire();
    int _argIndex = 1;
    // A null threadId is bound as NULL, which matches no row, so nothing is deleted.
    if (threadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, threadId);
    }
    // The statement is bound before the transaction begins and released only after it ends, in
    // finally, so it returns to the pool even if the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatThread.release(_stmt);
    }
  }

  @Override
  public void wipeChatThreads() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeChatThreads.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfWipeChatThreads.release(_stmt);
    }
  }

  @Override
  public Single<ChatThread> getChatThreadForProvider(final String providerId) {
    // If several threads share a provider, LIMIT 1 keeps the first matching row SQLite returns. A
    // null providerId matches no row and so fails the Single.
    final String _sql = "SELECT * FROM ChatThread WHERE ChatThread.provider_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    return RxRoom.createSingle(new Callable<ChatThread>() {
      @Override
      public ChatThread call() throws Exception {
        final List<ChatThread> _result = readChatThreads(_statement);
        // No row makes the Single fail instead of emitting null.
        if (_result.isEmpty()) {
          // The exception message carries the SQL that found nothing.
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ChatThread>> getChatThreads() {
    final String _sql = "SELECT * FROM ChatThread";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable whenever the ChatThread table is invalidated, including after
    // every insert, delete or wipe made through this class.
    return RxRoom.createFlowable(__db, false, new String[]{"ChatThread"}, new Callable<List<ChatThread>>() {
      @Override
      public List<ChatThread> call() throws Exception {
        return readChatThreads(_statement);
      }

      // The query is reused for each emission, so it is returned to Room's pool only when the
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Shared by both reads; column positions are looked up once by name, a missing column throws,
   * and the cursor is closed in finally either way.
   */
  private List<ChatThread> readChatThreads(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfArchivedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "archivedAt");
      final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
      final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final List<ChatThread> _result = new ArrayList<ChatThread>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatThread _item = new ChatThread();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        // A NULL archivedAt becomes a null Long before conversion, since getLong alone cannot tell
        // NULL from a stored number.
        final Long _tmp = _cursor.isNull(_cursorIndexOfArchivedAt) ? null : _cursor.getLong(_cursorIndexOfArchivedAt);
        _item.setArchivedAt(DateConverter.toDate(_tmp));
        _item.setUnreadMessages(_cursor.getInt(_cursorIndexOfUnreadMessages));
        _item.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
        _item.setLastMessageId(_cursor.getString(_cursorIndexOfLastMessageId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
