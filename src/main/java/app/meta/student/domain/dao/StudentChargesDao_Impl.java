/*
 * Persists a student's charge records through three statements prepared in the constructor: an
 * INSERT OR REPLACE adapter, an UPDATE keyed by id and a DELETE of the whole table, each run
 * inside a transaction. getStudentCharges emits the full table as a Flowable that re-queries
 * whenever StudentCharge changes, so any committed write through this DAO pushes a new list to its
 * subscribers. On both the write and read paths the createdAt Date passes through DateConverter as
 * a Long, and amount is stored with bindDouble.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.StudentCharge;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StudentChargesDao_Impl implements StudentChargesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StudentCharge> __insertionAdapterOfStudentCharge;

  /**
   * Used only by update; it changes an existing row matched on id and never inserts one.
   */
  private final EntityDeletionOrUpdateAdapter<StudentCharge> __updateAdapterOfStudentCharge;

  /**
   * A DELETE statement that deleteStudentCharges borrows for each call and hands back afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStudentCharges;

  public StudentChargesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudentCharge = new EntityInsertionAdapter<StudentCharge>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders in column order; an existing row with a conflicting key is replaced
        // as a whole, including any fields that are now null.
        return "INSERT OR REPLACE INTO `StudentCharge` (`id`,`amount`,`summary`,`createdAt`,`providerName`,`practiceName`,`cardBrand`,`cardLast4`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudentCharge value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // amount is a primitive, so it is always bound and needs no null check.
        stmt.bindDouble(2, value.getAmount());
        if (value.getSummary() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSummary());
        }
        final Long _tmp;
        // createdAt is stored as the Long that DateConverter returns; when that Long is null the
        // column gets NULL.
        _tmp = DateConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        if (value.getPracticeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPracticeName());
        }
        if (value.getCardBrand() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCardBrand());
        }
        if (value.getCardLast4() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardLast4());
        }
      }
    };
    this.__updateAdapterOfStudentCharge = new EntityDeletionOrUpdateAdapter<StudentCharge>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; a charge whose id matches no
        // row simply changes nothing.
        return "UPDATE OR ABORT `StudentCharge` SET `id` = ?,`amount` = ?,`summary` = ?,`createdAt` = ?,`providerName` = ?,`practiceName` = ?,`cardBrand` = ?,`cardLast4` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudentCharge value) {
        // Slots 1 to 8 mirror the insert binding, and slot 9 binds the id again for the WHERE
        // clause, so SET writes back the same id the row is matched on. With a null id, "id =
        // NULL" matches no row and the update does nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindDouble(2, value.getAmount());
        if (value.getSummary() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSummary());
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getProviderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProviderName());
        }
        if (value.getPracticeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPracticeName());
        }
        if (value.getCardBrand() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCardBrand());
        }
        if (value.getCardLast4() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCardLast4());
        }
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteStudentCharges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StudentCharge";
        return _query;
      }
    };
  }

  @Override
  public void insert(final StudentCharge studentCharge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudentCharge.insert(studentCharge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StudentCharge studentCharge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which is dropped here, so callers cannot tell
      // whether any row matched.
      __updateAdapterOfStudentCharge.handle(studentCharge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<StudentCharge> studentCharges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudentCharge.insert(studentCharges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStudentCharges() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction and returned in finally after
    // endTransaction, so it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStudentCharges.acquire();
    __db.beginTransaction();
    try {
      // Removes every row but keeps the table; once committed, the change to StudentCharge makes
      // getStudentCharges re-query and emit an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStudentCharges.release(_stmt);
    }
  }

  @Override
  public Flowable<List<StudentCharge>> getStudentCharges() {
    final String _sql = "SELECT * FROM StudentCharge";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the StudentCharge table; each committed change to it reruns the callable below
    // and emits a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"StudentCharge"}, new Callable<List<StudentCharge>>() {
      @Override
      public List<StudentCharge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfProviderName = CursorUtil.getColumnIndexOrThrow(_cursor, "providerName");
          final int _cursorIndexOfPracticeName = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceName");
          final int _cursorIndexOfCardBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBrand");
          final int _cursorIndexOfCardLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLast4");
          final List<StudentCharge> _result = new ArrayList<StudentCharge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StudentCharge _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final float _tmpAmount;
            // The value written with bindDouble is read back through getFloat, so it returns at
            // float precision of about seven significant digits.
            _tmpAmount = _cursor.getFloat(_cursorIndexOfAmount);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            final Date _tmpCreatedAt;
            final Long _tmp;
            // getLong cannot report NULL, so without this check a missing date would come back as
            // a number instead of null.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateConverter.toDate(_tmp);
            final String _tmpProviderName;
            _tmpProviderName = _cursor.getString(_cursorIndexOfProviderName);
            final String _tmpPracticeName;
            _tmpPracticeName = _cursor.getString(_cursorIndexOfPracticeName);
            final String _tmpCardBrand;
            _tmpCardBrand = _cursor.getString(_cursorIndexOfCardBrand);
            final String _tmpCardLast4;
            _tmpCardLast4 = _cursor.getString(_cursorIndexOfCardLast4);
            _item = new StudentCharge();
            _item.setId(_tmpId);
            _item.setAmount(_tmpAmount);
            _item.setSummary(_tmpSummary);
            _item.setCreatedAt(_tmpCreatedAt);
            _item.setProviderName(_tmpProviderName);
            _item.setPracticeName(_tmpPracticeName);
            _item.setCardBrand(_tmpCardBrand);
            _item.setCardLast4(_tmpCardLast4);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization, because each table change reruns the callable with this same
        // query.
        _statement.release();
      }
    });
  }
}
