/*
 * Stores insurance plans in the local Room database and reads a student's plans back, joined with
 * the name of each plan's insurance company. Both insert overloads send entities through one
 * insertion adapter, built once in the constructor, inside a transaction on the shared database.
 * The query method binds the student id at once but runs its SQL only when the returned Single is
 * subscribed. It maps each cursor row, by column alias, into a FullInsurancePlan.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.FullInsurancePlan;
import app.meta.student.domain.entity.InsurancePlan;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked") public final class InsurancePlanDao_Impl implements InsurancePlanDao {
    private final RoomDatabase __db;

    /**
     * Holds the INSERT text and the mapping of an InsurancePlan's ten getters to its placeholders;
     * it is created once and reused by both insert overloads.
     */
    private final EntityInsertionAdapter<InsurancePlan> __insertionAdapterOfInsurancePlan;


    public InsurancePlanDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfInsurancePlan = new EntityInsertionAdapter<InsurancePlan>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes on a primary-key or unique constraint is
                // deleted and the new one is written in its place, so inserting a plan whose key
                // already exists overwrites the stored row instead of failing.
                return "INSERT OR REPLACE INTO `InsurancePlan` (`id`,`memberId`,`groupId`,`information`,`cardholderFirstName`,`cardholderLastName`,`cardholderDob`,`insuranceSource`,`insurance_company_id`,`student_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, InsurancePlan value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMemberId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGroupId());
                }
                if (value.getInformation() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInformation());
                }
                if (value.getCardholderFirstName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCardholderFirstName());
                }
                if (value.getCardholderLastName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCardholderLastName());
                }
                if (value.getCardholderDob() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCardholderDob());
                }
                if (value.getInsuranceSource() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getInsuranceSource());
                }
                if (value.getInsuranceCompanyId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getInsuranceCompanyId());
                }
                if (value.getStudentId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStudentId());
                }
            }
        };

    }

    @Override
    public void insert(InsurancePlan... insurancePlans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfInsurancePlan.insert(insurancePlans);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is always closed; if
            // setTransactionSuccessful was not reached, the writes are discarded.
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<InsurancePlan> insurancePlans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfInsurancePlan.insert(insurancePlans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<FullInsurancePlan>> getInsurancePlanForStudent(String id) {
        // LEFT JOIN keeps plans that have no matching InsuranceCompany row, and for those
        // insuranceCompanyId and name come back null. The company id is read from
        // InsuranceCompany.id, not from the plan's insurance_company_id, so a plan that points at
        // an absent company also yields a null id. The aliases here must match the names looked up
        // in call().
        final String _sql = "SELECT InsurancePlan.id as insurancePlanId, InsurancePlan.memberId as memberId, InsurancePlan.groupId as groupId, InsurancePlan.information as information, InsuranceCompany.id as insuranceCompanyId, InsuranceCompany.name as name, InsurancePlan.cardholderFirstName as cardholderFirstName, InsurancePlan.cardholderLastName as cardholderLastName, InsurancePlan.cardholderDob as cardholderDob, InsurancePlan.insuranceSource as insuranceSource FROM InsurancePlan LEFT JOIN InsuranceCompany on InsurancePlan.insurance_company_id=InsuranceCompany.id WHERE InsurancePlan.student_id = ? ";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and student_id = NULL is never true in SQL, so the Single
        // then emits an empty list rather than the plans that have no student.
        if (id == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, id);
        }

        return RxRoom.createSingle(new Callable<List<FullInsurancePlan>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<FullInsurancePlan> call() throws Exception {
                // false asks for the cursor not to be copied into memory first; null means there
                // is no cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // Column indices are resolved once, before the loop. A missing alias throws
                    // IllegalArgumentException here rather than reading the wrong column.
                    final int _cursorIndexOfInsurancePlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "insurancePlanId");
                    final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfInformation = CursorUtil.getColumnIndexOrThrow(_cursor, "information");
                    final int _cursorIndexOfInsuranceCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "insuranceCompanyId");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCardholderFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderFirstName");
                    final int _cursorIndexOfCardholderLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderLastName");
                    final int _cursorIndexOfCardholderDob = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholderDob");
                    final int _cursorIndexOfInsuranceSource = CursorUtil.getColumnIndexOrThrow(_cursor, "insuranceSource");
                    // Sized to the row count; a student with no plans gets an empty list, never
                    // null.
                    final List<FullInsurancePlan> _result = new ArrayList<FullInsurancePlan>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FullInsurancePlan _item;
                        _item = new FullInsurancePlan();
                        final String _tmpInsurancePlanId;
                        // getString returns null for SQL NULL, so an absent value reaches its
                        // FullInsurancePlan setter as null.
                        _tmpInsurancePlanId = _cursor.getString(_cursorIndexOfInsurancePlanId);
                        _item.setInsurancePlanId(_tmpInsurancePlanId);
                        final String _tmpMemberId;
                        _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
                        _item.setMemberId(_tmpMemberId);
                        final String _tmpGroupId;
                        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        _item.setGroupId(_tmpGroupId);
                        final String _tmpInformation;
                        _tmpInformation = _cursor.getString(_cursorIndexOfInformation);
                        _item.setInformation(_tmpInformation);
                        final String _tmpInsuranceCompanyId;
                        _tmpInsuranceCompanyId = _cursor.getString(_cursorIndexOfInsuranceCompanyId);
                        _item.setInsuranceCompanyId(_tmpInsuranceCompanyId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCardholderFirstName;
                        _tmpCardholderFirstName = _cursor.getString(_cursorIndexOfCardholderFirstName);
                        _item.setCardholderFirstName(_tmpCardholderFirstName);
                        final String _tmpCardholderLastName;
                        _tmpCardholderLastName = _cursor.getString(_cursorIndexOfCardholderLastName);
                        _item.setCardholderLastName(_tmpCardholderLastName);
                        final String _tmpCardholderDob;
                        _tmpCardholderDob = _cursor.getString(_cursorIndexOfCardholderDob);
                        _item.setCardholderDob(_tmpCardholderDob);
                        final String _tmpInsuranceSource;
                        _tmpInsuranceSource = _cursor.getString(_cursorIndexOfInsuranceSource);
                        _item.setInsuranceSource(_tmpInsuranceSource);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when a column lookup or a
                    // setter throws.
                    _cursor.close();
                }
            }
        });
    }
}
