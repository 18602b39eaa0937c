/*
 * Stores and reads EmergencyContact rows with Room. Writes bind each contact into a prepared
 * INSERT OR REPLACE inside one transaction per call. Reads run once per subscription to the
 * returned Single and map every matching row onto a new EmergencyContact.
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

import app.meta.student.domain.entity.EmergencyContact;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EmergencyContactDao_Impl implements EmergencyContactDao {
  private final RoomDatabase __db;

  /**
   * Prepared insertion adapter; it binds five columns per contact in the same order as the column
   * list in its query.
   */
  private final EntityInsertionAdapter<EmergencyContact> __insertionAdapterOfEmergencyContact;

  public EmergencyContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmergencyContact = new EntityInsertionAdapter<EmergencyContact>(__db) {
      @Override
      public String createQuery() {
        // A contact whose key clashes with a stored row replaces that row instead of raising a
        // constraint error.
        return "INSERT OR REPLACE INTO `EmergencyContact` (`id`,`name`,`relationship`,`phone`,`studentId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyContact value) {
        // Null fields become SQL NULL, because bindString does not accept null.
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
        if (value.getRelationship() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRelationship());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getStudentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStudentId());
        }
      }
    };
  }

  @Override
  public void insert(EmergencyContact... contacts) {
    // Rejects a call made during a suspending transaction. The batch is then written atomically,
    // and a failure partway through rolls back all contacts from this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmergencyContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<EmergencyContact> contacts) {
    // Same as the array overload; only the input container differs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmergencyContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<EmergencyContact>> getEmergencyContacts(final String studentId) {
    // A null studentId binds NULL, which never equals anything in SQL, so that case returns an
    // empty list.
    final String _sql = "SELECT * FROM EmergencyContact WHERE studentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    // createSingle reads once per subscription and does not react to later inserts. No rows give
    // an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<EmergencyContact>>() {
      @Override
      public List<EmergencyContact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes come from the entity's column names, so a renamed column must match here or
          // the lookup throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "relationship");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
          final List<EmergencyContact> _result = new ArrayList<EmergencyContact>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmergencyContact _item;
            _item = new EmergencyContact();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpRelationship;
            _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
            _item.setRelationship(_tmpRelationship);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpStudentId;
            _tmpStudentId = _cursor.getString(_cursorIndexOfStudentId);
            _item.setStudentId(_tmpStudentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, which keeps it
        // valid for repeated subscriptions.
        _statement.release();
      }
    });
  }
}
