/*
 * Writes the favorite provider ordering with Room through two prepared statements: an insertion
 * adapter for upserts and a shared DELETE that empties the table. Each call runs in its own
 * transaction, so deleting and then inserting does not happen atomically unless the caller wraps
 * both.
 */
package app.meta.student.domain.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.meta.student.domain.entity.FavoriteProviderOrder;

import java.util.List;

public final class FavoriteProviderOrderDao_Impl implements FavoriteProviderOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteProviderOrder> __insertionAdapterOfFavoriteProviderOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteProviderOrders;

  public FavoriteProviderOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteProviderOrder = new EntityInsertionAdapter<FavoriteProviderOrder>(__db) {
      @Override
      public String createQuery() {
        // Re-inserting a provider_id whose key clashes with a stored row replaces it, which
        // updates its position.
        return "INSERT OR REPLACE INTO `FavoriteProviderOrder` (`provider_id`,`favoriteOrder`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteProviderOrder value) {
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        // The order value is bound as an integer without a null check, unlike provider_id.
        stmt.bindLong(2, value.getFavoriteOrder());
      }
    };
    this.__preparedStmtOfDeleteFavoriteProviderOrders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FavoriteProviderOrder";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteProviderOrder... order) {
    // All rows of one call commit together, or none do if any insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteProviderOrder.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<FavoriteProviderOrder> order) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteProviderOrder.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteProviderOrders() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and handed back in finally, after
    // endTransaction, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteProviderOrders.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavoriteProviderOrders.release(_stmt);
    }
  }
}
