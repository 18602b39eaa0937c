/*
 * Stores MetaTag rows, which hold only an id, and reads them back on the calling thread. Inserts
 * go through an INSERT OR REPLACE adapter inside one transaction, so a repeated id overwrites its
 * row instead of failing. getMetaTagsBlocking runs its query immediately rather than returning a
 * reactive type.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.MetaTag;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MetaTagDao_Impl implements MetaTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetaTag> __insertionAdapterOfMetaTag;

  public MetaTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetaTag = new EntityInsertionAdapter<MetaTag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MetaTag` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaTag value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final List<MetaTag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MetaTag> getMetaTagsBlocking() {
    final String _sql = "SELECT * FROM MetaTag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs right away on the caller's thread and returns the finished list, with an
    // empty list when the table has no rows.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<MetaTag> _result = new ArrayList<MetaTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MetaTag _item;
        _item = new MetaTag();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released here, because nothing re-runs this query
      // after it returns, unlike the Single and Flowable queries that release theirs in finalize.
      _cursor.close();
      _statement.release();
    }
  }
}
