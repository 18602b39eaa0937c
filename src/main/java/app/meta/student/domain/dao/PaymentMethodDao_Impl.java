/*
 * Stores, lists and deletes saved PaymentMethod rows through Room, implementing PaymentMethodDao.
 * Inserts and deletes run synchronously in a transaction on the caller's thread. They use an
 * insertion adapter, an id-based deletion adapter and a shared delete-all statement, all built
 * once in the constructor. getPaymentMethods returns a Flowable that re-queries whenever the
 * PaymentMethod table changes and lists primary methods first.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.PaymentMethod;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PaymentMethodDao_Impl implements PaymentMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PaymentMethod> __insertionAdapterOfPaymentMethod;

  private final EntityDeletionOrUpdateAdapter<PaymentMethod> __deletionAdapterOfPaymentMethod;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMethods;

  public PaymentMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethod = new EntityInsertionAdapter<PaymentMethod>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders match the five columns in order; a row colliding on a key or
        // unique column is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `PaymentMethod` (`id`,`accountName`,`cardBrand`,`cardLastFour`,`isPrimary`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMethod value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        if (value.getCardBrand() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCardBrand());
        }
        if (value.getCardLastFour() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCardLastFour());
        }
        final int _tmp;
        // SQLite has no boolean type, so isPrimary is stored as 1 for true and 0 for false;
        // getPaymentMethods reads it back with != 0.
        _tmp = value.isPrimary() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfPaymentMethod = new EntityDeletionOrUpdateAdapter<PaymentMethod>(__db) {
      @Override
      public String createQuery() {
        // Removes the row whose id equals the given object's id; the object's other fields play no
        // part.
        return "DELETE FROM `PaymentMethod` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMethod value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeletePaymentMethods = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PaymentMethod";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PaymentMethod... paymentMethods) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs and list inserts share one adapter; each call writes all its rows in a single
      // transaction, so a failure rolls back every row of that call.
      __insertionAdapterOfPaymentMethod.insert(paymentMethods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<PaymentMethod> paymentMethod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentMethod.insert(paymentMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PaymentMethod paymentMethod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's id and runs the DELETE; a PaymentMethod with a null id binds
      // NULL and removes nothing, since id = NULL never matches.
      __deletionAdapterOfPaymentMethod.handle(paymentMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePaymentMethods() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in finally, so the shared statement
    // goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMethods.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every saved payment method is removed in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentMethods.release(_stmt);
    }
  }

  @Override
  public Flowable<List<PaymentMethod>> getPaymentMethods() {
    // DESC on the 0/1 isPrimary column puts primary methods first; this SQL leaves the order among
    // rows with the same flag unspecified.
    final String _sql = "SELECT * FROM PaymentMethod ORDER BY isPrimary DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"PaymentMethod"}, new Callable<List<PaymentMethod>>() {
      @Override
      public List<PaymentMethod> call() throws Exception {
        // Runs again on each table change; every run builds a fresh list, which is empty rather
        // than null when no methods are stored.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
          final int _cursorIndexOfCardBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "cardBrand");
          final int _cursorIndexOfCardLastFour = CursorUtil.getColumnIndexOrThrow(_cursor, "cardLastFour");
          final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
          // Sized from the cursor's row count, so the list need not grow while rows are added.
          final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PaymentMethod _item;
            _item = new PaymentMethod();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _item.setAccountName(_tmpAccountName);
            final String _tmpCardBrand;
            _tmpCardBrand = _cursor.getString(_cursorIndexOfCardBrand);
            _item.setCardBrand(_tmpCardBrand);
            final String _tmpCardLastFour;
            _tmpCardLastFour = _cursor.getString(_cursorIndexOfCardLastFour);
            _item.setCardLastFour(_tmpCardLastFour);
            final boolean _tmpIsPrimary;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
            // Any nonzero stored value reads as primary: 1 becomes true and 0 becomes false.
            _tmpIsPrimary = _tmp != 0;
            _item.setPrimary(_tmpIsPrimary);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when the callable is collected, because the Flowable
        // re-runs it after each change.
        _statement.release();
      }
    });
  }
}
