/*
 * Maps University objects to and from one Room table that holds an id, a name and three boolean
 * flags stored as 0 or 1. Both insert overloads write all given rows in a single transaction using
 * INSERT OR REPLACE, so an existing university is overwritten rather than rejected. Reads return
 * lazy Singles: getUniversities emits every row, possibly none, while getUniversity fails with
 * EmptyResultSetException when the id matches nothing.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.University;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UniversityDao_Impl implements UniversityDao {
  private final RoomDatabase __db;

  /**
   * One adapter, built in the constructor, serves both insert overloads.
   */
  private final EntityInsertionAdapter<University> __insertionAdapterOfUniversity;

  public UniversityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUniversity = new EntityInsertionAdapter<University>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes bind indexes 1 to 5 below; OR REPLACE overwrites a university
        // whose key or unique column already exists.
        return "INSERT OR REPLACE INTO `University` (`id`,`name`,`isOnlyUniversityCounselors`,`excludeStudentsDoNotShareInfo`,`requireStudentShareInfoSessions`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, University value) {
        // A null id or name is stored as SQL NULL.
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
        final int _tmp;
        // Each flag is stored as 1 or 0; the reads below turn any nonzero value back into true.
        _tmp = value.isOnlyUniversityCounselors() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isExcludeStudentsDoNotShareInfo() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRequireStudentShareInfoSessions() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
      }
    };
  }

  @Override
  public void insert(University... universities) {
    __db.assertNotSuspendingTransaction();
    // One transaction per call; if binding or inserting any university throws, endTransaction
    // rolls back the whole batch. An empty array or list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversity.insert(universities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<University> universities) {
    __db.assertNotSuspendingTransaction();
    // Same rule for the list overload, which UniversityBannerDao uses when saving universities
    // with banners.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversity.insert(universities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<University>> getUniversities() {
    // No WHERE or ORDER BY: every row comes back, in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM University";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing runs until subscription, and each subscription reruns the query with the same
    // statement.
    return RxRoom.createSingle(new Callable<List<University>>() {
      @Override
      public List<University> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once before the loop; a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsOnlyUniversityCounselors = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUniversityCounselors");
          final int _cursorIndexOfExcludeStudentsDoNotShareInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeStudentsDoNotShareInfo");
          final int _cursorIndexOfRequireStudentShareInfoSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "requireStudentShareInfoSessions");
          // The list is sized from the row count; an empty table emits an empty list, not an
          // error.
          final List<University> _result = new ArrayList<University>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final University _item;
            _item = new University();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            final boolean _tmp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyUniversityCounselors);
            _tmp = _tmp_1 != 0;
            _item.setOnlyUniversityCounselors(_tmp);
            final boolean _tmp_2;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfExcludeStudentsDoNotShareInfo);
            _tmp_2 = _tmp_3 != 0;
            _item.setExcludeStudentsDoNotShareInfo(_tmp_2);
            final boolean _tmp_4;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfRequireStudentShareInfoSessions);
            _tmp_4 = _tmp_5 != 0;
            _item.setRequireStudentShareInfoSessions(_tmp_4);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when the Callable is garbage-collected, since a
        // later subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<University> getUniversity(final String id) {
    final String _sql = "SELECT * FROM University WHERE University.id = ? LIMIT 1";
    // Pooled query with one argument slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL never matches in SQL, so getUniversity(null) always ends
    // in EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<University>() {
      @Override
      public University call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsOnlyUniversityCounselors = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnlyUniversityCounselors");
          final int _cursorIndexOfExcludeStudentsDoNotShareInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "excludeStudentsDoNotShareInfo");
          final int _cursorIndexOfRequireStudentShareInfoSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "requireStudentShareInfoSessions");
          final University _result;
          // LIMIT 1 means at most one row, so only the first is read.
          if(_cursor.moveToFirst()) {
            _result = new University();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            final boolean _tmp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyUniversityCounselors);
            _tmp = _tmp_1 != 0;
            _result.setOnlyUniversityCounselors(_tmp);
            final boolean _tmp_2;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfExcludeStudentsDoNotShareInfo);
            _tmp_2 = _tmp_3 != 0;
            _result.setExcludeStudentsDoNotShareInfo(_tmp_2);
            final boolean _tmp_4;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfRequireStudentShareInfoSessions);
            _tmp_4 = _tmp_5 != 0;
            _result.setRequireStudentShareInfoSessions(_tmp_4);
          } else {
            _result = null;
          }
          // A missing row becomes an error on the Single instead of a null value; the message
          // carries the SQL text.
          if(_result == null) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even when the empty-result exception
          // is thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept until garbage collection because every resubscription needs the id still bound.
        _statement.release();
      }
    });
  }
}
