/*
 * Implements CircleItemDao on a RoomDatabase: it writes and deletes circle_item rows through two
 * prepared adapters, and answers every read with SQL built in this class, mapping each row column
 * by column into CircleItem, CircleItemDetail or SearchCount objects. Writes run inside an
 * explicit transaction, so a multi-row call commits all rows or none. Reads acquire a pooled
 * RoomSQLiteQuery, bind arguments by 1-based index and open a cursor, then close the cursor and
 * release the statement in a finally block. The detail searches layer LEFT JOINs and GROUP BYs
 * over circle_item and user_new to attach user, role and circle counts to each row, while the two
 * count searches return a single aggregated number. Every method first calls
 * assertNotSuspendingTransaction on the shared database, so callers must not invoke these blocking
 * methods from inside a suspending transaction.
 */
package com.obnevio.erp.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnevio.erp.database.entities.CircleItem;
import com.obnevio.erp.database.entities.CircleItemDetail;
import com.obnevio.erp.database.entities.SearchCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database handle and two statement adapters, all final and set once in the constructor;
 * there is no other state, so concurrent calls share nothing but the database itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleItemDao_Impl implements CircleItemDao {
  // Database that every method runs against; both adapters are bound to it as well, so one DAO
  // instance serves exactly one database.
  private final RoomDatabase __db;

  // Reused for each inserted entity; its bind method must fill the placeholders in exactly the
  // order of the column list in createQuery.
  private final EntityInsertionAdapter<CircleItem> __insertionAdapterOfCircleItem;

  // Deletes by districtId alone; no other field of the passed entity affects which rows are
  // removed.
  private final EntityDeletionOrUpdateAdapter<CircleItem> __deletionAdapterOfCircleItem;

  // Wires both adapters to the given database; nothing else needs initialising, so the instance is
  // usable as soon as the constructor returns.
  public CircleItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCircleItem = new EntityInsertionAdapter<CircleItem>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing one on a unique or primary
        // key makes SQLite delete the old row and write the new one instead of failing, so
        // re-inserting an entity overwrites it. The thirteen placeholders match the bind indexes
        // below one to one.
        return "INSERT OR REPLACE INTO `circle_item` (`districtId`,`id`,`p_id`,`g_id`,`pro_name`,`item_type`,`r_code`,`p_code`,`code`,`management_user`,`create_name`,`create_time`,`level_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleItem value) {
        // Nullable string fields are bound as SQL NULL instead of being passed to bindString,
        // which rejects null.
        if (value.getDistrictId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistrictId());
        }
        // The three int fields are primitives, so id, p_id and g_id are always bound as numbers
        // and have no null case.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getPId());
        stmt.bindLong(4, value.getGId());
        if (value.getProName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProName());
        }
        // getType feeds the item_type column, the same column the queries below read back into the
        // type field.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getRCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRCode());
        }
        if (value.getPCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPCode());
        }
        if (value.getCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCode());
        }
        if (value.getManagementUser() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getManagementUser());
        }
        // getCreateUsername maps to the create_name column, a name that differs from the getter;
        // the read side uses the same pairing.
        if (value.getCreateUsername() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateUsername());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCreateTime());
        }
        // Index 13 is the last placeholder; adding a column means extending both the column list
        // in createQuery and this chain of binds, keeping the two in step.
        if (value.getLevelInfo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLevelInfo());
        }
      }
    };
    this.__deletionAdapterOfCircleItem = new EntityDeletionOrUpdateAdapter<CircleItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on districtId only. If the entity's districtId is null, the bound NULL makes the
        // comparison unknown in SQL, so nothing is deleted.
        return "DELETE FROM `circle_item` WHERE `districtId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleItem value) {
        // Fills the delete statement's only placeholder, using the same null handling as the
        // insert binding.
        if (value.getDistrictId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistrictId());
        }
      }
    };
  }

  // Inserts each item through the shared adapter inside one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back, so either every item is
  // stored or none is; an empty list commits with no change.
  @Override
  public void insertAll(List<? extends CircleItem> items) {
    // The check runs before the transaction opens, so a call from the wrong context fails before
    // any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter executes its prepared statement once per element, binding each item in turn.
      __insertionAdapterOfCircleItem.insert(items);
      // Success is marked only after every row has gone through; endTransaction then commits.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when insert throws, which ends the transaction and discards its partial writes.
      __db.endTransaction();
    }
  }

  // Deletes the rows whose districtId equals the item's, in a transaction of its own; the
  // affected-row count is not returned to the caller.
  @Override
  public void delete(CircleItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's districtId and executes the delete once.
      __deletionAdapterOfCircleItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by each item's districtId in turn within one transaction, so a failure midway undoes
  // the deletes already done. If two items share a districtId, the second delete finds nothing
  // left to remove.
  @Override
  public void deleteAll(List<? extends CircleItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the same single-row delete once for each item in the list.
      __deletionAdapterOfCircleItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every circle_item row in whatever order SQLite returns them, since there is no ORDER BY,
  // and maps each to a new CircleItem; an empty table gives an empty list, never null.
  @Override
  public List<CircleItem> loadAll() {
    final String _sql = "SELECT * FROM circle_item";
    // Takes zero bind arguments. The statement comes from a shared pool and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns an open cursor that this method owns until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, rather than for every row; a
      // missing column throws here, before any object is built.
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      // The capacity is preset from the row count so the list does not have to grow while it
      // fills.
      final List<CircleItem> _result = new ArrayList<CircleItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, the
      // first included.
      while(_cursor.moveToNext()) {
        final CircleItem _item;
        final String _tmpDistrictId;
        // getString yields null for a SQL NULL, so nullable text columns come back as null fields.
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        // Constructor arguments follow the same order as the columns in the insert statement.
        _item = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
        _result.add(_item);
      }
      // A new list is built on every call, so callers may modify it without affecting the
      // database.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool; both steps run on success
      // and on exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an IN list with one placeholder per value, so the SQL text depends on the array length.
  // For item_type = {3, 7} the query becomes SELECT * FROM circle_item WHERE id IN (?,?), with 3
  // bound at index 1 and 7 at index 2. Duplicate values still return each matching row once, and
  // row order is not tied to the order of the array.
  @Override
  public List<CircleItem> loadAllByIds(int... item_type) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM circle_item WHERE id IN (");
    // An empty array appends no placeholders and binds no arguments.
    final int _inputSize = item_type.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of values; the leading 0 stands for fixed arguments, of
    // which this query has none.
    final int _argCount = 0 + _inputSize;
    // The statement is acquired with exactly as many argument slots as there are placeholders in
    // the built SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each value is bound as a long at consecutive indexes, starting at 1.
    for (int _item : item_type) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final List<CircleItem> _result = new ArrayList<CircleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItem _item_1;
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item_1 = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose code equals the argument and whose item_type is '0001', or null
  // when none matches. The type is fixed in the SQL, so rows of any other item_type are never
  // returned. A null code binds NULL, which equals nothing, so the result is null.
  @Override
  public CircleItem loadByCode(String code) {
    final String _sql = "SELECT * FROM circle_item WHERE code = ? AND item_type = '0001'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final CircleItem _result;
      // Only the first row is read; when several rows match, which one comes first is up to
      // SQLite, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _result = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
      } else {
        // With no matching row the method returns null rather than throwing, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with the greatest create_time, or null when the table is empty. SQLite sorts
  // NULL lowest, so in DESC order a row with a null create_time is picked only if no row has a
  // value.
  @Override
  public CircleItem loadLastUpdateItem() {
    // LIMIT 1 keeps only the top row, so at most one entity is built; ties on create_time are not
    // broken by any other column.
    final String _sql = "SELECT * FROM circle_item ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final CircleItem _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _result = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on exact item_type equality and returns every match, unlike loadByCode. A null type
  // yields an empty list, because item_type = NULL is never true.
  @Override
  public List<CircleItem> loadTypedList(String type) {
    final String _sql = "SELECT * FROM circle_item WHERE item_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final List<CircleItem> _result = new ArrayList<CircleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItem _item;
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
        _result.add(_item);
      }
      // Returns an empty list, never null, when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the item_type '0002' rows whose pro_name matches the LIKE pattern, excluding three fixed
  // pro_name values, and attaches the number of distinct users joined through user_new.role_id,
  // filtered on is_manager = 0. role_count and circle_count are the constant 0 for every row.
  @Override
  public List<CircleItemDetail> searchRoleItem(String name) {
    // Inner B first collapses user_new to one row per (role_id, user_id) pair, so a user listed
    // twice for a role counts once, then keeps pairs with is_manager = 0. The LEFT JOIN keeps
    // roles that have no users: their B.user_id is NULL, and COUNT skips NULL, giving 0. Example:
    // pairs u1, u1, u2 for one role give user_count 2. The outer GROUP BY T.id leaves the one row
    // per id that the inner grouping already produced.
    final String _sql = "SELECT * FROM (SELECT A.*, COUNT(B.user_id) AS user_count, 0 AS role_count, 0 AS circle_count FROM (SELECT * FROM circle_item WHERE item_type = '0002' AND pro_name LIKE ? AND pro_name != '圈长' AND pro_name != '主持人' AND pro_name != '秘书') AS A LEFT JOIN (SELECT * FROM (SELECT * FROM user_new GROUP BY role_id, user_id) WHERE is_manager = 0) AS B " +
                        "ON A.id = B.role_id GROUP BY A.id) AS T GROUP BY T.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name makes pro_name LIKE NULL unknown, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument is the whole LIKE pattern, so callers add % or _ themselves: '%ab%' matches
      // any pro_name containing ab, while 'ab' matches only ab, with ASCII case ignored by
      // SQLite's default LIKE.
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      // The three count columns are SQL aliases, not table columns; changing an alias in the query
      // without changing these names makes this lookup throw.
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final int _cursorIndexOfRoleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "role_count");
      final int _cursorIndexOfCircleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_count");
      final List<CircleItemDetail> _result = new ArrayList<CircleItemDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItemDetail _item;
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpRoleCount;
        _tmpRoleCount = _cursor.getInt(_cursorIndexOfRoleCount);
        final int _tmpCircleCount;
        _tmpCircleCount = _cursor.getInt(_cursorIndexOfCircleCount);
        // The counts go to the constructor in user, role, circle order; the circle_item fields are
        // then filled one by one through setters.
        _item = new CircleItemDetail(_tmpUserCount,_tmpRoleCount,_tmpCircleCount);
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        _item.setDistrictId(_tmpDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        _item.setPId(_tmpPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        _item.setGId(_tmpGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        _item.setProName(_tmpProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        _item.setRCode(_tmpRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        _item.setPCode(_tmpPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        _item.setManagementUser(_tmpManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        _item.setCreateUsername(_tmpCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item.setLevelInfo(_tmpLevelInfo);
        _result.add(_item);
      }
      // Holds one CircleItemDetail per distinct matching id.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the item_type '0001' rows whose pro_name matches the LIKE pattern and attaches three
  // counts, each computed in its own nested level. role_count counts '0002' rows whose p_code
  // equals the row's code, circle_count counts '0001' rows whose p_code equals the row's code, and
  // user_count counts the distinct users in user_new whose circle_id equals the row's id.
  @Override
  public List<CircleItemDetail> searchCircleItem(String name) {
    // Each join is grouped by A.id before the next one, so the counts do not multiply. Joining two
    // role rows and three child rows at one level would give six joined rows and report 6 for both
    // counts; here that item gets role_count 2 and circle_count 3. Children match on the string
    // code/p_code pair, while users match on the integer id. user_new is reduced to one row per
    // (circle_id, user_id), and no is_manager filter applies.
    final String _sql = "SELECT A.*, COUNT(B.user_id) AS user_count FROM (SELECT A.*, COUNT(B.id) AS circle_count FROM (SELECT A.*, COUNT(B.id) AS role_count FROM (SELECT * FROM circle_item WHERE item_type = '0001' AND pro_name LIKE ?) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0002') AS B ON A." +
                        "code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0001') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY circle_id, user_id) AS B ON A.id = B.circle_id GROUP BY A.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with searchRoleItem, a null pattern matches nothing and the list comes back empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      // The columns are read in a different order from searchRoleItem, but the constructor below
      // still takes user, role and circle counts in that order.
      final int _cursorIndexOfRoleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "role_count");
      final int _cursorIndexOfCircleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_count");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final List<CircleItemDetail> _result = new ArrayList<CircleItemDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItemDetail _item;
        final int _tmpRoleCount;
        _tmpRoleCount = _cursor.getInt(_cursorIndexOfRoleCount);
        final int _tmpCircleCount;
        _tmpCircleCount = _cursor.getInt(_cursorIndexOfCircleCount);
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        _item = new CircleItemDetail(_tmpUserCount,_tmpRoleCount,_tmpCircleCount);
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        _item.setDistrictId(_tmpDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        _item.setPId(_tmpPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        _item.setGId(_tmpGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        _item.setProName(_tmpProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        _item.setRCode(_tmpRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        _item.setPCode(_tmpPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        _item.setManagementUser(_tmpManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        _item.setCreateUsername(_tmpCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item.setLevelInfo(_tmpLevelInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same shape as searchRoleItem, but it selects '0002' rows by exact p_code instead of a name
  // pattern, keeps every pro_name, and counts each distinct user per role with no is_manager
  // filter. A null pCode returns an empty list.
  @Override
  public List<CircleItemDetail> searchDirectRoleList(String pCode) {
    // user_new is reduced to one row per (role_id, user_id) before counting, and roles without
    // users keep a count of 0 through the LEFT JOIN.
    final String _sql = "SELECT * FROM (SELECT A.*, COUNT(B.user_id) AS user_count, 0 AS role_count, 0 AS circle_count FROM (SELECT * FROM circle_item WHERE item_type = '0002' AND p_code = ?) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY role_id, user_id) AS B " +
                        "ON A.id = B.role_id GROUP BY A.id) AS T GROUP BY T.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final int _cursorIndexOfRoleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "role_count");
      final int _cursorIndexOfCircleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_count");
      final List<CircleItemDetail> _result = new ArrayList<CircleItemDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItemDetail _item;
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        final int _tmpRoleCount;
        _tmpRoleCount = _cursor.getInt(_cursorIndexOfRoleCount);
        final int _tmpCircleCount;
        _tmpCircleCount = _cursor.getInt(_cursorIndexOfCircleCount);
        // role_count and circle_count read back as 0 here, taken from the constant columns in the
        // query.
        _item = new CircleItemDetail(_tmpUserCount,_tmpRoleCount,_tmpCircleCount);
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        _item.setDistrictId(_tmpDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        _item.setPId(_tmpPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        _item.setGId(_tmpGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        _item.setProName(_tmpProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        _item.setRCode(_tmpRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        _item.setPCode(_tmpPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        _item.setManagementUser(_tmpManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        _item.setCreateUsername(_tmpCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item.setLevelInfo(_tmpLevelInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same three-level counting as searchCircleItem, but the base rows are the '0001' rows
  // whose p_code equals the argument. For a pCode X these are exactly the rows that
  // searchCircleItem counts in circle_count for an item whose code is X.
  @Override
  public List<CircleItemDetail> searchDirectCircleList(String pCode) {
    // p_code = ? is an exact match, not a pattern, so wildcard characters in pCode have no special
    // meaning.
    final String _sql = "SELECT A.*, COUNT(B.user_id) AS user_count FROM (SELECT A.*, COUNT(B.id) AS circle_count FROM (SELECT A.*, COUNT(B.id) AS role_count FROM (SELECT * FROM circle_item WHERE item_type = '0001' AND p_code = ?) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0002') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0001') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY circle_id, user_id) AS B ON A.id = B.circle_id GROUP BY A.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final int _cursorIndexOfRoleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "role_count");
      final int _cursorIndexOfCircleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_count");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_count");
      final List<CircleItemDetail> _result = new ArrayList<CircleItemDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItemDetail _item;
        final int _tmpRoleCount;
        _tmpRoleCount = _cursor.getInt(_cursorIndexOfRoleCount);
        final int _tmpCircleCount;
        _tmpCircleCount = _cursor.getInt(_cursorIndexOfCircleCount);
        final int _tmpUserCount;
        _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
        // The counts go into the constructor before the shared circle_item fields are set through
        // setters.
        _item = new CircleItemDetail(_tmpUserCount,_tmpRoleCount,_tmpCircleCount);
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        _item.setDistrictId(_tmpDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        _item.setPId(_tmpPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        _item.setGId(_tmpGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        _item.setProName(_tmpProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        _item.setRCode(_tmpRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        _item.setPCode(_tmpPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        _item.setManagementUser(_tmpManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        _item.setCreateUsername(_tmpCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item.setLevelInfo(_tmpLevelInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the circle_item rows with the given item_type and p_code; for the same two arguments it
  // equals the size of the list that searchCircleRoleList returns, as long as no writes happen in
  // between. COUNT(*) without GROUP BY yields one row even when nothing matches, so no match, or a
  // null argument, gives data_count 0.
  @Override
  public SearchCount searchSubCount(String type, String pCode) {
    final String _sql = "SELECT COUNT(*) AS data_count FROM circle_item WHERE item_type = ? AND p_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The second placeholder is set at index 2; type and then pCode must follow the order in which
    // their placeholders appear in the SQL.
    _argIndex = 2;
    if (pCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // data_count is the alias that the query gives to COUNT(*).
      final int _cursorIndexOfDataCount = CursorUtil.getColumnIndexOrThrow(_cursor, "data_count");
      final SearchCount _result;
      if(_cursor.moveToFirst()) {
        final int _item;
        _item = _cursor.getInt(_cursorIndexOfDataCount);
        _result = new SearchCount(_item);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the full rows behind searchSubCount's number: item_type equals type and p_code equals
  // pCode, both exact. With type '0002' and an item's code it lists the rows that searchCircleItem
  // counts as that item's role_count; with '0001', the rows counted as circle_count.
  @Override
  public List<CircleItem> searchCircleRoleList(String type, String pCode) {
    final String _sql = "SELECT * FROM circle_item WHERE item_type = ? AND p_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (pCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDistrictId = CursorUtil.getColumnIndexOrThrow(_cursor, "districtId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfGId = CursorUtil.getColumnIndexOrThrow(_cursor, "g_id");
      final int _cursorIndexOfProName = CursorUtil.getColumnIndexOrThrow(_cursor, "pro_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type");
      final int _cursorIndexOfRCode = CursorUtil.getColumnIndexOrThrow(_cursor, "r_code");
      final int _cursorIndexOfPCode = CursorUtil.getColumnIndexOrThrow(_cursor, "p_code");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "management_user");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "create_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfLevelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "level_info");
      final List<CircleItem> _result = new ArrayList<CircleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleItem _item;
        final String _tmpDistrictId;
        _tmpDistrictId = _cursor.getString(_cursorIndexOfDistrictId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPId;
        _tmpPId = _cursor.getInt(_cursorIndexOfPId);
        final int _tmpGId;
        _tmpGId = _cursor.getInt(_cursorIndexOfGId);
        final String _tmpProName;
        _tmpProName = _cursor.getString(_cursorIndexOfProName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpRCode;
        _tmpRCode = _cursor.getString(_cursorIndexOfRCode);
        final String _tmpPCode;
        _tmpPCode = _cursor.getString(_cursorIndexOfPCode);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        final String _tmpLevelInfo;
        _tmpLevelInfo = _cursor.getString(_cursorIndexOfLevelInfo);
        _item = new CircleItem(_tmpDistrictId,_tmpId,_tmpPId,_tmpGId,_tmpProName,_tmpType,_tmpRCode,_tmpPCode,_tmpCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime,_tmpLevelInfo);
        // Each row becomes a plain CircleItem; no count fields are attached, unlike the detail
        // searches.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts user_new rows whose is_manager equals the argument. Unlike the joins above, it counts
  // raw rows without removing duplicate pairs, so a user listed under two roles is counted twice;
  // with no match the single result row holds 0.
  @Override
  public SearchCount searchSpecialRoleUserCount(int isManager) {
    final String _sql = "SELECT COUNT(*) as data_count FROM user_new WHERE is_manager = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is bound as a long; a primitive has no null case to handle.
    _statement.bindLong(_argIndex, isManager);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDataCount = CursorUtil.getColumnIndexOrThrow(_cursor, "data_count");
      final SearchCount _result;
      if(_cursor.moveToFirst()) {
        final int _item;
        _item = _cursor.getInt(_cursorIndexOfDataCount);
        _result = new SearchCount(_item);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
