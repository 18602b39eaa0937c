/*
 * Persists Nudge rows and reads them either as a live list or one by id. The constructor builds
 * three reusable statements over the same database: an INSERT OR REPLACE adapter for all six
 * columns, a deletion adapter that matches only on id, and a shared DELETE that empties the table.
 * Each write method wraps its statement in one transaction. getNudges emits again whenever the
 * Nudge table changes, while getNudge queries once per subscription and fails with
 * EmptyResultSetException when no row has that id.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.Nudge;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class NudgeDao_Impl implements NudgeDao {
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; its statement is compiled once and reused for each entity in
   * a batch.
   */
  private final EntityInsertionAdapter<Nudge> __insertionAdapterOfNudge;

  /**
   * Binds only the id, so deletion ignores every other field of the Nudge passed in.
   */
  private final EntityDeletionOrUpdateAdapter<Nudge> __deletionAdapterOfNudge;

  private final SharedSQLiteStatement __preparedStmtOfWipeNudges;

  public NudgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNudge = new EntityInsertionAdapter<Nudge>(__db) {
      @Override
      public String createQuery() {
        // A Nudge whose id already exists replaces the stored row, so inserting is also how an
        // existing nudge gets updated.
        return "INSERT OR REPLACE INTO `Nudge` (`id`,`nudgeTimeUnit`,`featureType`,`interval`,`shouldRepeat`,`url`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Nudge value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // nudgeTimeUnit and interval are bound as plain numbers with no null case, and are read
        // back with getInt.
        stmt.bindLong(2, value.getNudgeTimeUnit());
        if (value.getFeatureType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeatureType());
        }
        stmt.bindLong(4, value.getInterval());
        final int _tmp;
        // shouldRepeat is stored as 1 or 0 and read back as true for any non-zero value.
        _tmp = value.isShouldRepeat() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfNudge = new EntityDeletionOrUpdateAdapter<Nudge>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Nudge` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Nudge value) {
        // A null id binds NULL, and id = NULL matches no row in SQL, so deleting a nudge without
        // an id removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfWipeNudges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Nudge";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Nudge... nudges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each nudge is written inside one transaction; an exception before setTransactionSuccessful
      // makes endTransaction roll every row back.
      __insertionAdapterOfNudge.insert(nudges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Nudge> nudges) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNudge.insert(nudges);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Nudge nudge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this nudge; the row count it returns is dropped, so a
      // nudge that was not stored goes unreported.
      __deletionAdapterOfNudge.handle(nudge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void wipeNudges() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the shared statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeNudges.acquire();
    __db.beginTransaction();
    try {
      // Removes every nudge; subscribers of getNudges then receive an empty list.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfWipeNudges.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Nudge>> getNudges() {
    final String _sql = "SELECT * FROM Nudge";
    // Released only in the callable's finalize, since the Flowable re-runs the callable with this
    // same query after every change to the Nudge table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the Nudge table is observed, and each run of the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"Nudge"}, new Callable<List<Nudge>>() {
      @Override
      public List<Nudge> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNudgeTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "nudgeTimeUnit");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "featureType");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfShouldRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldRepeat");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // With no rows the stream emits an empty list rather than an error.
          final List<Nudge> _result = new ArrayList<Nudge>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Nudge _item;
            _item = new Nudge();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpNudgeTimeUnit;
            _tmpNudgeTimeUnit = _cursor.getInt(_cursorIndexOfNudgeTimeUnit);
            _item.setNudgeTimeUnit(_tmpNudgeTimeUnit);
            final String _tmpFeatureType;
            _tmpFeatureType = _cursor.getString(_cursorIndexOfFeatureType);
            _item.setFeatureType(_tmpFeatureType);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            _item.setInterval(_tmpInterval);
            final boolean _tmpShouldRepeat;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldRepeat);
            _tmpShouldRepeat = _tmp != 0;
            _item.setShouldRepeat(_tmpShouldRepeat);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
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

  @Override
  public Single<Nudge> getNudge(final String id) {
    // Rows are matched on id, and only the first row, if any, is mapped below.
    final String _sql = "SELECT * FROM Nudge WHERE Nudge.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the Single then fails with
    // EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<Nudge>() {
      @Override
      public Nudge call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNudgeTimeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "nudgeTimeUnit");
          final int _cursorIndexOfFeatureType = CursorUtil.getColumnIndexOrThrow(_cursor, "featureType");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfShouldRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldRepeat");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final Nudge _result;
          // moveToFirst is false on an empty cursor, which leaves _result null.
          if(_cursor.moveToFirst()) {
            _result = new Nudge();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpNudgeTimeUnit;
            _tmpNudgeTimeUnit = _cursor.getInt(_cursorIndexOfNudgeTimeUnit);
            _result.setNudgeTimeUnit(_tmpNudgeTimeUnit);
            final String _tmpFeatureType;
            _tmpFeatureType = _cursor.getString(_cursorIndexOfFeatureType);
            _result.setFeatureType(_tmpFeatureType);
            final int _tmpInterval;
            _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
            _result.setInterval(_tmpInterval);
            final boolean _tmpShouldRepeat;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldRepeat);
            _tmpShouldRepeat = _tmp != 0;
            _result.setShouldRepeat(_tmpShouldRepeat);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so an empty result becomes an error whose message
          // carries the SQL text; subscribers must handle this error instead of a missing value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws, but the pooled query is kept
          // for later subscriptions.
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
