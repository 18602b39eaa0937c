/*
 * Writes and observes Sponsorship rows. An insertion adapter binds id, logoSrc and url into an
 * INSERT OR REPLACE statement, which both insert overloads run inside a transaction.
 * getSponsorships returns a Flowable that reads the whole table and emits a fresh list of
 * Sponsorship objects. Because that Flowable watches the Sponsorship table, each committed insert
 * through this DAO makes it query and emit again.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.Sponsorship;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SponsorshipDao_Impl implements SponsorshipDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Sponsorship> __insertionAdapterOfSponsorship;

  public SponsorshipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSponsorship = new EntityInsertionAdapter<Sponsorship>(__db) {
      @Override
      public String createQuery() {
        // Conflicting rows are replaced rather than rejected, so re-sending a sponsorship with an
        // existing key overwrites its logo and url.
        return "INSERT OR REPLACE INTO `Sponsorship` (`id`,`logoSrc`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sponsorship value) {
        // NULL is bound for missing values; slots 1 to 3 match the column list id, logoSrc, url.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLogoSrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogoSrc());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insert(final Sponsorship... sponsorships) {
    // Both overloads follow the same pattern: the batch commits only if setTransactionSuccessful
    // is reached, otherwise endTransaction rolls back every row of it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSponsorship.insert(sponsorships);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Sponsorship> sponsorship) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSponsorship.insert(sponsorship);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Sponsorship>> getSponsorships() {
    final String _sql = "SELECT * FROM Sponsorship";
    // There are no bind arguments, so the query is acquired with size 0 and reused for every
    // re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table changes trigger a new run of the callable; false
    // keeps each read outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"Sponsorship"}, new Callable<List<Sponsorship>>() {
      @Override
      public List<Sponsorship> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLogoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSrc");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // An empty table yields an empty list, which is still emitted to subscribers.
          final List<Sponsorship> _result = new ArrayList<Sponsorship>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sponsorship _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpLogoSrc;
            _tmpLogoSrc = _cursor.getString(_cursorIndexOfLogoSrc);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item = new Sponsorship();
            _item.setId(_tmpId);
            _item.setLogoSrc(_tmpLogoSrc);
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
        // Released only on finalization, because every change to the table reruns this callable
        // with the same statement.
        _statement.release();
      }
    });
  }
}
