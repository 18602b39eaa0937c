/*
 * Stores opening hours and reads them back per practice. Both insert overloads share one insertion
 * adapter and one transaction pattern. getBusinessHoursForPractice builds a one-argument query
 * whose Single maps each row back to a BusinessHour when it is subscribed.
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

import app.meta.student.domain.entity.BusinessHour;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the BusinessHour table; each row belongs to a stored Practice.
 */
public final class BusinessHourDao_Impl implements BusinessHourDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BusinessHour> __insertionAdapterOfBusinessHour;

  public BusinessHourDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusinessHour = new EntityInsertionAdapter<BusinessHour>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that clashes with a stored one on a unique key replaces it, so
        // writing the same hours again does not fail on their key.
        return "INSERT OR REPLACE INTO `BusinessHour` (`id`,`start`,`end`,`day`,`timezone`,`practice_id`) VALUES (?,?,?,?,?,?)";
      }

      // Every column is text and each null field becomes NULL; positions 1 to 6 follow the column
      // list, with practice_id last.
      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessHour value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStart() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnd());
        }
        if (value.getDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimezone());
        }
        if (value.getPracticeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPracticeId());
        }
      }
    };
  }

  @Override
  public void insert(BusinessHour... businessHours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given hours go in one transaction; a failure skips setTransactionSuccessful, so
      // endTransaction rolls back the whole batch. Called with no arguments, it commits an empty
      // transaction.
      __insertionAdapterOfBusinessHour.insert(businessHours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BusinessHour> businessHours) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction rule as the varargs form, applied to a List.
      __insertionAdapterOfBusinessHour.insert(businessHours);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<BusinessHour>> getBusinessHoursForPractice(final String practiceId) {
    final String _sql = "SELECT * FROM BusinessHour WHERE BusinessHour.practice_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null practiceId is bound as NULL, and practice_id = NULL is never true in SQL, so the
    // Single then emits an empty list.
    if (practiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, practiceId);
    }
    // The query runs on each subscription, not when this method is called, and later changes to
    // the table are not followed.
    return RxRoom.createSingle(new Callable<List<BusinessHour>>() {
      @Override
      public List<BusinessHour> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once; a missing one throws, which fails the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfPracticeId = CursorUtil.getColumnIndexOrThrow(_cursor, "practice_id");
          // Presized from the row count; zero rows give an empty list rather than an error.
          final List<BusinessHour> _result = new ArrayList<BusinessHour>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BusinessHour _item = new BusinessHour();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setStart(_cursor.getString(_cursorIndexOfStart));
            _item.setEnd(_cursor.getString(_cursorIndexOfEnd));
            _item.setDay(_cursor.getString(_cursorIndexOfDay));
            _item.setTimezone(_cursor.getString(_cursorIndexOfTimezone));
            _item.setPracticeId(_cursor.getString(_cursorIndexOfPracticeId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a failed read still releases the cursor.
          _cursor.close();
        }
      }

      // The query is released back to Room's pool only when the callable is collected, because
      // each subscription reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
