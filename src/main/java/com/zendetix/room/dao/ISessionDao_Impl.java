/*
 * Stores, reads and removes Session records in an SQLite table through the Room runtime. Session
 * fields go out through the bind methods, which set each positional parameter, and come back
 * through cursor reads, which copy each column into a new Session. All of this goes through one
 * shared RoomDatabase and one converter object. Every write runs in its own transaction that
 * commits only if the statement finishes without throwing. Each read acquires a query object,
 * opens a cursor, and in a finally block closes the cursor before releasing the query.
 */
package com.zendetix.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zendetix.room.MqttTypeConverters;
import com.zendetix.room.model.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ISessionDao_Impl implements ISessionDao {
  /**
   * The database that every method opens transactions and cursors against; it is passed into each
   * adapter and shared statement built in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement aborts on a constraint conflict; add and addAll use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSession;

  /**
   * A single converter instance shared by both insert adapters and all read methods, so a value
   * written with listToString or jsonToString is read back with its paired stringToList or
   * stringToJSON.
   */
  private final MqttTypeConverters __mqttTypeConverters = new MqttTypeConverters();

  /**
   * Insert adapter whose statement replaces a conflicting row; update and updateAll use it, so
   * they insert a row even when no row with that id exists yet.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSession_1;

  /**
   * Adapter that deletes one row, matched only by id, so the other fields of the passed Session
   * play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSession;

  /**
   * Reusable statement that clears the whole table; deleteAll acquires it and releases it again on
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement once, against the same database, so the SQL for each
   * one is compiled lazily and reused across calls.
   */
  public ISessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      public String createQuery() {
        // Column order here fixes the parameter numbers in bind: title is 1, company is 12 and id
        // is 13, so adding a column means renumbering bind as well.
        return "INSERT OR ABORT INTO `Session`(`title`,`from`,`topic`,`type`,`remind`,`members`,`attrs`,`ts`,`position`,`flag`,`userId`,`company`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable String is tested first and bound with bindNull when it is null, because
      // bindString does not take a null value; primitive fields are bound directly with bindLong.
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrom());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopic());
        }
        // Parameters 4, 8, 9 and 10 hold primitives, so they are never bound as NULL.
        stmt.bindLong(4, value.getType());
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.getRemind() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        // The members set is turned into one String before binding; a null result from the
        // converter is stored as SQL NULL.
        _tmp_1 = __mqttTypeConverters.listToString(value.getMembers());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        // Attributes go through the JSON converter, with the same null-to-NULL rule as members.
        _tmp_2 = __mqttTypeConverters.jsonToString(value.getAttrs());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        stmt.bindLong(8, value.getTs());
        stmt.bindLong(9, value.getPosition());
        stmt.bindLong(10, value.getFlag());
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompany());
        }
        // The id is bound as a plain long, so a Session whose id was never set writes whatever
        // value its getter returns, for example 0.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__insertionAdapterOfSession_1 = new EntityInsertionAdapter<Session>(__db) {
      public String createQuery() {
        // With OR REPLACE, SQLite deletes any existing row that conflicts on a unique or primary
        // key constraint and then inserts this one. Any column left unset on the passed Session
        // therefore overwrites the stored value rather than keeping it.
        return "INSERT OR REPLACE INTO `Session`(`title`,`from`,`topic`,`type`,`remind`,`members`,`attrs`,`ts`,`position`,`flag`,`userId`,`company`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds in the same order and with the same null handling as the OR ABORT adapter above, so
      // the two must be kept in step when columns change.
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrom());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopic());
        }
        stmt.bindLong(4, value.getType());
        final int _tmp;
        _tmp = value.getRemind() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        _tmp_1 = __mqttTypeConverters.listToString(value.getMembers());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __mqttTypeConverters.jsonToString(value.getAttrs());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        stmt.bindLong(8, value.getTs());
        stmt.bindLong(9, value.getPosition());
        stmt.bindLong(10, value.getFlag());
        if (value.getUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserId());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompany());
        }
        stmt.bindLong(13, value.getId());
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      public String createQuery() {
        // The single parameter is the id, bound in bind below.
        return "DELETE FROM `Session` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Only the id is read from the Session; deleting a Session whose id matches no row changes
        // nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "delete from Session";
        return _query;
      }
    };
  }

  @Override
  public long add(Session session) {
    // Room checks that the calling thread is not inside a suspending transaction before it runs
    // this blocking call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row. On a constraint conflict, OR ABORT makes this
      // throw, setTransactionSuccessful is skipped, and endTransaction rolls the insert back.
      long _result = __insertionAdapterOfSession.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on every path; it commits only when setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  @Override
  public void addAll(List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All sessions are inserted inside one transaction. If any insert throws, for example on a
      // duplicate key, none of the rows from this call are kept.
      __insertionAdapterOfSession.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long update(Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter, so the id returned is the row id of the newly written row,
      // not the one it replaced.
      long _result = __insertionAdapterOfSession_1.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<Session> sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces or inserts each session in list order within one transaction; when two entries
      // conflict with each other, the later one ends up stored.
      __insertionAdapterOfSession_1.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deletion adapter's handle runs the DELETE for this one entity inside the surrounding
      // transaction.
      __deletionAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and given back in the finally
    // block. Skipping the release would keep the pooled statement from being reused by later
    // calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded, so callers
      // cannot tell an empty table from a cleared one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is not handed out again while it may
      // still belong to this transaction.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Session get(long id) {
    // LIMIT 1 caps the result at one row, so only the first row found is ever mapped.
    final String _sql = "select * from Session where id=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The final false asks DBUtil for a plain cursor rather than one that may be cancelled through
    // a signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if the table lacks a named column instead of returning -1.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Session _result;
      // No matching row makes moveToFirst return false, and the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The id is read first because Session takes it in its constructor; every other field is
        // then set through its setter.
        _result = new Session(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _result.setTopic(_tmpTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpRemind;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemind);
        // Any non-zero stored value is read as true, so a stored 2 also becomes true, not only 1.
        _tmpRemind = _tmp != 0;
        _result.setRemind(_tmpRemind);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        final Set<String> _tmpMembers;
        // The stored String goes back through the converter into a Set, the same type the bind
        // step read from getMembers.
        _tmpMembers = __mqttTypeConverters.stringToList(_tmp_1);
        _result.setMembers(_tmpMembers);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAttrs);
        // Attributes are rebuilt from their stored String by the JSON converter before being set.
        _result.setAttrs(__mqttTypeConverters.stringToJSON(_tmp_2));
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
      } else {
        // Reached when id matches no row, for example get(42) on a table that has no row with id
        // 42.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query object goes back to Room's pool, and both happen
      // even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public Session get(String from) {
    // from is quoted with backticks because FROM is an SQL keyword and would otherwise break the
    // statement.
    final String _sql = "select * from Session where `from`=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Because `from` = NULL is never true in SQL, a null
    // lookup always returns null, even for rows whose from column is NULL.
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Session _result;
      // Maps the single row exactly as get(long) does; null comes back when no row has this from
      // value.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new Session(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _result.setFrom(_tmpFrom);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _result.setTopic(_tmpTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final boolean _tmpRemind;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemind);
        _tmpRemind = _tmp != 0;
        _result.setRemind(_tmpRemind);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        final Set<String> _tmpMembers;
        _tmpMembers = __mqttTypeConverters.stringToList(_tmp_1);
        _result.setMembers(_tmpMembers);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAttrs);
        _result.setAttrs(__mqttTypeConverters.stringToJSON(_tmp_2));
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Session> getAll() {
    // No ORDER BY, so the order of the returned list is whatever SQLite yields and should not be
    // relied upon.
    final String _sql = "select * from Session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is pre-sized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      // moveToNext starts before the first row, so each row, including the first, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final Session _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new Session(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _item.setTopic(_tmpTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpRemind;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemind);
        _tmpRemind = _tmp != 0;
        _item.setRemind(_tmpRemind);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        final Set<String> _tmpMembers;
        _tmpMembers = __mqttTypeConverters.stringToList(_tmp_1);
        _item.setMembers(_tmpMembers);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAttrs);
        _item.setAttrs(__mqttTypeConverters.stringToJSON(_tmp_2));
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        // Each mapped Session is appended, so the list follows the cursor's row order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Session> getAll(int type) {
    // Filters on the integer type column; a type value that no row has gives an empty list.
    final String _sql = "select * from Session where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int parameter is widened to long for binding, so negative values are matched as they
    // stand.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      // Builds each Session row by row with the same field mapping as getAll().
      while(_cursor.moveToNext()) {
        final Session _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new Session(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFrom;
        _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        _item.setFrom(_tmpFrom);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _item.setTopic(_tmpTopic);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final boolean _tmpRemind;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRemind);
        _tmpRemind = _tmp != 0;
        _item.setRemind(_tmpRemind);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMembers);
        final Set<String> _tmpMembers;
        _tmpMembers = __mqttTypeConverters.stringToList(_tmp_1);
        _item.setMembers(_tmpMembers);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAttrs);
        _item.setAttrs(__mqttTypeConverters.stringToJSON(_tmp_2));
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // count(*) always yields one row, holding 0 for an empty table.
    final String _sql = "select count(*) from Session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // The fallback to 0 covers a cursor with no rows; getInt(0) reads the first column, which
      // holds the count.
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
}
