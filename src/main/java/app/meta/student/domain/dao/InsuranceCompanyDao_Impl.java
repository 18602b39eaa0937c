/*
 * Implements InsuranceCompanyDao on a RoomDatabase. Inserts run one INSERT OR REPLACE per company
 * through a shared adapter that binds id, name, studentId and provider_id. deleteInsuranceCompany
 * removes a student's rows through one reusable statement, and every write is wrapped in a
 * transaction. The three reads bind their argument at call time, then query and map rows into
 * InsuranceCompany objects each time the returned Single is subscribed. Two of them emit lists,
 * which may be empty; getInsurance emits one company or fails.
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

import app.meta.student.domain.entity.InsuranceCompany;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsuranceCompanyDao_Impl implements InsuranceCompanyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InsuranceCompany> __insertionAdapterOfInsuranceCompany;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInsuranceCompany;

  public InsuranceCompanyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsuranceCompany = new EntityInsertionAdapter<InsuranceCompany>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InsuranceCompany` (`id`,`name`,`studentId`,`provider_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InsuranceCompany value) {
        // A null field binds SQL NULL. Positions 1 to 4 must match id, name, studentId and
        // provider_id in the INSERT text.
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
        if (value.getStudentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStudentId());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProviderId());
        }
      }
    };
    this.__preparedStmtOfDeleteInsuranceCompany = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InsuranceCompany WHERE InsuranceCompany.studentId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(InsuranceCompany... insuranceCompanies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given companies are written in one transaction. Passing no arguments writes no rows.
      __insertionAdapterOfInsuranceCompany.insert(insuranceCompanies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<InsuranceCompany> insuranceCompanyList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInsuranceCompany.insert(insuranceCompanyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInsuranceCompany(String studentId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens. A null studentId binds NULL, and because
    // studentId = NULL is never true in SQL, that call deletes no rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInsuranceCompany.acquire();
    if (studentId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, studentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction inside the finally block, so the shared statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteInsuranceCompany.release(_stmt);
    }
  }

  @Override
  public Single<List<InsuranceCompany>> getInsurances() {
    final String _sql = "SELECT * FROM InsuranceCompany";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<List<InsuranceCompany>>() {
      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is collected, so every subscription
        // can run it again.
        _statement.release();
      }

      @Override
      public List<InsuranceCompany> call() throws Exception {

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          // Rows are mapped in cursor order into a list presized by getCount. An empty table gives
          // an empty list.
          final List<InsuranceCompany> _result = new ArrayList<InsuranceCompany>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InsuranceCompany _item;
            _item = new InsuranceCompany();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
            _item.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<List<InsuranceCompany>> getInsurances(String providerId) {
    final String _sql = "SELECT * FROM InsuranceCompany WHERE InsuranceCompany.provider_id = ?";
    // There is one bind slot, for provider_id. It is bound now, so the value used is the one
    // passed at this call even if the Single is subscribed later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With providerId null, provider_id = NULL matches nothing, so the Single emits an empty list
    // rather than failing.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }

    return RxRoom.createSingle(new Callable<List<InsuranceCompany>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<InsuranceCompany> call() throws Exception {

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          final List<InsuranceCompany> _result = new ArrayList<InsuranceCompany>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InsuranceCompany _item;
            _item = new InsuranceCompany();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
            _item.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<InsuranceCompany> getInsurance(String id) {
    // LIMIT 1 keeps at most one row, even if several rows share the id.
    final String _sql = "SELECT * FROM InsuranceCompany WHERE InsuranceCompany.id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row, so the Single fails with EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }

    return RxRoom.createSingle(new Callable<InsuranceCompany>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public InsuranceCompany call() throws Exception {

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          final InsuranceCompany _result;
          // Example: for id "a", a matching row is mapped and emitted. With no match, _result
          // stays null and the check below turns that into an error.
          if(_cursor.moveToFirst()) {
           _result = new InsuranceCompany();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
            _result.setProviderId(_cursor.getString(_cursorIndexOfProviderId));
          } else {
            _result = null;
          }
          // An absent row is signalled as EmptyResultSetException carrying the SQL text, never as
          // a null emission.
          if(_result == null) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
