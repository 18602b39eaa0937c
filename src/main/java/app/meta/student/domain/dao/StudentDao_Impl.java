/*
 * Saves and loads Student rows through Room, flattening the nested RegistrationStatus and Region
 * objects into extra columns of the same Student table. Every write goes through one insertion
 * adapter that binds the 31 columns of an INSERT OR REPLACE statement, and each write call runs
 * inside a database transaction. The insertStudentWithRelationships overloads add nothing but an
 * outer transaction around the base-class logic, so everything it writes commits or rolls back as
 * a unit. The one read, getStudent, returns a lazy Single that runs its query by id when
 * subscribed, rebuilds the embedded objects from their columns, and fails instead of emitting null
 * when no row matches.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.EmergencyContact;
import app.meta.student.domain.entity.Favorite;
import app.meta.student.domain.entity.InsuranceCompany;
import app.meta.student.domain.entity.InsurancePlan;
import app.meta.student.domain.entity.MetaTag;
import app.meta.student.domain.entity.PatientRelationship;
import app.meta.student.domain.entity.PaymentMethod;
import app.meta.student.domain.entity.Rating;
import app.meta.student.domain.entity.Region;
import app.meta.student.domain.entity.RegistrationStatus;
import app.meta.student.domain.entity.Student;
import app.meta.student.domain.entity.University;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

public final class StudentDao_Impl extends StudentDao {
  /**
   * Database whose transactions wrap every write here and whose connection serves the getStudent
   * query.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert overloads, so each call binds into the
   * same INSERT statement rather than defining a new one.
   */
  private final EntityInsertionAdapter<Student> __insertionAdapterOfStudent;

  public StudentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL text from createQuery with bind, which fills the placeholders for
    // one Student at a time.
    this.__insertionAdapterOfStudent = new EntityInsertionAdapter<Student>(__db) {
      @Override
      public String createQuery() {
        // Thirty-one columns in a fixed order; the 1-based indexes in bind must follow this list,
        // so adding or moving a column means renumbering every later bind call. OR REPLACE means a
        // row that collides with an existing key or unique column deletes the old row first, so
        // saving the same student again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Student` (`id`,`uuid`,`birthDate`,`email`,`firstName`,`lastName`,`universityStudentId`,`latitude`,`longitude`,`placeId`,`address`,`verified`,`eulaRevision`,`universityId`,`phone`,`canContactByPhone`,`canContactByEmail`,`canContactByText`,`canContactByVoicemail`,`identificationUrl`,`identificationType`,`freeSessionTitle`,`freeSessionBody`,`freeSessionNoticeInfo`,`hasCompletedInsuranceRegistration`,`hasCompletedPaymentRegistration`,`hasCompletedContactRegistration`,`hasCompletedIdentificationRegistration`,`region_id`,`region_isActive`,`region_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Student value) {
        // Nullable strings become SQL NULL; a plain bindString would not accept null, which is why
        // every object field is checked first.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBirthDate());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getUniversityStudentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniversityStudentId());
        }
        // Coordinates are primitives, so they are always stored as numbers and never as NULL.
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
        if (value.getPlaceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaceId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAddress());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; getStudent turns any nonzero value back into true.
        _tmp = value.isVerified() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The EULA revision is a primitive int widened to a long for binding, so it is never NULL
        // either.
        stmt.bindLong(13, value.getEulaRevision());
        if (value.getUniversityId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUniversityId());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPhone());
        }
        final int _tmp_1;
        _tmp_1 = value.isCanContactByPhone() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isCanContactByEmail() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCanContactByText() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isCanContactByVoicemail() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        if (value.getIdentificationUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIdentificationUrl());
        }
        if (value.getIdentificationType() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getIdentificationType());
        }
        if (value.getFreeSessionTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFreeSessionTitle());
        }
        if (value.getFreeSessionBody() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFreeSessionBody());
        }
        if (value.getFreeSessionNoticeInfo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFreeSessionNoticeInfo());
        }
        // Status columns carry no prefix. A null status writes NULL into all four, which is
        // exactly the pattern getStudent reads as a null status; a present status writes 1 or 0
        // into all four.
        final RegistrationStatus _tmpStatus = value.getStatus();
        if(_tmpStatus != null) {
          final int _tmp_5;
          _tmp_5 = _tmpStatus.hasCompletedInsuranceRegistration() ? 1 : 0;
          stmt.bindLong(25, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpStatus.hasCompletedPaymentRegistration() ? 1 : 0;
          stmt.bindLong(26, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpStatus.hasCompletedContactRegistration() ? 1 : 0;
          stmt.bindLong(27, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpStatus.hasCompletedIdentificationRegistration() ? 1 : 0;
          stmt.bindLong(28, _tmp_8);
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
        // Region fields go to region_-prefixed columns. A null region writes three NULLs, but a
        // present one always writes 0 or 1 into region_isActive, so even a Region with null id and
        // name is stored as (NULL, 0, NULL) and later reads back as a non-null object.
        final Region _tmpDefaultRegion = value.getDefaultRegion();
        if(_tmpDefaultRegion != null) {
          if (_tmpDefaultRegion.getId() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpDefaultRegion.getId());
          }
          final int _tmp_9;
          _tmp_9 = _tmpDefaultRegion.isActive() ? 1 : 0;
          stmt.bindLong(30, _tmp_9);
          if (_tmpDefaultRegion.getName() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpDefaultRegion.getName());
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
  }

  @Override
  public void insert(Student... student) {
    // Room's check that this blocking write is not being made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // All students passed in one call share this transaction; if any bind or insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the call. An
    // empty array writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudent.insert(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Student> student) {
    // Same guard and same all-or-nothing rule as the array overload, applied to the list; an empty
    // list writes nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudent.insert(student);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The relationship inserts run the base implementation inside one transaction
  @Override
  public void insertStudentWithRelationships(Student student, InsurancePlan plan, InsuranceCompany company,
      University university) {
    // Unlike the plain inserts, no assertNotSuspendingTransaction here. An exception from the base
    // method skips setTransactionSuccessful, so endTransaction undoes everything that method wrote
    // in this call.
    __db.beginTransaction();
    try {
      super.insertStudentWithRelationships(student, plan, company, university);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStudentWithRelationships(Student student, EmergencyContact contact) {
    __db.beginTransaction();
    try {
      super.insertStudentWithRelationships(student, contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStudentWithRelationships(Student student, List<PaymentMethod> paymentMethods) {
    __db.beginTransaction();
    try {
      super.insertStudentWithRelationships(student, paymentMethods);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStudentWithRelationships(Student student, List<InsurancePlan> plans,
      List<InsuranceCompany> companies, University university, List<Favorite> favorites, List<Rating> ratings,
      EmergencyContact contact, List<PatientRelationship> relationships, List<MetaTag> metaTags) {
    // The widest overload: plans, companies, university, favorites, ratings, contact,
    // relationships and meta tags all commit together with the student, or none of them do.
    __db.beginTransaction();
    try {
      super.insertStudentWithRelationships(student, plans, companies, university, favorites, ratings, contact,
          relationships, metaTags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Student> getStudent(final String id) {
    final String _sql = "SELECT * FROM Student WHERE Student.id = ? LIMIT 1";
    // Takes a pooled query object with one argument slot for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so getStudent(null) never finds a
    // row and its Single always fails with EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Nothing runs until the Single is subscribed; each subscription reruns call on the
    // subscribing thread against the already-bound _statement.
    return RxRoom.createSingle(new Callable<Student>() {
      @Override
      public Student call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read;
          // getColumnIndexOrThrow throws if the table lacks one of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfUniversityStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "universityStudentId");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "placeId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
          final int _cursorIndexOfEulaRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "eulaRevision");
          final int _cursorIndexOfUniversityId = CursorUtil.getColumnIndexOrThrow(_cursor, "universityId");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfCanContactByPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "canContactByPhone");
          final int _cursorIndexOfCanContactByEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "canContactByEmail");
          final int _cursorIndexOfCanContactByText = CursorUtil.getColumnIndexOrThrow(_cursor, "canContactByText");
          final int _cursorIndexOfCanContactByVoicemail = CursorUtil.getColumnIndexOrThrow(_cursor, "canContactByVoicemail");
          final int _cursorIndexOfIdentificationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "identificationUrl");
          final int _cursorIndexOfIdentificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "identificationType");
          final int _cursorIndexOfFreeSessionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSessionTitle");
          final int _cursorIndexOfFreeSessionBody = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSessionBody");
          final int _cursorIndexOfFreeSessionNoticeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSessionNoticeInfo");
          final int _cursorIndexOfHasCompletedInsuranceRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCompletedInsuranceRegistration");
          final int _cursorIndexOfHasCompletedPaymentRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCompletedPaymentRegistration");
          final int _cursorIndexOfHasCompletedContactRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCompletedContactRegistration");
          final int _cursorIndexOfHasCompletedIdentificationRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCompletedIdentificationRegistration");
          // _cursorIndexOfId_1 is the region's region_id column, not the student's own id.
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "region_isActive");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "region_name");
          final Student _result;
          if(_cursor.moveToFirst()) {
            // Embedded objects stay null when all of their columns are null
            final RegistrationStatus _tmpStatus;
            // Status is built when at least one of its four columns is non-NULL. Since the insert
            // binds all four or none, rows written by this DAO have all four set or all four NULL.
            if (!(_cursor.isNull(_cursorIndexOfHasCompletedInsuranceRegistration) && _cursor.isNull(_cursorIndexOfHasCompletedPaymentRegistration) && _cursor.isNull(_cursorIndexOfHasCompletedContactRegistration) && _cursor.isNull(_cursorIndexOfHasCompletedIdentificationRegistration))) {
              _tmpStatus = new RegistrationStatus();
              final boolean _tmp;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasCompletedInsuranceRegistration);
              _tmp = _tmp_1 != 0;
              _tmpStatus.setHasCompletedInsuranceRegistration(_tmp);
              final boolean _tmp_2;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasCompletedPaymentRegistration);
              _tmp_2 = _tmp_3 != 0;
              _tmpStatus.setHasCompletedPaymentRegistration(_tmp_2);
              final boolean _tmp_4;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasCompletedContactRegistration);
              _tmp_4 = _tmp_5 != 0;
              _tmpStatus.setHasCompletedContactRegistration(_tmp_4);
              final boolean _tmp_6;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfHasCompletedIdentificationRegistration);
              _tmp_6 = _tmp_7 != 0;
              _tmpStatus.setHasCompletedIdentificationRegistration(_tmp_6);
            }  else  {
              _tmpStatus = null;
            }
            final Region _tmpDefaultRegion;
            // Region follows the same rule over its three columns; region_isActive alone is
            // enough, so a row holding (NULL, 0, NULL) yields a Region with null id, inactive, and
            // null name.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfName))) {
              _tmpDefaultRegion = new Region();
              _tmpDefaultRegion.setId(_cursor.getString(_cursorIndexOfId_1));
              final boolean _tmp_8;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmp_8 = _tmp_9 != 0;
              _tmpDefaultRegion.setActive(_tmp_8);
              _tmpDefaultRegion.setName(_cursor.getString(_cursorIndexOfName));
            }  else  {
              _tmpDefaultRegion = null;
            }
            // The embedded objects are built first and attached at the end, after all plain fields
            // are copied.
            _result = new Student();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
            _result.setBirthDate(_cursor.getString(_cursorIndexOfBirthDate));
            _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _result.setUniversityStudentId(_cursor.getString(_cursorIndexOfUniversityStudentId));
            _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            _result.setPlaceId(_cursor.getString(_cursorIndexOfPlaceId));
            _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
            final boolean _tmp_10;
            final int _tmp_11;
            // Any nonzero integer becomes true, and only 0 becomes false; the same conversion
            // applies to every flag below.
            _tmp_11 = _cursor.getInt(_cursorIndexOfVerified);
            _tmp_10 = _tmp_11 != 0;
            _result.setVerified(_tmp_10);
            _result.setEulaRevision(_cursor.getInt(_cursorIndexOfEulaRevision));
            _result.setUniversityId(_cursor.getString(_cursorIndexOfUniversityId));
            _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            final boolean _tmp_12;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfCanContactByPhone);
            _tmp_12 = _tmp_13 != 0;
            _result.setCanContactByPhone(_tmp_12);
            final boolean _tmp_14;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfCanContactByEmail);
            _tmp_14 = _tmp_15 != 0;
            _result.setCanContactByEmail(_tmp_14);
            final boolean _tmp_16;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCanContactByText);
            _tmp_16 = _tmp_17 != 0;
            _result.setCanContactByText(_tmp_16);
            final boolean _tmp_18;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfCanContactByVoicemail);
            _tmp_18 = _tmp_19 != 0;
            _result.setCanContactByVoicemail(_tmp_18);
            _result.setIdentificationUrl(_cursor.getString(_cursorIndexOfIdentificationUrl));
            _result.setIdentificationType(_cursor.getString(_cursorIndexOfIdentificationType));
            _result.setFreeSessionTitle(_cursor.getString(_cursorIndexOfFreeSessionTitle));
            _result.setFreeSessionBody(_cursor.getString(_cursorIndexOfFreeSessionBody));
            _result.setFreeSessionNoticeInfo(_cursor.getString(_cursorIndexOfFreeSessionNoticeInfo));
            _result.setStatus(_tmpStatus);
            _result.setDefaultRegion(_tmpDefaultRegion);
          } else {
            _result = null;
          }
          // No matching row becomes an EmptyResultSetException, which the Single delivers as an
          // error instead of a null value; the message includes the SQL text.
          if(_result == null) {
            throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed in finally so a failed column lookup or read still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when this Callable is garbage-collected, because any
        // resubscription still needs it bound with the id.
        _statement.release();
      }
    });
  }
}
