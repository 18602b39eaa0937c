/*
 * Stores and reads PatientRelationship rows in SQLite through Room, implementing
 * PatientRelationshipDao. Inserts, the status update and the delete run synchronously inside a
 * database transaction on the caller's thread. Reads return RxJava types whose query runs only
 * when subscribed. The insertion adapter and the two shared statements are built once in the
 * constructor around the same RoomDatabase and reused on every call. The Single lookups turn a
 * missing row into an EmptyResultSetException error, while the Flowable lookup re-runs its query
 * whenever the PatientRelationship table changes.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.PatientRelationship;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class PatientRelationshipDao_Impl implements PatientRelationshipDao {
  /**
   * Database that every adapter, statement and query in this class runs against; all writes begin
   * and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a PatientRelationship's id, status and providerId, in that order, to the three
   * placeholders of the INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter<PatientRelationship> __insertionAdapterOfPatientRelationship;

  /**
   * One compiled UPDATE reused across calls; each use must acquire it first and release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateRelationshipStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRelationship;

  public PatientRelationshipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatientRelationship = new EntityInsertionAdapter<PatientRelationship>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that collides with an existing row on a key or unique column
        // deletes that row and writes the new one, instead of failing.
        return "INSERT OR REPLACE INTO `PatientRelationship` (`id`,`status`,`providerId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatientRelationship value) {
        // Null fields are bound as SQL NULL because bindString takes no null; the next two columns
        // follow the same rule.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        if (value.getProviderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProviderId());
        }
      }
    };
    this.__preparedStmtOfUpdateRelationshipStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // providerId is the table's key, so this changes the one relationship with the provider.
        final String _query = "UPDATE PatientRelationship SET status = ? WHERE PatientRelationship.providerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRelationship = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PatientRelationship WHERE PatientRelationship.id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PatientRelationship relationship) {
    // Guards against being called from inside a suspending transaction, before any transaction or
    // statement is touched.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatientRelationship.insert(relationship);
      // Marking success before endTransaction is what commits; if the insert throws, this line is
      // skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PatientRelationship> relationship) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway leaves none of its rows
      // inserted; an empty list commits nothing.
      __insertionAdapterOfPatientRelationship.insert(relationship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRelationshipStatus(final String providerId, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRelationshipStatus.acquire();
    // Placeholder order follows the SQL, not the parameters: status binds to 1 and providerId to
    // 2, so updateRelationshipStatus("p1", "active") runs SET status = 'active' WHERE providerId =
    // 'p1'.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // A null providerId binds NULL, and providerId = NULL is never true in SQL, so the update then
    // changes no rows.
    if (providerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, providerId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the statement goes back for reuse even when
      // the update throws.
      __preparedStmtOfUpdateRelationshipStatus.release(_stmt);
    }
  }

  @Override
  public void deleteRelationship(final String relationshipId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelationship.acquire();
    int _argIndex = 1;
    if (relationshipId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, relationshipId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelationship.release(_stmt);
    }
  }

  @Override
  public Single<PatientRelationship> getPatientRelationshipForProvider(final String providerId) {
    final String _sql = "SELECT * FROM PatientRelationship WHERE PatientRelationship.providerId = ?";
    // Takes a pooled query with one argument slot; the argument is bound now, at call time, but
    // the query itself runs only when the returned Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    // The callable runs on subscription; anything it throws, including EmptyResultSetException,
    // reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<PatientRelationship>() {
      @Override
      public PatientRelationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws before any
          // row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final PatientRelationship _result;
          // Only the first row is read; this SQL has no LIMIT, so any further rows with the same
          // providerId are ignored.
          if(_cursor.moveToFirst()) {
            _result = new PatientRelationship();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is raised as an error that carries the
          // SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when the empty-result exception is
          // thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, so the same
        // Single can be subscribed again and re-runs the bound query each time.
        _statement.release();
      }
    });
  }

  @Override
  public Single<PatientRelationship> getPendingRelationships(final String providerId) {
    // Same mapping as the lookup above, narrowed to rows whose status is exactly 'pending' and
    // capped at one row; a relationship in any other status yields EmptyResultSetException.
    final String _sql = "SELECT * FROM PatientRelationship WHERE PatientRelationship.providerId = ? AND PatientRelationship.status = 'pending' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    return RxRoom.createSingle(new Callable<PatientRelationship>() {
      @Override
      public PatientRelationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final PatientRelationship _result;
          if(_cursor.moveToFirst()) {
            _result = new PatientRelationship();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Flowable<PatientRelationship> subscribeToRelationshipStatus(final String id) {
    final String _sql = "SELECT * FROM PatientRelationship WHERE PatientRelationship.providerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table-name array tells Room which table to watch; writes to PatientRelationship, such as
    // the insert, update and delete above, cause a fresh read and emission.
    return RxRoom.createFlowable(__db, false, new String[]{"PatientRelationship"}, new Callable<PatientRelationship>() {
      @Override
      public PatientRelationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final PatientRelationship _result;
          if(_cursor.moveToFirst()) {
            _result = new PatientRelationship();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
          } else {
            _result = null;
          }
          // Unlike the Single lookups there is no empty-result check here; when no row matches,
          // the callable returns null.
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
  public Single<PatientRelationship> getActiveRelationship(final String providerId) {
    // Like getPendingRelationships but for status 'active'; the literal must match the stored text
    // exactly, since = on text in SQLite is case-sensitive by default.
    final String _sql = "SELECT * FROM PatientRelationship WHERE PatientRelationship.providerId = ? AND PatientRelationship.status = 'active' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    return RxRoom.createSingle(new Callable<PatientRelationship>() {
      @Override
      public PatientRelationship call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final PatientRelationship _result;
          if(_cursor.moveToFirst()) {
            _result = new PatientRelationship();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
