/*
 * Stores Role rows and reads them back either as plain Role lists or as RoleDetail objects that
 * carry their matching circle users. Writes go through an INSERT OR REPLACE adapter and a shared
 * DELETE statement, each run inside one transaction. The detail queries walk the role cursor
 * twice. The first pass collects the distinct non-null role codes into an ArrayMap of empty lists,
 * the private helper then fills those lists from circle_user, and the second pass builds one
 * RoleDetail per row. Every public method first asserts that it is not inside a suspending
 * transaction.
 */
package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnevio.erp.v2.datasource.database.entities.CircleUser;
import com.obnevio.erp.v2.datasource.database.entities.Role;
import com.obnevio.erp.v2.datasource.database.entities.RoleDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of RoleDao over the role table; a RoleDetail also gathers the circle users whose
 * roleCode is the role's code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoleDao_Impl implements RoleDao {
  // Database handle shared by every query, statement and transaction in this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertAll for every batch of rows.
  private final EntityInsertionAdapter<Role> __insertionAdapterOfRole;

  // Single DELETE statement reused across calls; each use must acquire it and later release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the statement uses INSERT OR REPLACE, a row that clashes with an existing key or
    // unique constraint replaces the stored row instead of failing the insert.
    this.__insertionAdapterOfRole = new EntityInsertionAdapter<Role>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 8 used in bind below, so both must
        // change together.
        return "INSERT OR REPLACE INTO `role` (`id`,`code`,`roleName`,`company`,`circleCode`,`type`,`createUsername`,`createTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Role value) {
        // id and type are Java ints and are always bound as longs. Each string field is bound as
        // SQL NULL when the getter returns null, because bindString does not take null.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoleName());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompany());
        }
        if (value.getCircleCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCircleCode());
        }
        stmt.bindLong(6, value.getType());
        if (value.getCreateUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateUsername());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreateTime());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM role";
        return _query;
      }
    };
  }

  // Inserts the whole list as one unit. If any row throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back every row of this call. An empty list commits a transaction that
  // writes nothing.
  @Override
  public void insertAll(final List<Role> roleList) {
    // Throws if called from inside a coroutine-based transaction, where a blocking call on this
    // thread could deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRole.insert(roleList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every role row. Circle users are not touched here, so loadAllRoleDetail just finds no
  // roles afterward.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so the shared statement is returned even when the delete throws.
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

  // Returns rows in cursor order, or an empty list for an empty table. The cursor and the pooled
  // query are released in finally on every path.
  @Override
  public List<Role> loadAll() {
    final String _sql = "SELECT * FROM role";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * must expose every column the Role constructor needs. getColumnIndexOrThrow fails
      // fast with an exception if the table lacks one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "circleCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // getCount only presizes the list. Rows are still added one at a time as moveToNext
      // advances.
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Role _item;
        final int _tmpId;
        // getInt reads id and type, so a NULL there comes back as 0. getString returns null for
        // NULL text columns.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpCircleCode;
        _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item = new Role(_tmpId,_tmpCode,_tmpRoleName,_tmpCompany,_tmpCircleCode,_tmpType,_tmpCreateUsername,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same rows as loadAll, each wrapped with the circle users whose roleCode equals the role's
  // code. A role whose code is null, or whose code has no users, gets a fresh empty list.
  @Override
  public List<RoleDetail> loadAllRoleDetail() {
    final String _sql = "SELECT * FROM role";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing true lets DBUtil copy the cursor into memory. This cursor is walked twice, once to
    // gather keys and once to build results.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "circleCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Keys are role codes. Duplicate codes collapse into one entry, so roles that share a code
      // also share one user list.
      final ArrayMap<String, ArrayList<CircleUser>> _collectionUserList = new ArrayMap<String, ArrayList<CircleUser>>();
      while (_cursor.moveToNext()) {
        // Roles with a NULL code add no key and are never looked up in circle_user.
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<CircleUser> _tmpUserListCollection = _collectionUserList.get(_tmpKey);
          if (_tmpUserListCollection == null) {
            _tmpUserListCollection = new ArrayList<CircleUser>();
            _collectionUserList.put(_tmpKey, _tmpUserListCollection);
          }
        }
      }
      // Rewinds to before the first row so that the second loop's moveToNext starts again at row
      // 0.
      _cursor.moveToPosition(-1);
      // Fills the empty lists in the map in place. Nothing is returned; the map itself carries the
      // results.
      __fetchRelationshipcircleuserAsCircleUser(_collectionUserList);
      final List<RoleDetail> _result = new ArrayList<RoleDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoleDetail _item;
        final Role _tmpRole;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpCircleCode;
        _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _tmpRole = new Role(_tmpId,_tmpCode,_tmpRoleName,_tmpCompany,_tmpCircleCode,_tmpType,_tmpCreateUsername,_tmpCreateTime);
        // For example, two role rows with code "A" both get the same list object. Adding to one
        // RoleDetail's users therefore shows up in the other.
        ArrayList<CircleUser> _tmpUserListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpUserListCollection_1 = _collectionUserList.get(_tmpKey_1);
        }
        // Covers both a NULL code and a code missing from the map, so RoleDetail never receives a
        // null list.
        if (_tmpUserListCollection_1 == null) {
          _tmpUserListCollection_1 = new ArrayList<CircleUser>();
        }
        _item = new RoleDetail(_tmpRole, _tmpUserListCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same two-pass build as loadAllRoleDetail, limited to rows whose code matches.
  @Override
  public List<RoleDetail> loadRoleDetailByCode(final String code) {
    final String _sql = "SELECT * FROM ROLE WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL. Because "code = NULL" never holds in SQL, the result is
    // then an empty list.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "circleCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final ArrayMap<String, ArrayList<CircleUser>> _collectionUserList = new ArrayMap<String, ArrayList<CircleUser>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<CircleUser> _tmpUserListCollection = _collectionUserList.get(_tmpKey);
          if (_tmpUserListCollection == null) {
            _tmpUserListCollection = new ArrayList<CircleUser>();
            _collectionUserList.put(_tmpKey, _tmpUserListCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipcircleuserAsCircleUser(_collectionUserList);
      final List<RoleDetail> _result = new ArrayList<RoleDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoleDetail _item;
        final Role _tmpRole;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpCircleCode;
        _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _tmpRole = new Role(_tmpId,_tmpCode,_tmpRoleName,_tmpCompany,_tmpCircleCode,_tmpType,_tmpCreateUsername,_tmpCreateTime);
        ArrayList<CircleUser> _tmpUserListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpUserListCollection_1 = _collectionUserList.get(_tmpKey_1);
        }
        if (_tmpUserListCollection_1 == null) {
          _tmpUserListCollection_1 = new ArrayList<CircleUser>();
        }
        _item = new RoleDetail(_tmpRole, _tmpUserListCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Plain Role rows for one circle, with no users attached. A null circleCode binds NULL and so
  // matches no rows.
  @Override
  public List<Role> findRolesByCircleCode(final String circleCode) {
    final String _sql = "SELECT * FROM role WHERE circleCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (circleCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, circleCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "circleCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Role> _result = new ArrayList<Role>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Role _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpCircleCode;
        _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item = new Role(_tmpId,_tmpCode,_tmpRoleName,_tmpCompany,_tmpCircleCode,_tmpType,_tmpCreateUsername,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Appends to each list in _map every circle_user row whose roleCode equals that list's key. An
  // empty map returns at once without running a query.
  private void __fetchRelationshipcircleuserAsCircleUser(final ArrayMap<String, ArrayList<CircleUser>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the number of bind parameters per statement, so oversized maps are split into
    // chunks that each stay within the cap. For example, with a cap of N and 2N+5 keys, this makes
    // three recursive calls with N, N and 5 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<CircleUser>> _tmpInnerMap = new ArrayMap<String, ArrayList<CircleUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so rows added during a recursive call
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcircleuserAsCircleUser(_tmpInnerMap);
          // A new map is created after each flush instead of clearing the old one, so the next
          // chunk starts empty.
          _tmpInnerMap = new ArrayMap<String, ArrayList<CircleUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk. When the key count is an exact multiple of the cap,
      // _tmpIndex is 0 here and nothing extra runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipcircleuserAsCircleUser(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`userId`,`roleCode`,`circleCode`,`username`,`headPictureUrl` FROM `circle_user` WHERE `roleCode` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one "?" per key, giving for example "IN (?,?,?)" for three keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The key set is walked in the same order the placeholders were written, so bind index k holds
    // the k-th key.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no roleCode column, no row can be matched to a role. The method then
      // returns and leaves every list empty; the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "roleCode");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 instead of throwing, and each field below falls back to null
      // when its column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndex(_cursor, "roleCode");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndex(_cursor, "circleCode");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "username");
      final int _cursorIndexOfHeadPictureUrl = CursorUtil.getColumnIndex(_cursor, "headPictureUrl");
      while(_cursor.moveToNext()) {
        // Rows with a NULL roleCode are skipped. The lookup compares the exact string, so the null
        // check on the list guards against a key this map does not hold.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<CircleUser> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CircleUser _item_1;
            final String _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUserId;
            if (_cursorIndexOfUserId == -1) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpRoleCode;
            if (_cursorIndexOfRoleCode == -1) {
              _tmpRoleCode = null;
            } else {
              _tmpRoleCode = _cursor.getString(_cursorIndexOfRoleCode);
            }
            final String _tmpCircleCode;
            if (_cursorIndexOfCircleCode == -1) {
              _tmpCircleCode = null;
            } else {
              _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
            }
            final String _tmpUsername;
            if (_cursorIndexOfUsername == -1) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpHeadPictureUrl;
            if (_cursorIndexOfHeadPictureUrl == -1) {
              _tmpHeadPictureUrl = null;
            } else {
              _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl);
            }
            _item_1 = new CircleUser(_tmpId,_tmpUserId,_tmpRoleCode,_tmpCircleCode,_tmpUsername,_tmpHeadPictureUrl);
            // Users are appended in cursor order. With no ORDER BY in the query, that order is
            // whatever SQLite returns.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Runs on every path, including the early return above, so the cursor and pooled query are
      // always released.
      _cursor.close();
      _stmt.release();
    }
  }
}
