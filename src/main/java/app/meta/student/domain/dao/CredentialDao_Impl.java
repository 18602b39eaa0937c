/*
 * Stores and reads Credential rows with Room. Inserts go through one prepared insertion adapter
 * inside a transaction per call. Reads are wrapped in an RxJava Single that queries once for each
 * subscription. Both insert overloads behave the same and differ only in taking an array or a
 * list.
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

import app.meta.student.domain.entity.Credential;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CredentialDao_Impl implements CredentialDao {
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT OR REPLACE statement and binds one Credential's six fields to it for
   * each row.
   */
  private final EntityInsertionAdapter<Credential> __insertionAdapterOfCredential;

  public CredentialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCredential = new EntityInsertionAdapter<Credential>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing row on a primary or unique key replaces it, so
        // inserting a credential again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Credential` (`id`,`licenseNumber`,`expiresAt`,`licenseType`,`region`,`providerId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Credential value) {
        // Each nullable field is bound as SQL NULL when absent, because bindString cannot take
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLicenseNumber());
        }
        if (value.getExpiresAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpiresAt());
        }
        if (value.getLicenseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLicenseType());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRegion());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProviderId());
        }
      }
    };
  }

  @Override
  public void insert(Credential... credentials) {
    // The whole batch runs in one transaction. If any row fails, setTransactionSuccessful is
    // skipped, so endTransaction rolls back every row of the call. For example, if the third of
    // five rows fails, none of the five is stored.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCredential.insert(credentials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Credential> credentials) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCredential.insert(credentials);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Credential>> getCredentialsForProvider(final String providerId) {
    // Unlike the chat list, this query is not observed, so later inserts do not reach an existing
    // subscriber.
    final String _sql = "SELECT * FROM Credential WHERE Credential.providerId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null providerId binds NULL, and `= NULL` matches no row in SQL, so the Single emits an
    // empty list.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    // No matching rows give an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<Credential>>() {
      @Override
      public List<Credential> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNumber");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfLicenseType = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseType");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final List<Credential> _result = new ArrayList<Credential>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Credential _item;
            _item = new Credential();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpLicenseNumber;
            _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
            _item.setLicenseNumber(_tmpLicenseNumber);
            final String _tmpExpiresAt;
            _tmpExpiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
            _item.setExpiresAt(_tmpExpiresAt);
            final String _tmpLicenseType;
            _tmpLicenseType = _cursor.getString(_cursorIndexOfLicenseType);
            _item.setLicenseType(_tmpLicenseType);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            _item.setRegion(_tmpRegion);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is kept until the Callable is collected, so resubscribing to the
        // same Single reuses it.
        _statement.release();
      }
    });
  }
}
