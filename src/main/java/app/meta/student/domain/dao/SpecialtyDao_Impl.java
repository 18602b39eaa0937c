/*
 * Stores and reads Specialty rows in the Room database. An insertion adapter binds each entity's
 * four string fields into an INSERT OR REPLACE statement, and both insert overloads run it inside
 * a transaction. getSpecialties returns a Single that queries by provider id and maps each cursor
 * row back into a new Specialty. All work goes through the RoomDatabase passed to the constructor,
 * which the adapter also uses.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.Specialty;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SpecialtyDao_Impl implements SpecialtyDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert overloads, so its compiled statement
   * is reused between calls.
   */
  private final EntityInsertionAdapter<Specialty> __insertionAdapterOfSpecialty;

  public SpecialtyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpecialty = new EntityInsertionAdapter<Specialty>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing key or unique constraint replaces that row instead
        // of failing, so inserting the same specialty twice leaves only the latest values.
        return "INSERT OR REPLACE INTO `Specialty` (`id`,`name`,`selector`,`provider_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Specialty value) {
        // Absent fields bind SQL NULL because bindString does not accept null; placeholders 1 to 4
        // follow the column order in the query above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelector());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProviderId());
        }
      }
    };
  }

  @Override
  public void insert(final Specialty... specialty) {
    // Room checks that this blocking call is not made from inside a suspending transaction. The
    // whole array is then written in one transaction, so if any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecialty.insert(specialty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Specialty> specialties) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpecialty.insert(specialties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Specialty>> getSpecialties(final String providerId) {
    final String _sql = "SELECT * FROM Specialty WHERE Specialty.provider_id = ?";
    // A pooled query with one bind argument; it is bound once here, so every subscription to the
    // returned Single reruns the query with the same provider id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null providerId binds NULL, and because "= NULL" is never true in SQL, the result is then
    // an empty list.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    // The callable runs each time the Single is subscribed, not when this method returns.
    return RxRoom.createSingle(new Callable<List<Specialty>>() {
      @Override
      public List<Specialty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; a missing column throws
          // rather than reading a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "selector");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          // Sized from the row count; when nothing matches, the loop never runs and an empty list
          // is returned, not null.
          final List<Specialty> _result = new ArrayList<Specialty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Specialty _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpSelector;
            _tmpSelector = _cursor.getString(_cursorIndexOfSelector);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _item = new Specialty();
            _item.setId(_tmpId);
            _item.setName(_tmpName);
            _item.setSelector(_tmpSelector);
            _item.setProviderId(_tmpProviderId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this callable is collected, since later
        // subscriptions still bind and run it.
        _statement.release();
      }
    });
  }
}
