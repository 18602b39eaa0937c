/*
 * Builds the chat thread list as a reactive stream: one SQL query joins each ChatThread to its
 * Provider, its patient relationship and its last message, newest message first, and maps each row
 * onto a ChatThreadListItem. RxRoom.createFlowable runs the query again whenever any of the four
 * listed tables changes, so each emission is a complete fresh list rather than a change set. The
 * RoomDatabase given to the constructor is the only shared state. The query statement is acquired
 * once per call to getAllChatThreadListItems and reused for every re-run until the Callable is
 * finalized.
 */
package app.meta.student.domain.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.meta.student.domain.DateConverter;
import app.meta.student.domain.entity.ChatThreadListItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatThreadListItemDao_Impl implements ChatThreadListItemDao {
  /**
   * Database every query runs against; it also tracks the table changes that wake the flowable.
   */
  private final RoomDatabase __db;

  public ChatThreadListItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flowable<List<ChatThreadListItem>> getAllChatThreadListItems() {
    // INNER JOIN drops a thread whose provider_id has no Provider row. The LEFT JOINs keep threads
    // with no relationship or no last message and leave those columns NULL. A provider with two
    // PatientRelationship rows yields two items for the same thread. In SQLite NULL sorts lowest,
    // so with DESC, threads without a last message come last.
    final String _sql = "SELECT Provider.firstName as firstName, Provider.lastName as lastName, Provider.prefix as prefix, Provider.suffix as suffix, Provider.photoSrc as providerImage, Provider.photoThumbnailSrc as providerThumbnail, ChatMessage.created_at as timeStamp, Provider.isOnline as onlineStatus, Provider.isBanned as bannedStatus, ChatMessage.body as messageBody, Provider.id as providerId, ChatThread.id as threadId, Provider.isActive as providerActive, Provider.uuid as uuid, ChatThread.unreadMessages as unreadMessages, PatientRelationship.status as relationshipStatus FROM ChatThread INNER JOIN Provider on ChatThread.provider_id = Provider.id LEFT JOIN PatientRelationship on ChatThread.provider_id = PatientRelationship.providerId LEFT JOIN ChatMessage on ChatThread.last_message_id = ChatMessage.id ORDER BY ChatMessage.created_at DESC";
    // The SQL has no placeholders, so zero arguments are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to one of these four tables triggers a new query. If the join gains a table, that
    // table must be added here too, or its changes will not refresh the list.
    return RxRoom.createFlowable(__db, false, new String[]{"ChatThread","Provider","PatientRelationship","ChatMessage"}, new Callable<List<ChatThreadListItem>>() {
      @Override
      public List<ChatThreadListItem> call() throws Exception {
        // Runs on every re-query, not once; the cursor is closed in the finally block even when
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by the SQL aliases, so renaming an alias in the query without
          // changing it here makes this throw on the first emission.
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfProviderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "providerImage");
          final int _cursorIndexOfProviderThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "providerThumbnail");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
          final int _cursorIndexOfBannedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "bannedStatus");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "providerId");
          final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
          final int _cursorIndexOfProviderActive = CursorUtil.getColumnIndexOrThrow(_cursor, "providerActive");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessages");
          final int _cursorIndexOfRelationshipStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "relationshipStatus");
          // Sized from the row count to avoid regrowth; an empty result gives an empty list, not
          // an error.
          final List<ChatThreadListItem> _result = new ArrayList<ChatThreadListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ChatThreadListItem _item;
            _item = new ChatThreadListItem();
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _item.setLastName(_tmpLastName);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            _item.setPrefix(_tmpPrefix);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item.setSuffix(_tmpSuffix);
            final String _tmpProviderImage;
            _tmpProviderImage = _cursor.getString(_cursorIndexOfProviderImage);
            _item.setProviderImage(_tmpProviderImage);
            final String _tmpProviderThumbnail;
            _tmpProviderThumbnail = _cursor.getString(_cursorIndexOfProviderThumbnail);
            _item.setProviderThumbnail(_tmpProviderThumbnail);
            final Date _tmpTimeStamp;
            final Long _tmp;
            // The timestamp is NULL when the thread has no last message, because of the LEFT JOIN,
            // and a null Long is passed on to DateConverter.toDate in that case.
            if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimeStamp);
            }
            _tmpTimeStamp = DateConverter.toDate(_tmp);
            _item.setTimeStamp(_tmpTimeStamp);
            final boolean _tmpOnlineStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineStatus);
            // SQLite has no boolean type, so the flag is an integer: 0 is false and any other
            // value, such as 1, is true.
            _tmpOnlineStatus = _tmp_1 != 0;
            _item.setOnlineStatus(_tmpOnlineStatus);
            final boolean _tmpBannedStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfBannedStatus);
            _tmpBannedStatus = _tmp_2 != 0;
            _item.setBannedStatus(_tmpBannedStatus);
            final String _tmpMessageBody;
            _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            _item.setMessageBody(_tmpMessageBody);
            final String _tmpProviderId;
            _tmpProviderId = _cursor.getString(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final String _tmpThreadId;
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
            _item.setThreadId(_tmpThreadId);
            final boolean _tmpProviderActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfProviderActive);
            _tmpProviderActive = _tmp_3 != 0;
            _item.setProviderActive(_tmpProviderActive);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final int _tmpUnreadMessages;
            _tmpUnreadMessages = _cursor.getInt(_cursorIndexOfUnreadMessages);
            _item.setUnreadMessages(_tmpUnreadMessages);
            final String _tmpRelationshipStatus;
            // NULL when no PatientRelationship row matches the provider.
            _tmpRelationshipStatus = _cursor.getString(_cursorIndexOfRelationshipStatus);
            _item.setRelationshipStatus(_tmpRelationshipStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the reused statement only when the Callable is garbage collected, because every
        // re-query of the flowable needs it.
        _statement.release();
      }
    });
  }
}
