/*
 * Saves MetaData key/value entries in the local Room database and returns a provider's entries as
 * a Single list. Both insert overloads share one insertion adapter made in the constructor and
 * write inside a transaction. The read binds the provider id at once, runs its SQL on each
 * subscription, and maps every row by column name.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.entity.MetaData;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked") public final class MetaDataDao_Impl implements MetaDataDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MetaData> __insertionAdapterOfMetaData;

    public MetaDataDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfMetaData = new EntityInsertionAdapter<MetaData>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that clashes on its key rather than failing.
                // Backticks quote every column name, so key and value are read as identifiers.
                return "INSERT OR REPLACE INTO `MetaData` (`id`,`provider_id`,`key`,`value`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetaData value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getProviderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProviderId());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getValue());
                }
            }
        };
    }

    @Override
    public void insert(MetaData... metaDatas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMetaData.insert(metaDatas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(List<MetaData> metaDatas) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMetaData.insert(metaDatas);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<MetaData>> getMetaData(String providerId) {
        // A null providerId binds NULL, and provider_id = NULL never holds in SQL, so the Single
        // then emits an empty list.
        final String _sql = "SELECT * FROM MetaData WHERE MetaData.provider_id = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (providerId == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, providerId);
        }

        return RxRoom.createSingle(new Callable<List<MetaData>>() {
            @Override
            protected void finalize() {
                // Returns the pooled query to Room only when this Callable is garbage-collected,
                // since the Single may run call() on each subscription.
                query.release();
            }

            @Override
            public List<MetaData> call() throws Exception {
                // The cursor is not copied into memory first, and no cancellation signal is
                // passed.
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    // No matching rows gives an empty list rather than an error.
                    final List<MetaData> _result = new ArrayList<MetaData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MetaData _item;
                        _item = new MetaData();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpProviderId;
                        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                        _item.setProviderId(_tmpProviderId);
                        final String _tmpKey;
                        _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        _item.setKey(_tmpKey);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when a column lookup throws.
                    _cursor.close();
                }
            }
        });
    }
}
