/*
 * Stores and reads messages in the Message table through Room. The constructor builds two
 * insertion adapters (abort on conflict for add, replace for update), a delete-by-id adapter and
 * seven reusable SQL statements. Each write binds its arguments in placeholder order before
 * running one of them. Every read except count filters by id, session id, type or sender and turns
 * each row into a Message with the private cursor converter. read is stored as 0 or 1 and attrs
 * passes through MqttTypeConverters both ways, so the adapters and the converter must agree on
 * column names and encodings.
 */
package com.zendetix.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendetix.room.MqttTypeConverters;
import com.zendetix.room.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the `Message` table. Every write runs in its own transaction; every read maps the
 * columns by name through __entityCursorConverter_comZendetixRoomModelMessage.
 */
public final class IMessageDao_Impl implements IMessageDao {
  /**
   * Every adapter and statement below is bound to this database, and each method opens its
   * transaction or runs its query on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT, used by add and addAll: a row that breaks a constraint, such as a repeated
   * key, throws, and because setTransactionSuccessful is then skipped the whole surrounding
   * transaction rolls back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  /**
   * One converter instance serves both insertion adapters and the cursor converter, so attrs is
   * written with jsonToString and read back with stringToJSON.
   */
  private final MqttTypeConverters __mqttTypeConverters = new MqttTypeConverters();

  /**
   * INSERT OR REPLACE, used by update and updateAll: a conflicting row is removed and the new one
   * inserted, and a message not yet stored is simply inserted.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage_1;

  /**
   * Matches on id alone; the other fields of the passed Message play no part in the delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessage;
  /**
   * Each SharedSQLiteStatement keeps one compiled statement handed out by acquire; callers bind,
   * execute and then release it in finally so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;
  /**
   * Placeholder 1 takes the 0/1 read flag and placeholder 2 the id, the order setRead binds them
   * in.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetRead;
  /**
   * The three mark-as-read statements differ only in the column they filter on (type, session_id,
   * from); the read=0 condition leaves rows that are already read out of the update.
   */
  private final SharedSQLiteStatement __preparedStmtOfMakeMessagesAsRead;
  private final SharedSQLiteStatement __preparedStmtOfMakeMessagesAsRead_1;
  private final SharedSQLiteStatement __preparedStmtOfMakeMessagesAsRead_2;
  /**
   * Placeholder 1 takes the new status and placeholder 2 the id.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetStatus;
  public IMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indexes 1 to 11 used below; a new column needs the SQL,
        // both bind methods and the cursor converter changed together.
        return "INSERT OR ABORT INTO `Message`(`id`,`session_id`,`type`,`flag`,`from`,`status`,`read`,`attrs`,`content`,`alert`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSessionId());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getFlag());
        // The nullable text columns (from, content, alert) bind SQL NULL for a null value instead
        // of calling bindString.
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom());
        }
        stmt.bindLong(6, value.getStatus());
        final int _tmp;
        // read is stored as 1 for true and 0 for false, which the read=0 filters and the
        // converter's non-zero test rely on.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final String _tmp_1;
        // attrs is serialized before binding; a null result from jsonToString stores NULL.
        _tmp_1 = __mqttTypeConverters.jsonToString(value.getAttrs());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getAlert() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlert());
        }
        // ts is the sort key for every newest-first query and the cutoff for paging in getMessage.
        stmt.bindLong(11, value.getTs());
      }
    };
    // Binds exactly like the abort adapter; the two differ only in the conflict clause, so their
    // bind methods must stay in step.
    this.__insertionAdapterOfMessage_1 = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Message`(`id`,`session_id`,`type`,`flag`,`from`,`status`,`read`,`attrs`,`content`,`alert`,`ts`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSessionId());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getFlag());
        if (value.getFrom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFrom());
        }
        stmt.bindLong(6, value.getStatus());
        final int _tmp;
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final String _tmp_1;
        _tmp_1 = __mqttTypeConverters.jsonToString(value.getAttrs());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getAlert() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAlert());
        }
        stmt.bindLong(11, value.getTs());
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every message of every session.
        final String _query = "delete from Message";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound with the session id in deleteAll(long).
        final String _query = "delete from Message where session_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Message set read=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfMakeMessagesAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Message set read=1 where type=? and read=0";
        return _query;
      }
    };
    this.__preparedStmtOfMakeMessagesAsRead_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Message set read=1 where session_id=? and read=0";
        return _query;
      }
    };
    this.__preparedStmtOfMakeMessagesAsRead_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // from is quoted in backticks because FROM is an SQL keyword; a null sender binds NULL,
        // and `from`=NULL is never true, so no row is updated.
        final String _query = "update Message set read=1 where `from`=? and read=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value written to status is bound from the setStatus argument named type.
        final String _query = "update Message set status=? where id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one message with the abort adapter and returns the rowid SQLite assigns to the new
   * row; a conflict throws instead of returning.
   */
  @Override
  public long add(final Message msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage.insertAndReturnId(msg);
      // Marked successful only after the insert returns; if it throws, this line is skipped and
      // endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(final List<Message> msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the message with INSERT OR REPLACE, so a stored row with a conflicting key is replaced
   * and a new message is inserted; returns the rowid of the written row.
   */
  @Override
  public long update(final Message msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessage_1.insertAndReturnId(msg);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces or inserts the whole list in one transaction; a later element that conflicts with an
   * earlier one replaces it.
   */
  @Override
  public void updateAll(final List<Message> msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage_1.insert(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches; a message with no stored row deletes nothing and raises no
   * error.
   */
  @Override
  public void delete(final Message msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessage.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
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

  /**
   * Removes only the messages of one session; other sessions are untouched.
   */
  @Override
  public void deleteAll(final long sessionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  /**
   * Sets the read flag of one message by id; an unknown id updates no row.
   */
  @Override
  public void setRead(final long id, final boolean read) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false 0, matching how the adapters store read.
    _tmp = read ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRead.release(_stmt);
    }
  }

  /**
   * Overloaded on the argument's static type: makeMessagesAsRead(5) marks type 5, while
   * makeMessagesAsRead(5L) marks session 5.
   */
  @Override
  public void makeMessagesAsRead(final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeMessagesAsRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeMessagesAsRead.release(_stmt);
    }
  }

  /**
   * Marks every unread message in one session as read.
   */
  @Override
  public void makeMessagesAsRead(final long sessionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeMessagesAsRead_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sessionId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeMessagesAsRead_1.release(_stmt);
    }
  }

  /**
   * Marks every unread message from one sender as read; a null sender matches no row.
   */
  @Override
  public void makeMessagesAsRead(final String from) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeMessagesAsRead_2.acquire();
    int _argIndex = 1;
    if (from == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, from);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeMessagesAsRead_2.release(_stmt);
    }
  }

  /**
   * The argument named type is written to the status column of the message with this id.
   */
  @Override
  public void setStatus(final long id, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetStatus.release(_stmt);
    }
  }

  /**
   * Returns the message with this id, or null when no row matches.
   */
  @Override
  public Message get(final long id) {
    final String _sql = "select * from Message where id=? limit 1";
    // Takes a pooled query sized for one argument; the finally block releases it after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Message _result;
      // On an empty result moveToFirst returns false, so null comes back instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Newest message of a session by ts, or null if the session has none; rows sharing the top ts
   * come back in no defined order.
   */
  @Override
  public Message getLastMessage(final long sessionId) {
    final String _sql = "select * from Message where session_id=? order by ts desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the session overload but filtered on type; an int argument selects this one, a long
   * the session one.
   */
  @Override
  public Message getLastMessage(final int type) {
    final String _sql = "select * from Message where type=? order by ts desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Newest message from one sender; a null sender binds NULL, which `from`=? never matches, so the
   * result is null.
   */
  @Override
  public Message getLastMessage(final String from) {
    final String _sql = "select * from Message where `from`=? order by ts desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Newest message from any sender in the array; the SQL is built per call because the length of
   * the IN list varies.
   */
  @Override
  public Message getLastMessage(final String[] conditions) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from Message where `from` in(");
    // A null array throws NullPointerException here, before any query runs.
    final int _inputSize = conditions.length;
    // Appends one ? per element, separated by commas; for three senders the SQL reads in(?,?,?)
    // and the query takes three arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by ts desc limit 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in array order starting at 1; a null element binds NULL and so matches nothing in the
    // IN list.
    for (String _item : conditions) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages backwards through one type: rows strictly older than ts, newest first, at most limit.
   * With ts values 10, 20, 30, 40, a call with ts 40 and limit 2 gives 30 then 20; passing 20 next
   * gives 10.
   */
  @Override
  public List<Message> getMessage(final int type, final long ts, final int limit) {
    final String _sql = "select * from Message where type=? and ts<? order by ts desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    _argIndex = 3;
    // SQLite treats a negative limit as no limit, so -1 returns every older row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Sized from the row count, so the list does not grow while rows are added.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        _item_1 = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same paging as the type overload, keyed on session id.
   */
  @Override
  public List<Message> getMessage(final long sessionId, final long ts, final int limit) {
    final String _sql = "select * from Message where session_id=? and ts<? order by ts desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        _item_1 = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same paging keyed on sender; a null sender returns an empty list.
   */
  @Override
  public List<Message> getMessage(final String from, final long ts, final int limit) {
    final String _sql = "select * from Message where `from`=? and ts<? order by ts desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ts);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item_1;
        _item_1 = __entityCursorConverter_comZendetixRoomModelMessage(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * count(*) always yields one row, so the 0 fallback only covers a cursor with no rows.
   */
  @Override
  public int count() {
    final String _sql = "select count(*) from Message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts messages of one type with read = 0, the same condition the mark-as-read statements
   * clear.
   */
  @Override
  public int getUnreadCount(final int type) {
    final String _sql = "select count(*) from Message where type=? and read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnreadCount(final long sessionId) {
    final String _sql = "select count(*) from Message where session_id=? and read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A null sender matches no row, so the count is 0.
   */
  @Override
  public int getUnreadCount(final String from) {
    final String _sql = "select count(*) from Message where `from`=? and read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unread count across several senders; the IN list is built as in getLastMessage(String[]), one
   * placeholder per element.
   */
  @Override
  public int getUnreadCount(final String[] conditions) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(*) from Message where `from` in(");
    final int _inputSize = conditions.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and read = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : conditions) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a Message from the cursor's current row, looking up all eleven column indices by name
   * on every call. A column absent from the result (index -1) is skipped, leaving id at 0 and
   * every other field at whatever the Message constructor set.
   */
  private Message __entityCursorConverter_comZendetixRoomModelMessage(Cursor cursor) {
    final Message _entity;
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSessionId = cursor.getColumnIndex("session_id");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfFlag = cursor.getColumnIndex("flag");
    final int _cursorIndexOfFrom = cursor.getColumnIndex("from");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfRead = cursor.getColumnIndex("read");
    final int _cursorIndexOfAttrs = cursor.getColumnIndex("attrs");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfAlert = cursor.getColumnIndex("alert");
    final int _cursorIndexOfTs = cursor.getColumnIndex("ts");
    final long _tmpId;
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }
    // Only id goes through the constructor; every other column is applied through its setter
    // afterwards.
    _entity = new Message(_tmpId);
    if (_cursorIndexOfSessionId != -1) {
      final long _tmpSessionId;
      _tmpSessionId = cursor.getLong(_cursorIndexOfSessionId);
      _entity.setSessionId(_tmpSessionId);
    }
    if (_cursorIndexOfType != -1) {
      final int _tmpType;
      _tmpType = cursor.getInt(_cursorIndexOfType);
      _entity.setType(_tmpType);
    }
    if (_cursorIndexOfFlag != -1) {
      final int _tmpFlag;
      _tmpFlag = cursor.getInt(_cursorIndexOfFlag);
      _entity.setFlag(_tmpFlag);
    }
    if (_cursorIndexOfFrom != -1) {
      final String _tmpFrom;
      _tmpFrom = cursor.getString(_cursorIndexOfFrom);
      _entity.setFrom(_tmpFrom);
    }
    if (_cursorIndexOfStatus != -1) {
      final int _tmpStatus;
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
      _entity.setStatus(_tmpStatus);
    }
    if (_cursorIndexOfRead != -1) {
      final boolean _tmpRead;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfRead);
      // Any non-zero value reads as true, so a stored 2 would also count as read.
      _tmpRead = _tmp != 0;
      _entity.setRead(_tmpRead);
    }
    if (_cursorIndexOfAttrs != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfAttrs);
      // The attrs text is turned back into its object form by the same converter instance that
      // wrote it.
      _entity.setAttrs(__mqttTypeConverters.stringToJSON(_tmp_1));
    }
    if (_cursorIndexOfContent != -1) {
      final String _tmpContent;
      _tmpContent = cursor.getString(_cursorIndexOfContent);
      _entity.setContent(_tmpContent);
    }
    if (_cursorIndexOfAlert != -1) {
      final String _tmpAlert;
      _tmpAlert = cursor.getString(_cursorIndexOfAlert);
      _entity.setAlert(_tmpAlert);
    }
    if (_cursorIndexOfTs != -1) {
      final long _tmpTs;
      _tmpTs = cursor.getLong(_cursorIndexOfTs);
      _entity.setTs(_tmpTs);
    }
    return _entity;
  }
}
