/*
 * Stores and reads Signature records with Room, folding each nested Provider and MetaDocument into
 * prefixed columns of one Signature table. Both insert overloads send entities through one
 * insertion adapter inside a transaction. That adapter's INSERT OR REPLACE fills 39 placeholders
 * in the same order as its column list. deleteAll runs a shared DELETE statement that is acquired
 * before and released after its transaction. getSignatures returns a Flowable that reruns the
 * SELECT whenever the Signature table changes, rebuilding the nested objects from their column
 * groups. The bind indices in the adapter and the column names read in getSignatures must both
 * match the table's columns.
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
import app.meta.student.domain.entity.Provider;
import app.meta.student.domain.entity.Signature;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements SignatureDao for one RoomDatabase; an instance keeps no row data, only the database
 * handle and the two reusable write helpers built in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignatureDao_Impl implements SignatureDao {
  // Every write, delete and query in this class runs against this handle, including the helpers
  // created from it.
  private final RoomDatabase __db;

  // Built once and reused by both insert overloads; it turns one Signature into the 39 bound
  // values of the INSERT below.
  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature;

  // Reused for every deleteAll call; each use must pair acquire with release so the pooled
  // statement is handed back.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both helpers are created here from the same database as the queries, so each instance writes
  // and reads only through that one database.
  public SignatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignature = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a primary or unique key
        // deletes the old row and stores the new one, so inserting the same signature twice
        // updates it instead of failing. Placeholders 1 to 3 are the signature's own fields, 4 to
        // 31 are the 28 provider columns and 32 to 39 are the 8 document columns.
        return "INSERT OR REPLACE INTO `Signature` (`id`,`createdAt`,`updatedAt`,`provider_id`,`provider_email`,`provider_prefix`,`provider_title`,`provider_bio`,`provider_firstName`,`provider_lastName`,`provider_suffix`,`provider_verified`,`provider_videoSrc`,`provider_photoSrc`,`provider_photoThumbnailSrc`,`provider_photoOptimizedSrc`,`provider_eulaRevision`,`provider_responseTime`,`provider_rating`,`provider_ratingQuantity`,`provider_ratingBayesian`,`provider_isOnline`,`provider_isBanned`,`provider_isActive`,`provider_firmId`,`provider_profession`,`provider_subscriptionType`,`provider_hasInteracted`,`provider_acceptsInsurance`,`provider_isAcceptingClients`,`provider_uuid`,`document_id`,`document_src`,`document_html`,`document_type`,`document_signedDate`,`document_credentialId`,`document_required`,`document_active`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        // A null string field is bound as SQL NULL rather than passed to bindString; every
        // nullable string below follows this pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUpdatedAt());
        }
        // Provider is stored inline: its fields fill placeholders 4 to 31 of this same row, not a
        // separate table.
        final Provider _provider = value.getProvider();
        if (_provider != null) {
          if (_provider.getId() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _provider.getId());
          }
          if (_provider.getEmail() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _provider.getEmail());
          }
          if (_provider.getPrefix() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _provider.getPrefix());
          }
          if (_provider.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _provider.getTitle());
          }
          if (_provider.getBio() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _provider.getBio());
          }
          if (_provider.getFirstName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _provider.getFirstName());
          }
          if (_provider.getLastName() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _provider.getLastName());
          }
          if (_provider.getSuffix() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _provider.getSuffix());
          }
          // Booleans are stored as INTEGER 1 or 0, so a verified provider writes 1 at index 12;
          // getSignatures turns any nonzero value back into true.
          final int _tmp = _provider.isVerified() ? 1 : 0;
          stmt.bindLong(12, _tmp);
          if (_provider.getVideoSrc() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _provider.getVideoSrc());
          }
          if (_provider.getPhotoSrc() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _provider.getPhotoSrc());
          }
          if (_provider.getPhotoThumbnailSrc() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _provider.getPhotoThumbnailSrc());
          }
          if (_provider.getPhotoOptimizedSrc() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _provider.getPhotoOptimizedSrc());
          }
          // These numeric fields are bound with no null check; the rating values go in through
          // bindDouble.
          stmt.bindLong(17, _provider.getEulaRevision());
          stmt.bindLong(18, _provider.getResponseTime());
          stmt.bindDouble(19, _provider.getRating());
          stmt.bindLong(20, _provider.getRatingQuantity());
          stmt.bindDouble(21, _provider.getRatingBayesian());
          final int _tmp_1 = _provider.isOnline() ? 1 : 0;
          stmt.bindLong(22, _tmp_1);
          final int _tmp_2 = _provider.isBanned() ? 1 : 0;
          stmt.bindLong(23, _tmp_2);
          final int _tmp_3 = _provider.isActive() ? 1 : 0;
          stmt.bindLong(24, _tmp_3);
          if (_provider.getFirmId() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _provider.getFirmId());
          }
          if (_provider.getProfession() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _provider.getProfession());
          }
          if (_provider.getSubscriptionType() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _provider.getSubscriptionType());
          }
          final int _tmp_4 = _provider.isHasInteracted() ? 1 : 0;
          stmt.bindLong(28, _tmp_4);
          final int _tmp_5 = _provider.isAcceptsInsurance() ? 1 : 0;
          stmt.bindLong(29, _tmp_5);
          final int _tmp_6 = _provider.isAcceptingClients() ? 1 : 0;
          stmt.bindLong(30, _tmp_6);
          if (_provider.getUuid() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _provider.getUuid());
          }
        } else {
          // With no provider, all 28 provider columns become NULL. That is exactly the all-null
          // case getSignatures checks for, so the row reads back with a null provider.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // The document's fields fill placeholders 32 to 39 in the same way; its two booleans at 38
        // and 39 are always bound as 1 or 0 when a document is present.
        final MetaDocument _metaDocument = value.getMetaDocument();
        if (_metaDocument != null) {
          if (_metaDocument.getId() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _metaDocument.getId());
          }
          if (_metaDocument.getSrc() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _metaDocument.getSrc());
          }
          if (_metaDocument.getHtml() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _metaDocument.getHtml());
          }
          if (_metaDocument.getType() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _metaDocument.getType());
          }
          if (_metaDocument.getSignedDate() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _metaDocument.getSignedDate());
          }
          if (_metaDocument.getCredentialId() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _metaDocument.getCredentialId());
          }
          final int _tmp_7 = _metaDocument.isRequired() ? 1 : 0;
          stmt.bindLong(38, _tmp_7);
          final int _tmp_8 = _metaDocument.isActive() ? 1 : 0;
          stmt.bindLong(39, _tmp_8);
        } else {
          // Writing NULL into all eight document columns lets getSignatures rebuild a null
          // MetaDocument for this row.
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments and has no WHERE clause, so each run empties the Signature table.
        final String _query = "DELETE FROM Signature";
        return _query;
      }
    };
  }

  // The transaction makes the batch all or nothing. If any row throws while binding or inserting,
  // setTransactionSuccessful is skipped and endTransaction rolls every row back. An empty array
  // commits an empty transaction.
  @Override
  public void insert(final Signature... signatures) {
    // Room check that rejects a blocking call made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignature.insert(signatures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transaction and rollback rules as the array overload, applied to each element of the list
  // in order.
  @Override
  public void insert(final List<Signature> signature) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignature.insert(signature);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Acquires the shared statement before opening the transaction and releases it in the finally
  // block after the transaction ends, so the statement is returned even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The query has no arguments and is acquired once; every rerun of the callable below reuses it.
  // RxRoom watches the table named "Signature", and after a write to it through this database the
  // callable runs again and the Flowable emits a fresh full list. The false argument states that
  // the query is not run inside a transaction.
  @Override
  public Flowable<List<Signature>> getSignatures() {
    final String _sql = "SELECT * FROM Signature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"Signature"}, new Callable<List<Signature>>() {
      @Override
      public List<Signature> call() throws Exception {
        // Runs the SELECT without a cancellation signal; the cursor is closed in the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop.
          // getColumnIndexOrThrow throws if a name such as provider_uuid is missing from the
          // result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
          final int _cursorIndexOfProviderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_email");
          final int _cursorIndexOfProviderPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_prefix");
          final int _cursorIndexOfProviderTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_title");
          final int _cursorIndexOfProviderBio = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_bio");
          final int _cursorIndexOfProviderFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_firstName");
          final int _cursorIndexOfProviderLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_lastName");
          final int _cursorIndexOfProviderSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_suffix");
          final int _cursorIndexOfProviderVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_verified");
          final int _cursorIndexOfProviderVideoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_videoSrc");
          final int _cursorIndexOfProviderPhotoSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_photoSrc");
          final int _cursorIndexOfProviderPhotoThumbnailSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_photoThumbnailSrc");
          final int _cursorIndexOfProviderPhotoOptimizedSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_photoOptimizedSrc");
          final int _cursorIndexOfProviderEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_eulaRevision");
          final int _cursorIndexOfProviderResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_responseTime");
          final int _cursorIndexOfProviderRating = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_rating");
          final int _cursorIndexOfProviderRatingQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_ratingQuantity");
          final int _cursorIndexOfProviderRatingBayesian = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_ratingBayesian");
          final int _cursorIndexOfProviderIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_isOnline");
          final int _cursorIndexOfProviderIsBanned = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_isBanned");
          final int _cursorIndexOfProviderIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_isActive");
          final int _cursorIndexOfProviderFirmId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_firmId");
          final int _cursorIndexOfProviderProfession = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_profession");
          final int _cursorIndexOfProviderSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_subscriptionType");
          final int _cursorIndexOfProviderHasInteracted = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_hasInteracted");
          final int _cursorIndexOfProviderAcceptsInsurance = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_acceptsInsurance");
          final int _cursorIndexOfProviderIsAcceptingClients = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_isAcceptingClients");
          final int _cursorIndexOfProviderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_uuid");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
          final int _cursorIndexOfDocumentSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "document_src");
          final int _cursorIndexOfDocumentHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "document_html");
          final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
          final int _cursorIndexOfDocumentSignedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "document_signedDate");
          final int _cursorIndexOfDocumentCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_credentialId");
          final int _cursorIndexOfDocumentRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "document_required");
          final int _cursorIndexOfDocumentActive = CursorUtil.getColumnIndexOrThrow(_cursor, "document_active");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<Signature> _result = new ArrayList<Signature>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Signature _item;
            final Provider _tmpProvider;
            // A Provider is built only if at least one of its 28 columns is non-null; when all of
            // them are NULL, the provider is null. A stored provider always has its boolean
            // columns written as 1 or 0, so it never reads back as null.
            if (! (_cursor.isNull(_cursorIndexOfProviderId) && _cursor.isNull(_cursorIndexOfProviderEmail) && _cursor.isNull(_cursorIndexOfProviderPrefix) && _cursor.isNull(_cursorIndexOfProviderTitle) && _cursor.isNull(_cursorIndexOfProviderBio) && _cursor.isNull(_cursorIndexOfProviderFirstName) && _cursor.isNull(_cursorIndexOfProviderLastName) && _cursor.isNull(_cursorIndexOfProviderSuffix) && _cursor.isNull(_cursorIndexOfProviderVerified) && _cursor.isNull(_cursorIndexOfProviderVideoSrc) && _cursor.isNull(_cursorIndexOfProviderPhotoSrc) && _cursor.isNull(_cursorIndexOfProviderPhotoThumbnailSrc) && _cursor.isNull(_cursorIndexOfProviderPhotoOptimizedSrc) && _cursor.isNull(_cursorIndexOfProviderEulaRevision) && _cursor.isNull(_cursorIndexOfProviderResponseTime) && _cursor.isNull(_cursorIndexOfProviderRating) && _cursor.isNull(_cursorIndexOfProviderRatingQuantity) && _cursor.isNull(_cursorIndexOfProviderRatingBayesian) && _cursor.isNull(_cursorIndexOfProviderIsOnline) && _cursor.isNull(_cursorIndexOfProviderIsBanned) && _cursor.isNull(_cursorIndexOfProviderIsActive) && _cursor.isNull(_cursorIndexOfProviderFirmId) && _cursor.isNull(_cursorIndexOfProviderProfession) && _cursor.isNull(_cursorIndexOfProviderSubscriptionType) && _cursor.isNull(_cursorIndexOfProviderHasInteracted) && _cursor.isNull(_cursorIndexOfProviderAcceptsInsurance) && _cursor.isNull(_cursorIndexOfProviderIsAcceptingClients) && _cursor.isNull(_cursorIndexOfProviderUuid))) {
              _tmpProvider = new Provider();
              _tmpProvider.setId(_cursor.getString(_cursorIndexOfProviderId));
              _tmpProvider.setEmail(_cursor.getString(_cursorIndexOfProviderEmail));
              _tmpProvider.setPrefix(_cursor.getString(_cursorIndexOfProviderPrefix));
              _tmpProvider.setTitle(_cursor.getString(_cursorIndexOfProviderTitle));
              _tmpProvider.setBio(_cursor.getString(_cursorIndexOfProviderBio));
              _tmpProvider.setFirstName(_cursor.getString(_cursorIndexOfProviderFirstName));
              _tmpProvider.setLastName(_cursor.getString(_cursorIndexOfProviderLastName));
              _tmpProvider.setSuffix(_cursor.getString(_cursorIndexOfProviderSuffix));
              final boolean _tmpVerified;
              final int _tmp;
              // An INTEGER becomes a boolean by comparison with zero: 1 gives true and 0 gives
              // false. The other boolean columns below follow the same rule.
              _tmp = _cursor.getInt(_cursorIndexOfProviderVerified);
              _tmpVerified = _tmp != 0;
              _tmpProvider.setVerified(_tmpVerified);
              _tmpProvider.setVideoSrc(_cursor.getString(_cursorIndexOfProviderVideoSrc));
              _tmpProvider.setPhotoSrc(_cursor.getString(_cursorIndexOfProviderPhotoSrc));
              _tmpProvider.setPhotoThumbnailSrc(_cursor.getString(_cursorIndexOfProviderPhotoThumbnailSrc));
              _tmpProvider.setPhotoOptimizedSrc(_cursor.getString(_cursorIndexOfProviderPhotoOptimizedSrc));
              _tmpProvider.setEulaRevision(_cursor.getInt(_cursorIndexOfProviderEulaRevision));
              _tmpProvider.setResponseTime(_cursor.getInt(_cursorIndexOfProviderResponseTime));
              // Both rating columns are read with getFloat, so they come back at float precision
              // even though they were bound as doubles.
              _tmpProvider.setRating(_cursor.getFloat(_cursorIndexOfProviderRating));
              _tmpProvider.setRatingQuantity(_cursor.getInt(_cursorIndexOfProviderRatingQuantity));
              _tmpProvider.setRatingBayesian(_cursor.getFloat(_cursorIndexOfProviderRatingBayesian));
              final boolean _tmpIsOnline;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProviderIsOnline);
              _tmpIsOnline = _tmp_1 != 0;
              _tmpProvider.setOnline(_tmpIsOnline);
              final boolean _tmpIsBanned;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfProviderIsBanned);
              _tmpIsBanned = _tmp_2 != 0;
              _tmpProvider.setBanned(_tmpIsBanned);
              final boolean _tmpIsActive;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfProviderIsActive);
              _tmpIsActive = _tmp_3 != 0;
              _tmpProvider.setActive(_tmpIsActive);
              _tmpProvider.setFirmId(_cursor.getString(_cursorIndexOfProviderFirmId));
              _tmpProvider.setProfession(_cursor.getString(_cursorIndexOfProviderProfession));
              _tmpProvider.setSubscriptionType(_cursor.getString(_cursorIndexOfProviderSubscriptionType));
              final boolean _tmpHasInteracted;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfProviderHasInteracted);
              _tmpHasInteracted = _tmp_4 != 0;
              _tmpProvider.setHasInteracted(_tmpHasInteracted);
              final boolean _tmpAcceptsInsurance;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfProviderAcceptsInsurance);
              _tmpAcceptsInsurance = _tmp_5 != 0;
              _tmpProvider.setAcceptsInsurance(_tmpAcceptsInsurance);
              final boolean _tmpIsAcceptingClients;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfProviderIsAcceptingClients);
              _tmpIsAcceptingClients = _tmp_6 != 0;
              _tmpProvider.setAcceptingClients(_tmpIsAcceptingClients);
              _tmpProvider.setUuid(_cursor.getString(_cursorIndexOfProviderUuid));
            }  else  {
              _tmpProvider = null;
            }
            final MetaDocument _tmpMetaDocument;
            // Same all-null test for the eight document columns; because required and active are
            // always written as 1 or 0 for a present document, only a row stored with a null
            // document yields null here.
            if (! (_cursor.isNull(_cursorIndexOfDocumentId) && _cursor.isNull(_cursorIndexOfDocumentSrc) && _cursor.isNull(_cursorIndexOfDocumentHtml) && _cursor.isNull(_cursorIndexOfDocumentType) && _cursor.isNull(_cursorIndexOfDocumentSignedDate) && _cursor.isNull(_cursorIndexOfDocumentCredentialId) && _cursor.isNull(_cursorIndexOfDocumentRequired) && _cursor.isNull(_cursorIndexOfDocumentActive))) {
              _tmpMetaDocument = new MetaDocument();
              _tmpMetaDocument.setId(_cursor.getString(_cursorIndexOfDocumentId));
              _tmpMetaDocument.setSrc(_cursor.getString(_cursorIndexOfDocumentSrc));
              _tmpMetaDocument.setHtml(_cursor.getString(_cursorIndexOfDocumentHtml));
              _tmpMetaDocument.setType(_cursor.getString(_cursorIndexOfDocumentType));
              _tmpMetaDocument.setSignedDate(_cursor.getString(_cursorIndexOfDocumentSignedDate));
              _tmpMetaDocument.setCredentialId(_cursor.getString(_cursorIndexOfDocumentCredentialId));
              final boolean _tmpRequired;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfDocumentRequired);
              _tmpRequired = _tmp_7 != 0;
              _tmpMetaDocument.setRequired(_tmpRequired);
              final boolean _tmpActive;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfDocumentActive);
              _tmpActive = _tmp_8 != 0;
              _tmpMetaDocument.setActive(_tmpActive);
            }  else  {
              _tmpMetaDocument = null;
            }
            // The signature's own three columns are read for every row, and the nested objects, or
            // nulls, built above are attached to it.
            _item = new Signature();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setProvider(_tmpProvider);
            _item.setMetaDocument(_tmpMetaDocument);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a missing column or a failed read throws
          // partway through the loop.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage collected, so it stays in
      // use for as long as the Flowable can rerun it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
