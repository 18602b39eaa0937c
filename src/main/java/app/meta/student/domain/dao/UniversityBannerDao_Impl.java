/*
 * Stores, lists and deletes UniversityBanner rows through Room. Each write opens its own
 * transaction, and saveUniversityAndBanners wraps the base method's banner and university inserts
 * in one outer transaction so both commit or neither does. The list query is a lazy Single that
 * reruns whenever it is subscribed, and the wipe reuses one compiled DELETE statement.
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

import app.meta.student.domain.entity.University;
import app.meta.student.domain.entity.UniversityBanner;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UniversityBannerDao_Impl extends UniversityBannerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UniversityBanner> __insertionAdapterOfUniversityBanner;

  /**
   * A compiled DELETE that is reused across calls; every acquire must be matched by a release so
   * later calls can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfWipeUniversityBanners;

  public UniversityBannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUniversityBanner = new EntityInsertionAdapter<UniversityBanner>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a banner whose key or unique column already exists, so saving the
        // same banners again refreshes them rather than duplicating them.
        return "INSERT OR REPLACE INTO `UniversityBanner` (`id`,`text`,`src`,`status`,`display_order`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UniversityBanner value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSrc());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // display_order is bound and read as text, so compared as stored, "10" comes before "9".
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayOrder());
        }
      }
    };
    this.__preparedStmtOfWipeUniversityBanners = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UniversityBanner";
        return _query;
      }
    };
  }

  @Override
  public void insert(UniversityBanner... universityBanner) {
    __db.assertNotSuspendingTransaction();
    // Every banner in one call shares this transaction; an exception anywhere rolls back all of
    // them, and an empty array writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversityBanner.insert(universityBanner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<UniversityBanner> universityBanners) {
    __db.assertNotSuspendingTransaction();
    // Same all-or-nothing rule for the list overload.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUniversityBanner.insert(universityBanners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base implementation inside one transaction
  @Override
  public void saveUniversityAndBanners(List<UniversityBanner> banners, List<University> universities) {
    // Skips assertNotSuspendingTransaction, unlike the other writes. An exception from the
    // university insert skips setTransactionSuccessful, so the banners written just before it are
    // rolled back too.
    __db.beginTransaction();
    try {
      super.saveUniversityAndBanners(banners, universities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void wipeUniversityBanners() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeUniversityBanners.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row, since the query has no WHERE clause; the returned count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the statement is returned even when the
      // delete throws.
      __preparedStmtOfWipeUniversityBanners.release(_stmt);
    }
  }

  @Override
  public Single<List<UniversityBanner>> getUniversityBanners() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns, not by display_order.
    final String _sql = "SELECT * FROM UniversityBanner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only on subscription, and each subscription runs it again.
    return RxRoom.createSingle(new Callable<List<UniversityBanner>>() {
      @Override
      public List<UniversityBanner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          // An empty table gives an empty list rather than an error, unlike the single-row
          // lookups.
          final List<UniversityBanner> _result = new ArrayList<UniversityBanner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UniversityBanner _item;
            _item = new UniversityBanner();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setText(_cursor.getString(_cursorIndexOfText));
            _item.setSrc(_cursor.getString(_cursorIndexOfSrc));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setDisplayOrder(_cursor.getString(_cursorIndexOfDisplayOrder));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returned to the pool only when the Callable is garbage-collected, because each
        // resubscription reuses this statement.
        _statement.release();
      }
    });
  }
}
