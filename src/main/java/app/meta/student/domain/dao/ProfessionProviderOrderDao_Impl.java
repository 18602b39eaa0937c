/*
 * Writes and clears ProfessionProviderOrder rows through Room, implementing
 * ProfessionProviderOrderDao. insert saves a whole list in one transaction through an insertion
 * adapter. deleteProfessionProvidersOrder empties the table with a shared statement. Both run
 * synchronously on the caller's thread.
 */
package app.meta.student.domain.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.meta.student.domain.entity.ProfessionProviderOrder;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class ProfessionProviderOrderDao_Impl implements ProfessionProviderOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfessionProviderOrder> __insertionAdapterOfProfessionProviderOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProfessionProvidersOrder;

  public ProfessionProviderOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfessionProviderOrder = new EntityInsertionAdapter<ProfessionProviderOrder>(__db) {
      @Override
      public String createQuery() {
        // The provider id goes into a column named provider_id, and professionOrder is bound as an
        // integer by bindLong below.
        return "INSERT OR REPLACE INTO `ProfessionProviderOrder` (`provider_id`,`profession`,`professionOrder`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfessionProviderOrder value) {
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfession());
        }
        stmt.bindLong(3, value.getProfessionOrder());
      }
    };
    this.__preparedStmtOfDeleteProfessionProvidersOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProfessionProviderOrder";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ProfessionProviderOrder> order) {
    __db.assertNotSuspendingTransaction();
    // All rows of the list commit together, or none do if any insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfessionProviderOrder.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProfessionProvidersOrder() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in finally, so the shared DELETE is
    // returned for reuse even when it fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProfessionProvidersOrder.acquire();
    __db.beginTransaction();
    try {
      // The DELETE has no filter, so every row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProfessionProvidersOrder.release(_stmt);
    }
  }
}
