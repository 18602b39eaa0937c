/*
 * Implements HotlineDao on a RoomDatabase. An insertion adapter binds each Hotline's five String
 * fields into an INSERT OR REPLACE, and a shared DELETE empties the table. getHotlines maps every
 * row back into a Hotline list when its Single is subscribed. Each write opens a transaction that
 * commits only if the statement completes. saveUniversitiesAndHotlines wraps the inherited logic,
 * which calls insert(hotlineList) and the university insert, in an outer transaction.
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

import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.University;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HotlineDao_Impl extends HotlineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Hotline> __insertionAdapterOfHotline;

  private final SharedSQLiteStatement __preparedStmtOfWipeHotlines;

  public HotlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotline = new EntityInsertionAdapter<Hotline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Hotline` (`id`,`description`,`number`,`type`,`display_order`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotline value) {
        // A null field binds SQL NULL at its position. Positions 1 to 5 match id, description,
        // number, type and display_order in the INSERT text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescription());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayOrder());
        }
      }
    };
    this.__preparedStmtOfWipeHotlines = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Hotline";
        return _query;
      }
    };
  }

  @Override
  public void insert(Hotline... hotlines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs and list overloads share one adapter, so both run one INSERT OR REPLACE per
      // element inside a single transaction. A row that conflicts on a unique or primary key
      // replaces the stored one.
      __insertionAdapterOfHotline.insert(hotlines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Hotline> hotlines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotline.insert(hotlines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base implementation inside a single transaction.
  @Override
  public void saveUniversitiesAndHotlines(final List<Hotline> hotlineList,
      final List<University> universityList) {
    // The inherited insert calls open nested transactions inside this one. An exception from
    // either skips setTransactionSuccessful here, so endTransaction rolls back the outer
    // transaction.
    __db.beginTransaction();
    try {
      super.saveUniversitiesAndHotlines(hotlineList, universityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void wipeHotlines() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is borrowed here and handed back in the finally block after the
    // transaction ends, whatever the outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeHotlines.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfWipeHotlines.release(_stmt);
    }
  }

  @Override
  public Single<List<Hotline>> getHotlines() {
    final String _sql = "SELECT * FROM Hotline";
    // The pooled query is released from finalize rather than after its first run, so each new
    // subscription to the Single runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<List<Hotline>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Hotline> call() throws Exception {

        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The names looked up here must match the stored column names, display_order included,
          // or getColumnIndexOrThrow throws.
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          // getCount presizes the list. An empty table yields an empty list rather than an error.
          final List<Hotline> _result = new ArrayList<Hotline>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Hotline _item;
            _item = new Hotline();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setNumber(_cursor.getString(_cursorIndexOfNumber));
            _item.setType(_cursor.getString(_cursorIndexOfType));
            _item.setDisplayOrder(_cursor.getString(_cursorIndexOfDisplayOrder));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
