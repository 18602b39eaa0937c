/*
 * Persists chat messages in the local Room database and serves them back as RxJava streams. Writes
 * go through an insertion adapter, an update adapter and shared delete statements, all built once
 * in the constructor on the one database, and each write runs in its own transaction. Reads bind
 * their arguments up front and wait for a subscription to run the SQL. getMessageById returns a
 * Single that fails when nothing matches, and the two list reads return Flowables that query again
 * whenever the ChatMessage table is written. The created_at date passes through DateConverter as a
 * Long in both directions.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.ChatMessage;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked") public final class MessageDao_Impl implements MessageDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;

    /**
     * Binds all seven columns and then binds the id a second time for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessage> __updateAdapterOfChatMessage;

    /**
     * Shared statements are compiled once and reused. acquire hands out the cached statement, or a
     * new one if the cached one is in use, and a matching release must follow so the cached
     * statement becomes free again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesWithoutStatus;

    private final SharedSQLiteStatement __preparedStmtOfDeleteDummyMessagesWithStatusAndThread;

    public MessageDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose key already exists overwrite the stored row, so
                // inserting the same message twice raises no error.
                return "INSERT OR REPLACE INTO `ChatMessage` (`id`,`body`,`created_at`,`student_id`,`provider_id`,`thread_id`,`message_status`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                final Long _tmp;
                // The date is stored as an integer produced by DateConverter; a null result binds
                // NULL, so the column stays empty rather than holding 0.
                _tmp = DateConverter.toTimestamp(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getStudentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStudentId());
                }
                if (value.getProviderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProviderId());
                }
                if (value.getThreadId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThreadId());
                }
                if (value.getMessageStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMessageStatus());
                }
            }
        };
        this.__updateAdapterOfChatMessage = new EntityDeletionOrUpdateAdapter<ChatMessage>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure abort this statement and throw, and the
                // transaction then rolls back. The row is found by id; if no row has that id,
                // nothing changes and no error is raised.
                return "UPDATE OR ABORT `ChatMessage` SET `id` = ?,`body` = ?,`created_at` = ?,`student_id` = ?,`provider_id` = ?,`thread_id` = ?,`message_status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBody());
                }
                final Long _tmp;
                _tmp = DateConverter.toTimestamp(value.getCreatedAt());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getStudentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStudentId());
                }
                if (value.getProviderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProviderId());
                }
                if (value.getThreadId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThreadId());
                }
                if (value.getMessageStatus() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMessageStatus());
                }
                // Placeholder 8 feeds the WHERE clause with the same id as placeholder 1, so an
                // update never moves a row to a different id.
                if (value.getId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ChatMessage";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMessagesWithoutStatus = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ChatMessage WHERE message_status != ? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDummyMessagesWithStatusAndThread = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes only rows whose student_id is the text dummy. The first placeholder is
                // the status and the second is the thread.
                final String _query = "DELETE FROM ChatMessage WHERE student_id = \"dummy\" AND message_status = ? AND thread_id = ? ";
                return _query;
            }
        };
    }

    @Override
    public void insert(ChatMessage... messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatMessage.insert(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateMessage(ChatMessage message) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfChatMessage.handle(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMessages() {
        __db.assertNotSuspendingTransaction();
        // acquire runs before beginTransaction, and the release in finally returns the shared
        // statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
        __db.beginTransaction();
        try {
            // There is no WHERE clause, so every ChatMessage row is removed, and any subscribed
            // Flowable from getMessages or getMessagesForThread then emits an empty list.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMessages.release(_stmt);
        }
    }

    @Override
    public void deleteMessagesWithoutStatus(String messageStatus) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesWithoutStatus.acquire();
        int _argIndex = 1;
        if (messageStatus == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageStatus);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMessagesWithoutStatus.release(_stmt);
        }
    }

    @Override
    public void deleteMessagesWithStatus(String messageStatus) {
        __db.assertNotSuspendingTransaction();
        // Unlike the other deletes, this statement is compiled anew on every call and closed in
        // finally rather than shared and released.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM ChatMessage WHERE message_status = ?");
        _stmt.bindString(1, messageStatus);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            try {
                // SupportSQLiteStatement is Closeable, so close declares IOException; that
                // exception is ignored here.
                _stmt.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void deleteDummyMessagesWithStatusAndThread(String threadId, String status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDummyMessagesWithStatusAndThread.acquire();
        int _argIndex = 1;
        if (status == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        if (threadId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, threadId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDummyMessagesWithStatusAndThread.release(_stmt);
        }
    }

    @Override
    public Single<ChatMessage> getMessageById(String msgId) {
        // Only the first row the cursor returns is read, so the result is always a single message.
        final String _sql = "SELECT * FROM ChatMessage WHERE ChatMessage.id = ?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, msgId);
        }

        return RxRoom.createSingle(new Callable<ChatMessage>() {
            @Override
            protected void finalize() {
                // Returns the pooled query to Room only when this Callable is garbage-collected,
                // since each subscription to the Single runs call() again.
                query.release();
            }

            @Override
            public ChatMessage call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    // SELECT * is mapped by column name, so these names must stay in step with the
                    // ChatMessage table's columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
                    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
                    final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
                    final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
                    final app.meta.student.domain.entity.ChatMessage _result;
                    if(_cursor.moveToFirst()) {
                        _result = new app.meta.student.domain.entity.ChatMessage();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        _result.setBody(_tmpBody);
                        final Date _tmpCreatedAt;
                        final Long _tmp;
                        // isNull is checked first because getLong returns 0 for NULL, which would
                        // turn a missing date into the epoch instead of null.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = DateConverter.toDate(_tmp);
                        _result.setCreatedAt(_tmpCreatedAt);
                        final String _tmpStudentId;
                        _tmpStudentId = _cursor.getString(_cursorIndexOfStudentId);
                        _result.setStudentId(_tmpStudentId);
                        final String _tmpProviderId;
                        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                        _result.setProviderId(_tmpProviderId);
                        final String _tmpThreadId;
                        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                        _result.setThreadId(_tmpThreadId);
                        final String _tmpMessageStatus;
                        _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                        _result.setMessageStatus(_tmpMessageStatus);
                    } else {
                        _result = null;
                    }
                    // When no row has the id, the result is null and is turned into
                    // EmptyResultSetException, which the Single delivers as an error instead of
                    // emitting a value.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<ChatMessage>> getMessages() {
        final String _sql = "SELECT * FROM ChatMessage";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flowable watches the ChatMessage table: after each committed write to it, including
        // the inserts, updates and deletes in this class, call() runs again and the whole list is
        // emitted anew. false means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ChatMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
                    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
                    final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
                    final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
                    // An empty table gives an empty list rather than an error.
                    final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatMessage _item;
                        _item = new ChatMessage();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        _item.setBody(_tmpBody);
                        final Date _tmpCreatedAt;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = DateConverter.toDate(_tmp);
                        _item.setCreatedAt(_tmpCreatedAt);
                        final String _tmpStudentId;
                        _tmpStudentId = _cursor.getString(_cursorIndexOfStudentId);
                        _item.setStudentId(_tmpStudentId);
                        final String _tmpProviderId;
                        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                        _item.setProviderId(_tmpProviderId);
                        final String _tmpThreadId;
                        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                        _item.setThreadId(_tmpThreadId);
                        final String _tmpMessageStatus;
                        _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                        _item.setMessageStatus(_tmpMessageStatus);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<ChatMessage>> getMessagesForThread(String... threadId) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM ChatMessage WHERE ChatMessage.thread_id IN (");
        final int _inputSize = threadId.length;
        // An empty array yields IN (), which SQLite accepts and which matches nothing, so the
        // Flowable emits empty lists.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Newest first; rows with a NULL created_at come after all dated rows, because SQLite
        // sorts NULL as the smallest value.
        _stringBuilder.append(") ORDER BY ChatMessage.created_at DESC");
        final String _sql = _stringBuilder.toString();
        // No fixed arguments come before the IN list, so the argument count is just the number of
        // ids.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : threadId) {
            if (_item == null) {
                // A null thread id binds NULL, which IN never matches.
                query.bindNull(_argIndex);
            } else {
                query.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        return RxRoom.createFlowable(__db, false, new String[] {"ChatMessage"}, new Callable<List<ChatMessage>>() {
            @Override
            protected void finalize() {
                // Releases the pooled query only when this Callable is garbage-collected, because
                // the Flowable runs call() again after each change to the table.
                query.release();
            }

            @Override
            public List<ChatMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, query, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
                    final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
                    final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_id");
                    final int _cursorIndexOfMessageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "message_status");
                    final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatMessage _item_1;
                        _item_1 = new ChatMessage();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        _item_1.setBody(_tmpBody);
                        final Date _tmpCreatedAt;
                        final Long _tmp;
                        // The same NULL check as in getMessages keeps a missing date as null
                        // instead of 0.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = DateConverter.toDate(_tmp);
                        _item_1.setCreatedAt(_tmpCreatedAt);
                        final String _tmpStudentId;
                        _tmpStudentId = _cursor.getString(_cursorIndexOfStudentId);
                        _item_1.setStudentId(_tmpStudentId);
                        final String _tmpProviderId;
                        _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
                        _item_1.setProviderId(_tmpProviderId);
                        final String _tmpThreadId;
                        _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
                        _item_1.setThreadId(_tmpThreadId);
                        final String _tmpMessageStatus;
                        _tmpMessageStatus = _cursor.getString(_cursorIndexOfMessageStatus);
                        _item_1.setMessageStatus(_tmpMessageStatus);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void insert(List<ChatMessage> messages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatMessage.insert(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
