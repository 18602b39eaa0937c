/*
 * Stores MetaDataSubType rows and reads them back by provider. The constructor builds one
 * insertion adapter that binds the four string columns of each entity into an INSERT OR REPLACE
 * statement. Both insert overloads run that adapter inside a single transaction. The lookup binds
 * the provider id into a pooled query and returns a Single whose callable runs the query on each
 * subscription and maps every matching row into a Specialty.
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

import app.meta.student.domain.entity.MetaDataSubType;
import app.meta.student.domain.entity.Specialty;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MetaDataSubTypeDao_Impl implements MetaDataSubTypeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetaDataSubType> __insertionAdapterOfMetaDataSubType;

  public MetaDataSubTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetaDataSubType = new EntityInsertionAdapter<MetaDataSubType>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose key clashes with an existing one replaces that row instead
        // of failing, so inserting the same id again overwrites its columns.
        return "INSERT OR REPLACE INTO `MetaDataSubType` (`id`,`provider_id`,`subType`,`selector`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaDataSubType value) {
        // Placeholders are 1-based and follow the column order of the query above; a null field is
        // bound as SQL NULL because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProviderId());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubType());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSelector());
        }
      }
    };
  }

  @Override
  public void insert(final MetaDataSubType... specialties) {
    __db.assertNotSuspendingTransaction();
    // Every entity is written in one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the whole batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaDataSubType.insert(specialties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<MetaDataSubType> specialties) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaDataSubType.insert(specialties);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Specialty>> getMetaDataSubType(final String providerId) {
    final String _sql = "SELECT * FROM MetaDataSubType WHERE MetaDataSubType.provider_id = ?";
    // Taken from Room's query pool with one argument slot; it is released only in the callable's
    // finalize, because each subscription to the Single runs the callable again with this same
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null providerId binds NULL, and provider_id = NULL is never true in SQL, so the Single
    // then emits an empty list.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    return RxRoom.createSingle(new Callable<List<Specialty>>() {
      @Override
      public List<Specialty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          // Only id, provider_id and selector are read into each Specialty; the subType column is
          // not mapped.
          final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "selector");
          // Sized to the row count so the list never grows during the loop; no matching rows give
          // an empty list, not an error.
          final List<Specialty> _result = new ArrayList<Specialty>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Specialty _item;
            _item = new Specialty();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final String _tmpSelector;
            _tmpSelector = _cursor.getString(_cursorIndexOfSelector);
            _item.setSelector(_tmpSelector);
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
