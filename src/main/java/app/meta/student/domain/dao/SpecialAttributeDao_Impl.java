/*
 * Stores and reads SpecialFilterAttribute rows with Room. Both insert overloads pass entities to
 * one insertion adapter, whose INSERT OR REPLACE binds seven columns in order, inside a
 * transaction so each batch commits or rolls back as a whole. getSpecialAttributes binds the
 * provider id into a query that has one parameter. It then returns a Single that maps each
 * matching row back into an entity.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.SpecialFilterAttribute;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpecialAttributeDao_Impl implements SpecialAttributeDao {
  private final RoomDatabase __db;

  // Created once in the constructor and reused by both insert overloads.
  private final EntityInsertionAdapter<SpecialFilterAttribute> __insertionAdapterOfSpecialFilterAttribute;

  public SpecialAttributeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpecialFilterAttribute = new EntityInsertionAdapter<SpecialFilterAttribute>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a primary or unique key replaces the stored row, so reinserting an
        // attribute updates it. Placeholder order must match the bind indices 1 to 7 below.
        return "INSERT OR REPLACE INTO `SpecialFilterAttribute` (`id`,`unique_id`,`provider_id`,`name`,`selector`,`type`,`displayOnMobile`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialFilterAttribute value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUniqueId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSelector());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        // Stored as 1 or 0, and read back as true for any nonzero value.
        final int _tmp = value.isDisplayOnMobile() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
  }

  // If any element fails, setTransactionSuccessful is skipped and endTransaction rolls back the
  // whole batch; an empty array commits nothing.
  @Override
  public void insert(final SpecialFilterAttribute... attributes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecialFilterAttribute.insert(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing rule, applied to the list elements in order.
  @Override
  public void insert(final List<SpecialFilterAttribute> attributes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecialFilterAttribute.insert(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<SpecialFilterAttribute>> getSpecialAttributes(final String providerId) {
    final String _sql = "SELECT * FROM SpecialFilterAttribute WHERE SpecialFilterAttribute.provider_id = ?";
    // The query is acquired with room for one argument and bound here, before the Single exists,
    // so every subscription reruns it with the same provider id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and in SQL provider_id = NULL is never true, so the Single then
    // emits an empty list.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    // Unlike a Flowable, this Single does not watch the table: it reads once per subscription and
    // emits that result.
    return RxRoom.createSingle(new Callable<List<SpecialFilterAttribute>>() {
      @Override
      public List<SpecialFilterAttribute> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "selector");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDisplayOnMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOnMobile");
          // Sized to the match count; when no row matches the list is empty rather than null.
          final List<SpecialFilterAttribute> _result = new ArrayList<SpecialFilterAttribute>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpecialFilterAttribute _item;
            _item = new SpecialFilterAttribute();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
            _item.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setSelector(_cursor.getString(_cursorIndexOfSelector));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpDisplayOnMobile;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisplayOnMobile);
            _tmpDisplayOnMobile = _tmp != 0;
            _item.setDisplayOnMobile(_tmpDisplayOnMobile);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      // The bound query is released back to Room's pool only when this callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
