/*
 * Implements InstitutionCounselorOrderDao with writes only. The list insert binds provider_id and
 * counselorOrder into an INSERT OR REPLACE, and the delete clears the whole table through one
 * shared statement. Each runs in its own transaction.
 */
package app.meta.student.domain.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.meta.student.domain.entity.InstitutionCounselorOrder;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class InstitutionCounselorOrderDao_Impl implements InstitutionCounselorOrderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InstitutionCounselorOrder> __insertionAdapterOfInstitutionCounselorOrder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInstitutionCounselorsOrder;

  public InstitutionCounselorOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstitutionCounselorOrder = new EntityInsertionAdapter<InstitutionCounselorOrder>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `InstitutionCounselorOrder` (`provider_id`,`counselorOrder`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstitutionCounselorOrder value) {
        if (value.getProviderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProviderId());
        }
        // counselorOrder goes straight to bindLong, while a null provider_id binds SQL NULL.
        stmt.bindLong(2, value.getCounselorOrder());
      }
    };
    this.__preparedStmtOfDeleteInstitutionCounselorsOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM InstitutionCounselorOrder";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<InstitutionCounselorOrder> institutionCounselorOrderList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. An exception on any element skips
      // setTransactionSuccessful, so none of the list is kept.
      __insertionAdapterOfInstitutionCounselorOrder.insert(institutionCounselorOrderList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteInstitutionCounselorsOrder() {
    __db.assertNotSuspendingTransaction();
    // The statement borrowed here is returned after endTransaction in the finally block, so a
    // failing delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInstitutionCounselorsOrder.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInstitutionCounselorsOrder.release(_stmt);
    }
  }
}
