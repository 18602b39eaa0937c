/*
 * Maps Article objects to and from rows of the Article table. Writes go through an insertion
 * adapter or a shared DELETE statement, each wrapped in its own transaction. Reads build a query,
 * and readArticles turns its cursor into Article objects column by column. The stream from
 * getArticles() re-runs its query whenever the table changes, while the id lookup runs once per
 * subscription. Booleans are stored as 0 or 1, and dates pass through bindDate and readDate.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.Article;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the Article table; dates are stored as timestamps through DateConverter.
 */
public final class ArticleDao_Impl implements ArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  private final SharedSQLiteStatement __preparedStmtOfWipeArticles;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a row that clashes with a stored one on a unique key replaces it
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `Article` (`id`,`title`,`hasViewed`,`hasVideo`,`summary`,`publishedAt`,`editedAt`,`createdAt`,`updatedAt`,`logoSrc`,`logoSrcType`,`thumbnailLogoSrc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 12 follow the column list above, so a new column needs a placeholder, a
      // bind here at the matching position and a read in readArticles.
      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Booleans go in as 1 or 0; readArticles turns any nonzero value back into true.
        final int _tmp = value.isViewed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.hasVideo() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getSummary() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSummary());
        }
        bindDate(stmt, 6, value.getPublishedAt());
        bindDate(stmt, 7, value.getEditedAt());
        bindDate(stmt, 8, value.getCreatedAt());
        bindDate(stmt, 9, value.getUpdatedAt());
        if (value.getLogoSrc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogoSrc());
        }
        if (value.getLogoSrcType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLogoSrcType());
        }
        if (value.getThumbnailLogoSrc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailLogoSrc());
        }
      }
    };
    this.__preparedStmtOfWipeArticles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Article";
        return _query;
      }
    };
  }

  /**
   * Binds a date as its DateConverter timestamp, or as NULL when the converter gives no value, so
   * the four date columns share one path.
   */
  private static void bindDate(SupportSQLiteStatement stmt, int index, Date date) {
    final Long _tmp = DateConverter.toTimestamp(date);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, _tmp);
    }
  }

  @Override
  public void insert(List<Article> articles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row fails, setTransactionSuccessful
      // is skipped and endTransaction rolls back the rows already written.
      __insertionAdapterOfArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void wipeArticles() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it returns to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfWipeArticles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfWipeArticles.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Article>> getArticles() {
    final String _sql = "SELECT * FROM Article";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable each time the Article table is invalidated, so every insert or
    // wipe through this class produces a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"Article"}, new Callable<List<Article>>() {
      @Override
      public List<Article> call() throws Exception {
        return readArticles(_statement);
      }

      // The query is reused for every emission, so it goes back to Room's pool only when the
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Article>> getArticles(final List<String> articleIds) {
    // One ? per id, so the ids are bound as values and never written into the SQL.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Article WHERE Article.id IN (");
    final int _inputSize = articleIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query is sized to the id count: for ids a, b and c the SQL ends in IN (?,?,?), and the
    // ids are bound to arguments 1 to 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : articleIds) {
      // A null id is bound as NULL, which no row's id can equal, so it only adds an unmatched
      // placeholder.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike the stream above, this Single runs the query once per subscription and does not
    // follow later changes.
    return RxRoom.createSingle(new Callable<List<Article>>() {
      @Override
      public List<Article> call() throws Exception {
        return readArticles(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Shared by both reads; the cursor is closed in finally even when a column lookup throws.
   */
  private List<Article> readArticles(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfHasViewed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasViewed");
      final int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasVideo");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "editedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfLogoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSrc");
      final int _cursorIndexOfLogoSrcType = CursorUtil.getColumnIndexOrThrow(_cursor, "logoSrcType");
      final int _cursorIndexOfThumbnailLogoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLogoSrc");
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Article _item = new Article();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setHasViewed(_cursor.getInt(_cursorIndexOfHasViewed) != 0);
        _item.setHasVideo(_cursor.getInt(_cursorIndexOfHasVideo) != 0);
        _item.setSummary(_cursor.getString(_cursorIndexOfSummary));
        _item.setPublishedAt(readDate(_cursor, _cursorIndexOfPublishedAt));
        _item.setEditedAt(readDate(_cursor, _cursorIndexOfEditedAt));
        _item.setCreatedAt(readDate(_cursor, _cursorIndexOfCreatedAt));
        _item.setUpdatedAt(readDate(_cursor, _cursorIndexOfUpdatedAt));
        _item.setLogoSrc(_cursor.getString(_cursorIndexOfLogoSrc));
        _item.setLogoSrcType(_cursor.getString(_cursorIndexOfLogoSrcType));
        _item.setThumbnailLogoSrc(_cursor.getString(_cursorIndexOfThumbnailLogoSrc));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private static Date readDate(Cursor _cursor, int _index) {
    // A NULL column becomes a null Long before conversion, since getLong alone cannot tell NULL
    // apart from a stored number.
    final Long _tmp = _cursor.isNull(_index) ? null : _cursor.getLong(_index);
    return DateConverter.toDate(_tmp);
  }
}
