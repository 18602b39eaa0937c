/*
 * Stores and observes Provider rows in a Room database. Writes go through three paths: an INSERT
 * OR REPLACE adapter, an UPDATE OR ABORT adapter keyed on id, and a shared single-column UPDATE
 * for the online flag. Reads return RxJava Flowables that re-run their query whenever one of their
 * listed tables changes. Every write method opens a transaction, marks it successful only after
 * its work returns, and ends it in a finally block, so an exception discards that unit's changes.
 * Four composite writes run the superclass body inside such a transaction. Every read maps each
 * cursor row onto a new Provider by column name, storing booleans as 0 or 1 and reading any
 * nonzero integer as true.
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
import androidx.room.util.StringUtil;

import app.meta.student.domain.entity.BusinessHour;
import app.meta.student.domain.entity.Credential;
import app.meta.student.domain.entity.FavoriteProviderOrder;
import app.meta.student.domain.entity.Firm;
import app.meta.student.domain.entity.InstitutionCounselorOrder;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.MetaData;
import app.meta.student.domain.entity.Practice;
import app.meta.student.domain.entity.ProfessionProviderOrder;
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Rating;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.domain.entity.Specialty;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete ProviderDao that pairs each abstract query or write with its SQL text, its parameter
 * binding and its cursor mapping. All of them share the one RoomDatabase handed to the
 * constructor.
 */
public final class ProviderDao_Impl extends ProviderDao {
  /**
   * Database that every adapter, shared statement and query here is bound to. Transactions begun
   * in this class run on it, and each Flowable registers its table names with this database's
   * invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO instance and reused by both insert overloads; each call binds one Provider
   * per row to the 28 placeholders of its statement.
   */
  private final EntityInsertionAdapter<Provider> __insertionAdapterOfProvider;

  /**
   * Used by updateProvider; binds 29 values per Provider, namely the 28 column values for the SET
   * list followed by the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Provider> __updateAdapterOfProvider;

  /**
   * Reusable compiled statement for the online-flag update. A caller must acquire it before
   * binding and release it afterwards so the next call can be handed the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProviderAvailability;

  /**
   * Only wires up the SQL text and binders for the adapters and the shared statement; no SQL is
   * executed until one of the methods below runs.
   */
  public ProviderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that when a row's key already exists, the old row is removed and the
    // new values are written in its place. Inserting the same provider twice therefore leaves one
    // row holding the later values.
    this.__insertionAdapterOfProvider = new EntityInsertionAdapter<Provider>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind indexes used below: id is 1, verified is 9,
        // rating is 16, uuid is 28. Adding or moving a column means changing both this list and
        // every binder that mirrors it.
        return "INSERT OR REPLACE INTO `Provider` (`id`,`email`,`prefix`,`title`,`bio`,`firstName`,`lastName`,`suffix`,`verified`,`videoSrc`,`photoSrc`,`photoThumbnailSrc`,`photoOptimizedSrc`,`eulaRevision`,`responseTime`,`rating`,`ratingQuantity`,`ratingBayesian`,`isOnline`,`isBanned`,`isActive`,`firmId`,`profession`,`subscriptionType`,`hasInteracted`,`acceptsInsurance`,`isAcceptingClients`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provider value) {
        // Each nullable String field takes a branch because bindString does not accept null. A
        // null getter result is stored as SQL NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrefix());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBio() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBio());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastName());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSuffix());
        }
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers below turn
        // any nonzero value back into true.
        _tmp = value.isVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getVideoSrc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoSrc());
        }
        if (value.getPhotoSrc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhotoSrc());
        }
        if (value.getPhotoThumbnailSrc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhotoThumbnailSrc());
        }
        if (value.getPhotoOptimizedSrc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhotoOptimizedSrc());
        }
        // Primitive numeric fields cannot be null, so they bind directly with no null branch; an
        // int getter widens to the long that bindLong takes.
        stmt.bindLong(14, value.getEulaRevision());
        stmt.bindLong(15, value.getResponseTime());
        // rating is written with bindDouble. The float widens exactly to double and the readers
        // narrow it back with getFloat, so a stored 4.5f reads back as 4.5f.
        stmt.bindDouble(16, value.getRating());
        stmt.bindLong(17, value.getRatingQuantity());
        stmt.bindDouble(18, value.getRatingBayesian());
        final int _tmp_1;
        // isOnline also has its own writer, updateProviderAvailability, which binds this column in
        // the same 1-or-0 form so both paths stay readable by the same mapping.
        _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBanned() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        if (value.getFirmId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFirmId());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getProfession());
        }
        if (value.getSubscriptionType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSubscriptionType());
        }
        final int _tmp_4;
        _tmp_4 = value.isHasInteracted() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAcceptsInsurance() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAcceptingClients() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        // uuid fills the last placeholder, index 28; the statement has exactly 28 question marks,
        // so no index may go unbound.
        if (value.getUuid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUuid());
        }
      }
    };
    // UPDATE OR ABORT: if the new values break a constraint, the statement throws and its own
    // changes are undone. The exception then skips setTransactionSuccessful in updateProvider, so
    // the surrounding transaction rolls back as well.
    this.__updateAdapterOfProvider = new EntityDeletionOrUpdateAdapter<Provider>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is rewritten from the entity, and the row is found by the
        // entity's id. A Provider whose id matches no stored row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `Provider` SET `id` = ?,`email` = ?,`prefix` = ?,`title` = ?,`bio` = ?,`firstName` = ?,`lastName` = ?,`suffix` = ?,`verified` = ?,`videoSrc` = ?,`photoSrc` = ?,`photoThumbnailSrc` = ?,`photoOptimizedSrc` = ?,`eulaRevision` = ?,`responseTime` = ?,`rating` = ?,`ratingQuantity` = ?,`ratingBayesian` = ?,`isOnline` = ?,`isBanned` = ?,`isActive` = ?,`firmId` = ?,`profession` = ?,`subscriptionType` = ?,`hasInteracted` = ?,`acceptsInsurance` = ?,`isAcceptingClients` = ?,`uuid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provider value) {
        // Indexes 1 through 28 repeat the insert binder field for field, so any change to one
        // binder has to be made in the other as well.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrefix());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBio() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBio());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLastName());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSuffix());
        }
        final int _tmp;
        _tmp = value.isVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getVideoSrc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoSrc());
        }
        if (value.getPhotoSrc() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhotoSrc());
        }
        if (value.getPhotoThumbnailSrc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPhotoThumbnailSrc());
        }
        if (value.getPhotoOptimizedSrc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPhotoOptimizedSrc());
        }
        // eulaRevision, responseTime and ratingQuantity are primitives bound straight through,
        // just as in the insert binder at the same indexes.
        stmt.bindLong(14, value.getEulaRevision());
        stmt.bindLong(15, value.getResponseTime());
        stmt.bindDouble(16, value.getRating());
        stmt.bindLong(17, value.getRatingQuantity());
        stmt.bindDouble(18, value.getRatingBayesian());
        final int _tmp_1;
        _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBanned() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        if (value.getFirmId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFirmId());
        }
        if (value.getProfession() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getProfession());
        }
        if (value.getSubscriptionType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getSubscriptionType());
        }
        final int _tmp_4;
        _tmp_4 = value.isHasInteracted() ? 1 : 0;
        stmt.bindLong(25, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAcceptsInsurance() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAcceptingClients() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        if (value.getUuid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getUuid());
        }
        // Index 29 feeds the WHERE clause. Because the same id is bound at index 1, SET id = ?
        // writes the key back unchanged. A null id binds NULL, and NULL = NULL is not true in SQL,
        // so no row is updated.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getId());
        }
      }
    };
    // Shared statement that flips one provider's isOnline column without rewriting the rest of the
    // row.
    this.__preparedStmtOfUpdateProviderAvailability = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the flag and the second is the id; updateProviderAvailability
        // binds them in that order.
        final String _query = "UPDATE Provider SET isOnline=? WHERE Provider.id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts all given providers in one transaction. If any row fails, endTransaction runs without
   * the success mark and none of the rows from this call are kept.
   */
  @Override
  public void insert(final Provider... providers) {
    // Room throws IllegalStateException here when this is called on the main thread, unless the
    // database was built to allow main-thread queries. Callers must therefore invoke it from a
    // background thread.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The adapter runs its compiled statement once per array element. An empty array writes
      // nothing and commits an empty transaction.
      __insertionAdapterOfProvider.insert(providers);
      // Set only after every row is written. Without this call, endTransaction would roll back
      // everything written above.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not an exception escaped, and commits only if the success mark was set.
      __db.endTransaction();
    }
  }

  /**
   * List form of the varargs insert. Rows are written in the list's iteration order inside one
   * transaction, with the same all-or-nothing outcome.
   */
  @Override
  public void insert(final List<Provider> providers) {
    // Same main-thread check as the varargs form.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Each list element is bound through the same 28-column binder; a conflicting key replaces
      // the stored row as described for the adapter.
      __insertionAdapterOfProvider.insert(providers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row whose id equals provider.getId(), inside its own transaction.
   */
  @Override
  public void updateProvider(final Provider provider) {
    // Throws on the main thread unless the database allows main-thread queries, like the insert
    // methods.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle binds the provider and runs the UPDATE. It returns the number of changed rows,
      // which is dropped here, so a caller cannot tell whether any row matched.
      __updateAdapterOfProvider.handle(provider);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only isOnline for one provider, leaving all other stored columns as they are.
   */
  @Override
  public void updateProviderAvailability(final String providerId, final boolean isOnline) {
    __db.assertNotMainThread();
    // acquire hands out the shared compiled statement, or a fresh one while it is busy elsewhere.
    // It is returned in the finally block below so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProviderAvailability.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, the same encoding the adapters use for this column.
    _tmp = isOnline ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null providerId binds NULL. Provider.id = NULL matches no row, so nothing is updated and
    // no error is raised.
    if (providerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, providerId);
    }
    // Parameters are bound before the transaction starts; only the execution itself runs inside
    // it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of changed rows, which this method does not use.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and even on failure, so the shared statement is not left
      // marked as in use.
      __preparedStmtOfUpdateProviderAvailability.release(_stmt);
    }
  }

  /**
   * Runs the superclass's delete logic inside one transaction, so whatever statements it issues
   * are committed together or not at all.
   */
  @Override
  public void deleteProviders() {
    __db.beginTransaction();
    try {
      // If the superclass calls other transactional methods of this DAO, their begin and end calls
      // nest inside this transaction. With Android's SQLite nesting, the outer transaction commits
      // only if every inner one was marked successful.
      super.deleteProviders();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path; an exception from the superclass leaves it unmarked,
      // so its deletions are rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Writes a batch of fifteen provider-related lists through the superclass body as a single
   * transaction.
   */
  @Override
  public void saveProviderData(final List<Provider> providers, final List<Firm> firms,
      final List<Practice> practices, final List<BusinessHour> businessHours,
      final List<Specialty> specialties, final List<InsuranceCompany> insuranceCompanies,
      final List<FavoriteProviderOrder> favoriteProviderOrders,
      final List<InstitutionCounselorOrder> institutionCounselorOrders,
      final List<ProfessionProviderOrder> professionProviderOrders,
      final List<Credential> credentials,
      final List<SpecialFilterAttribute> firstSpecialFilterAttributes,
      final List<SpecialFilterAttribute> secondSpecialFilterAttributes,
      final List<SpecialFilterAttribute> thirdSpecialFilterAttributes,
      final List<SpecialFilterAttribute> fourthSpecialFilterAttributes,
      final List<MetaData> metaData) {
    // One transaction spans the whole call. A failure while writing any one of the lists therefore
    // also discards what was already written for the others.
    __db.beginTransaction();
    try {
      // All fifteen lists are passed through unchanged and in the same order; the superclass
      // decides what is written for each.
      super.saveProviderData(providers, firms, practices, businessHours, specialties,
          insuranceCompanies, favoriteProviderOrders, institutionCounselorOrders,
          professionProviderOrders, credentials, firstSpecialFilterAttributes,
          secondSpecialFilterAttributes, thirdSpecialFilterAttributes,
          fourthSpecialFilterAttributes, metaData);
      // Reached only when the superclass returns normally; any exception above skips it and causes
      // a rollback.
      __db.setTransactionSuccessful();
    } finally {
      // Observers of the affected tables are notified only after this end of the transaction, not
      // while the batch is still being written.
      __db.endTransaction();
    }
  }

  /**
   * Runs the superclass body so that the provider update and the new rating are committed together
   * or not at all.
   */
  @Override
  public void updateProviderAndCreateRating(final Provider provider, final Rating rating) {
    // Same begin, mark and end pattern as the other composite writes.
    __db.beginTransaction();
    try {
      super.updateProviderAndCreateRating(provider, rating);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional wrapping as updateProviderAndCreateRating, here around the superclass's
   * combined provider and rating update.
   */
  @Override
  public void updateProviderAndRatingData(final Provider provider, final Rating rating) {
    __db.beginTransaction();
    try {
      // An exception here leaves the success mark unset, so both the provider and the rating
      // changes are discarded together.
      super.updateProviderAndRatingData(provider, rating);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the favorited providers in ascending favoriteOrder, and re-queries whenever Provider or
   * FavoriteProviderOrder changes.
   */
  @Override
  public Flowable<List<Provider>> getFavoriteProviders() {
    // The INNER JOIN keeps only providers that have a FavoriteProviderOrder row, and a provider
    // with two such rows appears twice. The order table's columns come back in the result but are
    // not mapped onto Provider.
    final String _sql = "SELECT * FROM Provider INNER JOIN FavoriteProviderOrder ON Provider.id=FavoriteProviderOrder.provider_id ORDER BY FavoriteProviderOrder.favoriteOrder ASC";
    // The SQL has no placeholders, so zero argument slots are requested. The pooled query object
    // is held until the callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run of the callable is not wrapped in a transaction. The table array tells
    // the invalidation tracker which tables' writes trigger a new run.
    return RxRoom.createFlowable(__db, false, new String[]{"Provider","FavoriteProviderOrder"}, new Callable<List<Provider>>() {
      @Override
      public List<Provider> call() throws Exception {
        // Each run executes the query afresh. false means the cursor is not copied into memory
        // first, and null means no cancellation signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException when a named column is absent, so a renamed column fails at
          // once rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSrc");
          final int _cursorIndexOfPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSrc");
          final int _cursorIndexOfPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailSrc");
          final int _cursorIndexOfPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoOptimizedSrc");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingQuantity");
          final int _cursorIndexOfRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBayesian");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmId");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionType");
          final int _cursorIndexOfHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInteracted");
          final int _cursorIndexOfAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsInsurance");
          final int _cursorIndexOfIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcceptingClients");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // Presized to the cursor's row count. An empty result emits an empty list, never null.
          final List<Provider> _result = new ArrayList<Provider>(_cursor.getCount());
          // Rows arrive in the ORDER BY sequence and are appended in that same order.
          while(_cursor.moveToNext()) {
            final Provider _item;
            // A new Provider is built and filled through its setters for every row; no object is
            // reused between rows or between emissions.
            _item = new Provider();
            final String _tmpId;
            // getString gives null for a NULL column, so a field that the binders stored as NULL
            // comes back as null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _item.setPrefix(_tmpPrefix);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpBio;
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
            _item.setBio(_tmpBio);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item.setSuffix(_tmpSuffix);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // Any nonzero stored integer reads as true, for example 1 or 2; only 0 gives false.
            _tmpVerified = _tmp != 0;
            _item.setVerified(_tmpVerified);
            final String _tmpVideoSrc;
            _tmpVideoSrc = _cursor.getString(_cursorIndexOfVideoSrc);
            _item.setVideoSrc(_tmpVideoSrc);
            final String _tmpPhotoSrc;
            _tmpPhotoSrc = _cursor.getString(_cursorIndexOfPhotoSrc);
            _item.setPhotoSrc(_tmpPhotoSrc);
            final String _tmpPhotoThumbnailSrc;
            _tmpPhotoThumbnailSrc = _cursor.getString(_cursorIndexOfPhotoThumbnailSrc);
            _item.setPhotoThumbnailSrc(_tmpPhotoThumbnailSrc);
            final String _tmpPhotoOptimizedSrc;
            _tmpPhotoOptimizedSrc = _cursor.getString(_cursorIndexOfPhotoOptimizedSrc);
            _item.setPhotoOptimizedSrc(_tmpPhotoOptimizedSrc);
            final int _tmpEulaRevision;
            // eulaRevision, responseTime and ratingQuantity are read as int, matching the int
            // values the binders widen to long when writing.
            _tmpEulaRevision = _cursor.getInt(_cursorIndexOfEulaRevision);
            _item.setEulaRevision(_tmpEulaRevision);
            final int _tmpResponseTime;
            _tmpResponseTime = _cursor.getInt(_cursorIndexOfResponseTime);
            _item.setResponseTime(_tmpResponseTime);
            final float _tmpRating;
            // getFloat narrows the stored REAL back to float. Values written by the adapters'
            // bindDouble of a float come back unchanged.
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item.setRating(_tmpRating);
            final int _tmpRatingQuantity;
            _tmpRatingQuantity = _cursor.getInt(_cursorIndexOfRatingQuantity);
            _item.setRatingQuantity(_tmpRatingQuantity);
            final float _tmpRatingBayesian;
            _tmpRatingBayesian = _cursor.getFloat(_cursorIndexOfRatingBayesian);
            _item.setRatingBayesian(_tmpRatingBayesian);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            // The stored isOnline integer becomes the Provider's online flag;
            // updateProviderAvailability writes the same 1-or-0 values that this line reads.
            _tmpIsOnline = _tmp_1 != 0;
            _item.setOnline(_tmpIsOnline);
            final boolean _tmpIsBanned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_2 != 0;
            _item.setBanned(_tmpIsBanned);
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpFirmId;
            _tmpFirmId = _cursor.getString(_cursorIndexOfFirmId);
            _item.setFirmId(_tmpFirmId);
            final String _tmpProfession;
            _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            _item.setProfession(_tmpProfession);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _item.setSubscriptionType(_tmpSubscriptionType);
            final boolean _tmpHasInteracted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasInteracted);
            _tmpHasInteracted = _tmp_4 != 0;
            _item.setHasInteracted(_tmpHasInteracted);
            final boolean _tmpAcceptsInsurance;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAcceptsInsurance);
            _tmpAcceptsInsurance = _tmp_5 != 0;
            _item.setAcceptsInsurance(_tmpAcceptsInsurance);
            final boolean _tmpIsAcceptingClients;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAcceptingClients);
            _tmpIsAcceptingClients = _tmp_6 != 0;
            _item.setAcceptingClients(_tmpIsAcceptingClients);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            _result.add(_item);
          }
          // This list is the value emitted for this run. A later table change produces a new list
          // rather than altering this one.
          return _result;
        } finally {
          // Closed in finally, so an exception while mapping a row still frees the cursor.
          _cursor.close();
        }
      }

      // Returns the pooled query object once the callable is garbage-collected. It cannot be
      // released sooner, because every re-run of call() reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits institution counselors in ascending counselorOrder, with the same join, mapping and
   * re-query behaviour as getFavoriteProviders.
   */
  @Override
  public Flowable<List<Provider>> getInstitutionCounselors() {
    // Only providers with at least one InstitutionCounselorOrder row are returned. The order
    // table's own columns are ignored by the mapping below.
    final String _sql = "SELECT * FROM Provider INNER JOIN InstitutionCounselorOrder ON Provider.id=InstitutionCounselorOrder.provider_id  ORDER BY InstitutionCounselorOrder.counselorOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both joined tables are observed, so a change to the counselor ordering alone also triggers a
    // new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"Provider","InstitutionCounselorOrder"}, new Callable<List<Provider>>() {
      @Override
      public List<Provider> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Names are looked up before the loop, so each row is then read by cached index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSrc");
          final int _cursorIndexOfPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSrc");
          final int _cursorIndexOfPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailSrc");
          final int _cursorIndexOfPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoOptimizedSrc");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingQuantity");
          final int _cursorIndexOfRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBayesian");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmId");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionType");
          final int _cursorIndexOfHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInteracted");
          final int _cursorIndexOfAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsInsurance");
          final int _cursorIndexOfIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcceptingClients");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // When there are no counselor rows the emission is an empty list.
          final List<Provider> _result = new ArrayList<Provider>(_cursor.getCount());
          // Rows come back ordered by counselorOrder, and each one becomes one Provider appended
          // in that order.
          while(_cursor.moveToNext()) {
            final Provider _item;
            _item = new Provider();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _item.setPrefix(_tmpPrefix);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpBio;
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
            _item.setBio(_tmpBio);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item.setSuffix(_tmpSuffix);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // Nonzero means true; a stored 1 gives verified = true and a stored 0 gives false.
            _tmpVerified = _tmp != 0;
            _item.setVerified(_tmpVerified);
            final String _tmpVideoSrc;
            _tmpVideoSrc = _cursor.getString(_cursorIndexOfVideoSrc);
            _item.setVideoSrc(_tmpVideoSrc);
            final String _tmpPhotoSrc;
            _tmpPhotoSrc = _cursor.getString(_cursorIndexOfPhotoSrc);
            _item.setPhotoSrc(_tmpPhotoSrc);
            final String _tmpPhotoThumbnailSrc;
            _tmpPhotoThumbnailSrc = _cursor.getString(_cursorIndexOfPhotoThumbnailSrc);
            _item.setPhotoThumbnailSrc(_tmpPhotoThumbnailSrc);
            final String _tmpPhotoOptimizedSrc;
            _tmpPhotoOptimizedSrc = _cursor.getString(_cursorIndexOfPhotoOptimizedSrc);
            _item.setPhotoOptimizedSrc(_tmpPhotoOptimizedSrc);
            final int _tmpEulaRevision;
            _tmpEulaRevision = _cursor.getInt(_cursorIndexOfEulaRevision);
            _item.setEulaRevision(_tmpEulaRevision);
            final int _tmpResponseTime;
            _tmpResponseTime = _cursor.getInt(_cursorIndexOfResponseTime);
            _item.setResponseTime(_tmpResponseTime);
            final float _tmpRating;
            // rating and ratingBayesian are read with getFloat, the counterpart of the bindDouble
            // writes in the adapters.
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item.setRating(_tmpRating);
            final int _tmpRatingQuantity;
            _tmpRatingQuantity = _cursor.getInt(_cursorIndexOfRatingQuantity);
            _item.setRatingQuantity(_tmpRatingQuantity);
            final float _tmpRatingBayesian;
            _tmpRatingBayesian = _cursor.getFloat(_cursorIndexOfRatingBayesian);
            _item.setRatingBayesian(_tmpRatingBayesian);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            _item.setOnline(_tmpIsOnline);
            final boolean _tmpIsBanned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_2 != 0;
            _item.setBanned(_tmpIsBanned);
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpFirmId;
            _tmpFirmId = _cursor.getString(_cursorIndexOfFirmId);
            _item.setFirmId(_tmpFirmId);
            final String _tmpProfession;
            _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            _item.setProfession(_tmpProfession);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _item.setSubscriptionType(_tmpSubscriptionType);
            final boolean _tmpHasInteracted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasInteracted);
            _tmpHasInteracted = _tmp_4 != 0;
            _item.setHasInteracted(_tmpHasInteracted);
            final boolean _tmpAcceptsInsurance;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAcceptsInsurance);
            _tmpAcceptsInsurance = _tmp_5 != 0;
            _item.setAcceptsInsurance(_tmpAcceptsInsurance);
            final boolean _tmpIsAcceptingClients;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAcceptingClients);
            _tmpIsAcceptingClients = _tmp_6 != 0;
            _item.setAcceptingClients(_tmpIsAcceptingClients);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the argument-free query object to Room's pool once this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Watches one provider by id. It emits the current row and emits again after any write to the
   * Provider table, including writes to other providers.
   */
  @Override
  public Flowable<Provider> getProviderListener(final String providerId) {
    // There is no LIMIT; if several rows matched, only the first cursor row would be mapped.
    final String _sql = "SELECT * FROM Provider WHERE Provider.id = ?";
    // One argument slot is requested, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null providerId binds NULL. Provider.id = NULL is never true, so the query returns no
    // rows.
    if (providerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerId);
    }
    // Only the Provider table is observed. Invalidation works per table, so an update to any
    // provider re-runs this query and can re-emit an unchanged row.
    return RxRoom.createFlowable(__db, false, new String[]{"Provider"}, new Callable<Provider>() {
      @Override
      public Provider call() throws Exception {
        // The bound id is kept in the statement, so every re-run looks up the same provider.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSrc");
          final int _cursorIndexOfPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSrc");
          final int _cursorIndexOfPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailSrc");
          final int _cursorIndexOfPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoOptimizedSrc");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingQuantity");
          final int _cursorIndexOfRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBayesian");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmId");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionType");
          final int _cursorIndexOfHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInteracted");
          final int _cursorIndexOfAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsInsurance");
          final int _cursorIndexOfIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcceptingClients");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final Provider _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below.
          if(_cursor.moveToFirst()) {
            // Built only when a row exists; the same per-column mapping as the list queries
            // follows.
            _result = new Provider();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _result.setPrefix(_tmpPrefix);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpBio;
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
            _result.setBio(_tmpBio);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _result.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _result.setLastName(_tmpLastName);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _result.setSuffix(_tmpSuffix);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // A stored 0 gives false and any other value gives true.
            _tmpVerified = _tmp != 0;
            _result.setVerified(_tmpVerified);
            final String _tmpVideoSrc;
            _tmpVideoSrc = _cursor.getString(_cursorIndexOfVideoSrc);
            _result.setVideoSrc(_tmpVideoSrc);
            final String _tmpPhotoSrc;
            _tmpPhotoSrc = _cursor.getString(_cursorIndexOfPhotoSrc);
            _result.setPhotoSrc(_tmpPhotoSrc);
            final String _tmpPhotoThumbnailSrc;
            _tmpPhotoThumbnailSrc = _cursor.getString(_cursorIndexOfPhotoThumbnailSrc);
            _result.setPhotoThumbnailSrc(_tmpPhotoThumbnailSrc);
            final String _tmpPhotoOptimizedSrc;
            _tmpPhotoOptimizedSrc = _cursor.getString(_cursorIndexOfPhotoOptimizedSrc);
            _result.setPhotoOptimizedSrc(_tmpPhotoOptimizedSrc);
            final int _tmpEulaRevision;
            _tmpEulaRevision = _cursor.getInt(_cursorIndexOfEulaRevision);
            _result.setEulaRevision(_tmpEulaRevision);
            final int _tmpResponseTime;
            _tmpResponseTime = _cursor.getInt(_cursorIndexOfResponseTime);
            _result.setResponseTime(_tmpResponseTime);
            final float _tmpRating;
            // Read as float, matching the float that the binders widen to double.
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _result.setRating(_tmpRating);
            final int _tmpRatingQuantity;
            _tmpRatingQuantity = _cursor.getInt(_cursorIndexOfRatingQuantity);
            _result.setRatingQuantity(_tmpRatingQuantity);
            final float _tmpRatingBayesian;
            _tmpRatingBayesian = _cursor.getFloat(_cursorIndexOfRatingBayesian);
            _result.setRatingBayesian(_tmpRatingBayesian);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            _result.setOnline(_tmpIsOnline);
            final boolean _tmpIsBanned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_2 != 0;
            _result.setBanned(_tmpIsBanned);
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            _result.setActive(_tmpIsActive);
            final String _tmpFirmId;
            _tmpFirmId = _cursor.getString(_cursorIndexOfFirmId);
            _result.setFirmId(_tmpFirmId);
            final String _tmpProfession;
            _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            _result.setProfession(_tmpProfession);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _result.setSubscriptionType(_tmpSubscriptionType);
            final boolean _tmpHasInteracted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasInteracted);
            _tmpHasInteracted = _tmp_4 != 0;
            _result.setHasInteracted(_tmpHasInteracted);
            final boolean _tmpAcceptsInsurance;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAcceptsInsurance);
            _tmpAcceptsInsurance = _tmp_5 != 0;
            _result.setAcceptsInsurance(_tmpAcceptsInsurance);
            final boolean _tmpIsAcceptingClients;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAcceptingClients);
            _tmpIsAcceptingClients = _tmp_6 != 0;
            _result.setAcceptingClients(_tmpIsAcceptingClients);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
          } else {
            // With no matching row the callable returns null. RxRoom skips a null result instead
            // of emitting it, so a subscriber receives nothing until the row exists.
            _result = null;
          }
          // Each emission is a new Provider instance, even when the stored row has not changed.
          return _result;
        } finally {
          // Closed whether or not a row was found.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query, with its bound id, once this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Emits every Provider row, re-querying after any write to the Provider table.
   */
  @Override
  public Flowable<List<Provider>> getProviders() {
    // There is no ORDER BY, so the row order is whatever SQLite returns. Unlike the joined
    // queries, the result holds only Provider columns.
    final String _sql = "SELECT * FROM Provider";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only Provider; writes to the order tables do not trigger this query.
    return RxRoom.createFlowable(__db, false, new String[]{"Provider"}, new Callable<List<Provider>>() {
      @Override
      public List<Provider> call() throws Exception {
        // Runs without arguments on every emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSrc");
          final int _cursorIndexOfPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSrc");
          final int _cursorIndexOfPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailSrc");
          final int _cursorIndexOfPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoOptimizedSrc");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingQuantity");
          final int _cursorIndexOfRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBayesian");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmId");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionType");
          final int _cursorIndexOfHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInteracted");
          final int _cursorIndexOfAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsInsurance");
          final int _cursorIndexOfIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcceptingClients");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // An empty table emits an empty list.
          final List<Provider> _result = new ArrayList<Provider>(_cursor.getCount());
          // Every row becomes one Provider, kept in cursor order.
          while(_cursor.moveToNext()) {
            final Provider _item;
            _item = new Provider();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item.setEmail(_tmpEmail);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _item.setPrefix(_tmpPrefix);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpBio;
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
            _item.setBio(_tmpBio);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item.setSuffix(_tmpSuffix);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // Nonzero gives true, as in the other mappings.
            _tmpVerified = _tmp != 0;
            _item.setVerified(_tmpVerified);
            final String _tmpVideoSrc;
            _tmpVideoSrc = _cursor.getString(_cursorIndexOfVideoSrc);
            _item.setVideoSrc(_tmpVideoSrc);
            final String _tmpPhotoSrc;
            _tmpPhotoSrc = _cursor.getString(_cursorIndexOfPhotoSrc);
            _item.setPhotoSrc(_tmpPhotoSrc);
            final String _tmpPhotoThumbnailSrc;
            _tmpPhotoThumbnailSrc = _cursor.getString(_cursorIndexOfPhotoThumbnailSrc);
            _item.setPhotoThumbnailSrc(_tmpPhotoThumbnailSrc);
            final String _tmpPhotoOptimizedSrc;
            _tmpPhotoOptimizedSrc = _cursor.getString(_cursorIndexOfPhotoOptimizedSrc);
            _item.setPhotoOptimizedSrc(_tmpPhotoOptimizedSrc);
            final int _tmpEulaRevision;
            _tmpEulaRevision = _cursor.getInt(_cursorIndexOfEulaRevision);
            _item.setEulaRevision(_tmpEulaRevision);
            final int _tmpResponseTime;
            _tmpResponseTime = _cursor.getInt(_cursorIndexOfResponseTime);
            _item.setResponseTime(_tmpResponseTime);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item.setRating(_tmpRating);
            final int _tmpRatingQuantity;
            _tmpRatingQuantity = _cursor.getInt(_cursorIndexOfRatingQuantity);
            _item.setRatingQuantity(_tmpRatingQuantity);
            final float _tmpRatingBayesian;
            _tmpRatingBayesian = _cursor.getFloat(_cursorIndexOfRatingBayesian);
            _item.setRatingBayesian(_tmpRatingBayesian);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            _item.setOnline(_tmpIsOnline);
            final boolean _tmpIsBanned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_2 != 0;
            _item.setBanned(_tmpIsBanned);
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            _item.setActive(_tmpIsActive);
            final String _tmpFirmId;
            _tmpFirmId = _cursor.getString(_cursorIndexOfFirmId);
            _item.setFirmId(_tmpFirmId);
            final String _tmpProfession;
            _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            _item.setProfession(_tmpProfession);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _item.setSubscriptionType(_tmpSubscriptionType);
            final boolean _tmpHasInteracted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasInteracted);
            _tmpHasInteracted = _tmp_4 != 0;
            _item.setHasInteracted(_tmpHasInteracted);
            final boolean _tmpAcceptsInsurance;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAcceptsInsurance);
            _tmpAcceptsInsurance = _tmp_5 != 0;
            _item.setAcceptsInsurance(_tmpAcceptsInsurance);
            final boolean _tmpIsAcceptingClients;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAcceptingClients);
            _tmpIsAcceptingClients = _tmp_6 != 0;
            _item.setAcceptingClients(_tmpIsAcceptingClients);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            _result.add(_item);
          }
          // Returned as the emission for this run.
          return _result;
        } finally {
          // Closed in finally, as in every query here.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object goes back to Room when this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Emits providers of one profession whose subscriptionType is among the given values, in
   * ascending professionOrder. The SQL text depends on how many types are passed, so it is
   * assembled here rather than fixed.
   */
  @Override
  public Flowable<List<Provider>> getProvidersByProfession(final String profession,
      final String... subscriptionTypes) {
    // The statement is assembled piece by piece because the length of the IN list varies from call
    // to call.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM Provider INNER JOIN ProfessionProviderOrder ON Provider.id=ProfessionProviderOrder.provider_id WHERE Provider.profession = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND Provider.subscriptionType IN (");
    // A null varargs array throws NullPointerException here; an empty array is accepted.
    final int _inputSize = subscriptionTypes.length;
    // Appends one ? per type, separated by commas, so two types give IN (?,?). Zero types give IN
    // (), which SQLite accepts and which matches nothing, so the Flowable then emits empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY ProfessionProviderOrder.professionOrder ASC");
    final String _sql = _stringBuilder.toString();
    // One slot for profession plus one per type. With two types that is 3: profession at index 1
    // and the types at indexes 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null profession binds NULL, and Provider.profession = NULL matches no row.
    if (profession == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profession);
    }
    // The types start in the slot right after profession.
    _argIndex = 2;
    // Types are bound in array order. A null element binds NULL, which never satisfies an IN test,
    // so that element matches nothing while the other types still match.
    for (String _item : subscriptionTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advances one slot per type; after the loop the index equals argCount + 1.
      _argIndex ++;
    }
    // Observes Provider and ProfessionProviderOrder; a change to either re-runs the same bound
    // statement.
    return RxRoom.createFlowable(__db, false, new String[]{"Provider","ProfessionProviderOrder"}, new Callable<List<Provider>>() {
      @Override
      public List<Provider> call() throws Exception {
        // The profession and type bindings stay in the statement for every re-run of this query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSrc");
          final int _cursorIndexOfPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSrc");
          final int _cursorIndexOfPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailSrc");
          final int _cursorIndexOfPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "photoOptimizedSrc");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "responseTime");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingQuantity");
          final int _cursorIndexOfRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingBayesian");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "isBanned");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "firmId");
          final int _cursorIndexOfProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          final int _cursorIndexOfSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionType");
          final int _cursorIndexOfHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInteracted");
          final int _cursorIndexOfAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptsInsurance");
          final int _cursorIndexOfIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcceptingClients");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfProfession_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "profession");
          // The INNER JOIN drops providers that have no ProfessionProviderOrder row, so the list
          // can be shorter than the number of providers in that profession.
          final List<Provider> _result = new ArrayList<Provider>(_cursor.getCount());
          // Rows arrive in ascending professionOrder and are appended in that order.
          while(_cursor.moveToNext()) {
            final Provider _item_1;
            _item_1 = new Provider();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _item_1.setEmail(_tmpEmail);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _item_1.setPrefix(_tmpPrefix);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item_1.setTitle(_tmpTitle);
            final String _tmpBio;
            _tmpBio = _cursor.getString(_cursorIndexOfBio);
            _item_1.setBio(_tmpBio);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item_1.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item_1.setLastName(_tmpLastName);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item_1.setSuffix(_tmpSuffix);
            final boolean _tmpVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVerified);
            // A stored 0 gives false and anything else gives true.
            _tmpVerified = _tmp != 0;
            _item_1.setVerified(_tmpVerified);
            final String _tmpVideoSrc;
            _tmpVideoSrc = _cursor.getString(_cursorIndexOfVideoSrc);
            _item_1.setVideoSrc(_tmpVideoSrc);
            final String _tmpPhotoSrc;
            _tmpPhotoSrc = _cursor.getString(_cursorIndexOfPhotoSrc);
            _item_1.setPhotoSrc(_tmpPhotoSrc);
            final String _tmpPhotoThumbnailSrc;
            _tmpPhotoThumbnailSrc = _cursor.getString(_cursorIndexOfPhotoThumbnailSrc);
            _item_1.setPhotoThumbnailSrc(_tmpPhotoThumbnailSrc);
            final String _tmpPhotoOptimizedSrc;
            _tmpPhotoOptimizedSrc = _cursor.getString(_cursorIndexOfPhotoOptimizedSrc);
            _item_1.setPhotoOptimizedSrc(_tmpPhotoOptimizedSrc);
            final int _tmpEulaRevision;
            _tmpEulaRevision = _cursor.getInt(_cursorIndexOfEulaRevision);
            _item_1.setEulaRevision(_tmpEulaRevision);
            final int _tmpResponseTime;
            _tmpResponseTime = _cursor.getInt(_cursorIndexOfResponseTime);
            _item_1.setResponseTime(_tmpResponseTime);
            final float _tmpRating;
            _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
            _item_1.setRating(_tmpRating);
            final int _tmpRatingQuantity;
            _tmpRatingQuantity = _cursor.getInt(_cursorIndexOfRatingQuantity);
            _item_1.setRatingQuantity(_tmpRatingQuantity);
            final float _tmpRatingBayesian;
            _tmpRatingBayesian = _cursor.getFloat(_cursorIndexOfRatingBayesian);
            _item_1.setRatingBayesian(_tmpRatingBayesian);
            final boolean _tmpIsOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_1 != 0;
            _item_1.setOnline(_tmpIsOnline);
            final boolean _tmpIsBanned;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBanned);
            _tmpIsBanned = _tmp_2 != 0;
            _item_1.setBanned(_tmpIsBanned);
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            _item_1.setActive(_tmpIsActive);
            final String _tmpFirmId;
            _tmpFirmId = _cursor.getString(_cursorIndexOfFirmId);
            _item_1.setFirmId(_tmpFirmId);
            final String _tmpProfession;
            _tmpProfession = _cursor.getString(_cursorIndexOfProfession);
            _item_1.setProfession(_tmpProfession);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _item_1.setSubscriptionType(_tmpSubscriptionType);
            final boolean _tmpHasInteracted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasInteracted);
            _tmpHasInteracted = _tmp_4 != 0;
            _item_1.setHasInteracted(_tmpHasInteracted);
            final boolean _tmpAcceptsInsurance;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAcceptsInsurance);
            _tmpAcceptsInsurance = _tmp_5 != 0;
            _item_1.setAcceptsInsurance(_tmpAcceptsInsurance);
            final boolean _tmpIsAcceptingClients;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAcceptingClients);
            _tmpIsAcceptingClients = _tmp_6 != 0;
            _item_1.setAcceptingClients(_tmpIsAcceptingClients);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item_1.setUuid(_tmpUuid);
            final String _tmpProfession_1;
            _tmpProfession_1 = _cursor.getString(_cursorIndexOfProfession_1);
            _item_1.setProfession(_tmpProfession_1);
            // Each row produces one Provider, so a provider joined to two order rows appears
            // twice.
            _result.add(_item_1);
          }
          // Emitted as this run's list.
          return _result;
        } finally {
          // The cursor is freed even if mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same pooled-query release as the other Flowables; the bound profession and types stay
        // attached to the query until then.
        _statement.release();
      }
    });
  }
}
