/*
 * Persists MetaDocument rows and exposes them as a live stream. The constructor prepares two
 * reusable statements: an INSERT OR REPLACE adapter that binds six string columns and two
 * booleans, and a shared DELETE that empties the table. Both insert overloads and clearDocuments
 * run their writes in one transaction each. getDocs returns a Flowable that re-runs its query
 * whenever Room reports a change to the MetaDocument table, so inserts and clears made here push a
 * fresh list to subscribers.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.MetaDocument;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MetaDocumentDao_Impl implements MetaDocumentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MetaDocument> __insertionAdapterOfMetaDocument;

  /**
   * Compiled once and shared; each acquire must be paired with a release so later callers can
   * reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDocuments;

  public MetaDocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMetaDocument = new EntityInsertionAdapter<MetaDocument>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MetaDocument` (`id`,`src`,`html`,`type`,`signedDate`,`credentialId`,`required`,`active`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetaDocument value) {
        // Strings are bound in the same order as the column list above, with any null field bound
        // as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSrc());
        }
        if (value.getHtml() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHtml());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getSignedDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSignedDate());
        }
        if (value.getCredentialId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCredentialId());
        }
        // SQLite has no boolean type, so required and active are stored as 1 or 0; getDocs turns
        // any non-zero value back into true.
        final int _tmp;
        _tmp = value.isRequired() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__preparedStmtOfClearDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MetaDocument";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MetaDocument... solutions) {
    __db.assertNotSuspendingTransaction();
    // All documents go in under one transaction, so a failure part-way leaves none of them
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaDocument.insert(solutions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<MetaDocument> solutions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMetaDocument.insert(solutions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearDocuments() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDocuments.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row, as there is no WHERE clause; the count of affected rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDocuments.release(_stmt);
    }
  }

  @Override
  public Flowable<List<MetaDocument>> getDocs() {
    final String _sql = "SELECT * FROM MetaDocument";
    // No arguments, so there is no bind step; the pooled query must stay alive across every re-run
    // of the callable and is released only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is not wrapped in a transaction; the table name array is what the
    // invalidation tracker watches, so writes to other tables do not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"MetaDocument"}, new Callable<List<MetaDocument>>() {
      @Override
      public List<MetaDocument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSignedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "signedDate");
          final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credentialId");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // An empty table yields an empty list as an emission, not an error.
          final List<MetaDocument> _result = new ArrayList<MetaDocument>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MetaDocument _item;
            _item = new MetaDocument();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSrc;
            _tmpSrc = _cursor.getString(_cursorIndexOfSrc);
            _item.setSrc(_tmpSrc);
            final String _tmpHtml;
            _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
            _item.setHtml(_tmpHtml);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpSignedDate;
            _tmpSignedDate = _cursor.getString(_cursorIndexOfSignedDate);
            _item.setSignedDate(_tmpSignedDate);
            final String _tmpCredentialId;
            _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
            _item.setCredentialId(_tmpCredentialId);
            final boolean _tmpRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRequired);
            // Example: a stored 1 gives true, 0 gives false, and any other non-zero value also
            // gives true.
            _tmpRequired = _tmp != 0;
            _item.setRequired(_tmpRequired);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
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
