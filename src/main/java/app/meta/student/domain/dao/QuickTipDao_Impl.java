/*
 * Implements QuickTipDao over a single RoomDatabase. Writes go through a cached insertion adapter
 * that maps QuickTip onto the id, article_id and display_order columns with INSERT OR REPLACE, and
 * through one shared DELETE statement that wipes the table. Each write method opens its own
 * transaction and commits only if no exception escapes. saveQuickTipsAndArticles wraps the
 * base-class logic in an outer transaction, so the tip and article inserts inside it commit or
 * roll back together. Reads return a Single that runs the query when it is subscribed to.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.QuickTip;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickTipDao_Impl extends QuickTipDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QuickTip> __insertionAdapterOfQuickTip;

  private final SharedSQLiteStatement __preparedStmtOfWipeQuickTips;

  public QuickTipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A tip whose key conflicts with a stored row replaces that row instead of aborting the
    // insert.
    this.__insertionAdapterOfQuickTip = new EntityInsertionAdapter<QuickTip>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QuickTip` (`id`,`article_id`,`display_order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuickTip value) {
        // Null id and article id are bound as SQL NULL; display order is a primitive int, so it is
        // bound in every case, even when zero.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getArticleId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArticleId());
        }
        stmt.bindLong(3, value.getDisplayOrder());
      }
    };
    // A single compiled DELETE statement is reused across calls through acquire and release.
    this.__preparedStmtOfWipeQuickTips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QuickTip";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QuickTip... quickTips) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; an exception from the
    // adapter skips that call, and endTransaction then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuickTip.insert(quickTips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveQuickTipsAndArticles(final List<QuickTip> quickTips, final List<Article> articles) {
    // The inner insert calls open their own transactions, which nest inside this one, so an
    // exception in the article insert also rolls back the tips already inserted.
    __db.beginTransaction();
    try {
      super.saveQuickTipsAndArticles(quickTips, articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void wipeQuickTips() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeQuickTips.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after the transaction ends, even when the delete throws, so the
      // next wipe can acquire it.
      __db.endTransaction();
      __preparedStmtOfWipeQuickTips.release(_stmt);
    }
  }

  @Override
  public void insert(final List<QuickTip> quickTips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuickTip.insert(quickTips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<QuickTip>> getQuickTips() {
    // There is no ORDER BY, so the returned list is not sorted by display_order here.
    final String _sql = "SELECT * FROM QuickTip";
    // The query object is acquired once and released only in finalize, so every subscription
    // reruns the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<QuickTip>>() {
      @Override
      public List<QuickTip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          // getCount sizes the list up front; an empty table yields an empty list, not an error.
          final List<QuickTip> _result = new ArrayList<QuickTip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QuickTip _item;
            _item = new QuickTip();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpArticleId;
            _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            _item.setArticleId(_tmpArticleId);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            _item.setDisplayOrder(_tmpDisplayOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
