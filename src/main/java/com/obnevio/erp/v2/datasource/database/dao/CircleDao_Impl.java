/*
 * Stores, clears and reads circle rows through Room, and builds CircleDetail objects that bundle
 * one circle with its sub-circles, roles and users. Writes run inside a database transaction: the
 * insert uses a reusable insertion adapter and the delete uses a shared statement. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, walk a Cursor, and release both in a finally
 * block. Detail reads make two passes over one cursor: the first gathers every non-null circle
 * code into three maps, three helper queries then fill those maps, and the second pass builds each
 * CircleDetail from them. The helpers split key sets larger than
 * RoomDatabase.MAX_BIND_PARAMETER_CNT into batches and call themselves recursively.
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

import com.obnevio.erp.v2.datasource.database.entities.Circle;
import com.obnevio.erp.v2.datasource.database.entities.CircleDetail;
import com.obnevio.erp.v2.datasource.database.entities.CircleUser;
import com.obnevio.erp.v2.datasource.database.entities.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room implementation of CircleDao over the circle table; a CircleDetail also gathers the sub-circles,
 * roles and users whose parentCode or circleCode is the circle's code.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleDao_Impl implements CircleDao {
  // Database that every query and transaction in this class runs against; all three statement
  // helpers below are built on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertAll; it holds the INSERT text and the rule
  // for binding one Circle into it.
  private final EntityInsertionAdapter<Circle> __insertionAdapterOfCircle;

  // Pooled statement for deleteAll. It must be acquired before use and released afterwards so that
  // later calls can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only prepares the statement helpers; no SQL runs until a DAO method is called.
  public CircleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL text and the bind order must stay in step: bind position n fills the nth column
    // named in createQuery.
    this.__insertionAdapterOfCircle = new EntityInsertionAdapter<Circle>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a key constraint is replaced instead of aborting the
        // insert. Calling insertAll again with the same records therefore overwrites the stored
        // rows rather than failing.
        return "INSERT OR REPLACE INTO `circle` (`id`,`code`,`circleName`,`company`,`parentCode`,`managementUser`,`createUsername`,`createTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Circle value) {
        // The id is always bound as an integer. The seven text columns that follow check for null
        // first, because bindString must not be given null; a null field is stored as SQL NULL
        // instead.
        stmt.bindLong(1, value.getId());
        // The same null-or-string pattern repeats for positions 2 to 8; keep the positions in the
        // column order of the INSERT above.
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getCircleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCircleName());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompany());
        }
        if (value.getParentCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentCode());
        }
        if (value.getManagementUser() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManagementUser());
        }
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
    // Removes every row of the circle table. The role and circle_user tables that the detail loads
    // read are left untouched.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM circle";
        return _query;
      }
    };
  }

  // All rows in the list are written in one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back the earlier rows, so either
  // the whole list is stored or none of it. An empty list commits an empty transaction.
  @Override
  public void insertAll(final List<Circle> circleList) {
    __db.assertNotSuspendingTransaction();
    // The transaction begins only after the assertion, so a call from the wrong context fails
    // before anything is written.
    __db.beginTransaction();
    try {
      // Each Circle is bound and run in turn through the same compiled statement.
      __insertionAdapterOfCircle.insert(circleList);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path; it commits only if setTransactionSuccessful was reached and otherwise
      // rolls back.
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins and released only after the
  // transaction ends. The finally block returns the pooled statement even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Must be paired with the release in finally; a statement that is not released stays checked
    // out of the shared slot.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not handed back while its
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every circle row in table order as given by SQLite. An empty table yields an empty list,
  // never null.
  @Override
  public List<Circle> loadAll() {
    final String _sql = "SELECT * FROM circle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means no cancellation signal and no request to copy the cursor, which is
    // enough for this single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUser");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Sized from the row count so the list does not grow while filling. Each column index is
      // resolved once above; getColumnIndexOrThrow fails fast if the table lacks a column the
      // Circle constructor needs.
      final List<Circle> _result = new ArrayList<Circle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Circle _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        // Text columns that hold SQL NULL come back from getString as null and are passed on as
        // null fields.
        _item = new Circle(_tmpId,_tmpCode,_tmpCircleName,_tmpCompany,_tmpParentCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before returning the pooled query. Both run even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the circle whose id matches, or null when no row does. If several rows matched, only
  // the first is used.
  @Override
  public Circle findById(final int id) {
    final String _sql = "SELECT * FROM circle where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, matching the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUser");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Circle _result;
      // moveToFirst is false on an empty result, which leads to the null branch below rather than
      // an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result = new Circle(_tmpId,_tmpCode,_tmpCircleName,_tmpCompany,_tmpParentCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime);
      } else {
        // Callers must handle null here; no empty Circle is made up.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one CircleDetail per circle row. For a circle with code c, childCircleList holds the
  // circles whose parentCode is c, roleList the roles whose circleCode is c, and userList the
  // circle_user rows whose circleCode is c. For example, if A has code c1 and B has code c2 with
  // parentCode c1, the keys are {c1, c2}. The child query returns B under c1, so A's detail gets
  // [B] and B's detail gets an empty list.
  @Override
  public List<CircleDetail> loadAllCircleDetail() {
    final String _sql = "SELECT * FROM CIRCLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUser");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Maps from circle code to the list that collects related rows. They are filled in three
      // phases: keys from the first pass, contents from the helper queries, then reads during the
      // second pass.
      final ArrayMap<String, ArrayList<Circle>> _collectionChildCircleList = new ArrayMap<String, ArrayList<Circle>>();
      final ArrayMap<String, ArrayList<Role>> _collectionRoleList = new ArrayMap<String, ArrayList<Role>>();
      final ArrayMap<String, ArrayList<CircleUser>> _collectionUserList = new ArrayMap<String, ArrayList<CircleUser>>();
      // First pass: register each distinct non-null code once in all three maps. Rows with a NULL
      // code add no key, so no related rows are ever fetched for them.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<Circle> _tmpChildCircleListCollection = _collectionChildCircleList.get(_tmpKey);
          if (_tmpChildCircleListCollection == null) {
            _tmpChildCircleListCollection = new ArrayList<Circle>();
            _collectionChildCircleList.put(_tmpKey, _tmpChildCircleListCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<Role> _tmpRoleListCollection = _collectionRoleList.get(_tmpKey);
          if (_tmpRoleListCollection == null) {
            _tmpRoleListCollection = new ArrayList<Role>();
            _collectionRoleList.put(_tmpKey, _tmpRoleListCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<CircleUser> _tmpUserListCollection = _collectionUserList.get(_tmpKey);
          if (_tmpUserListCollection == null) {
            _tmpUserListCollection = new ArrayList<CircleUser>();
            _collectionUserList.put(_tmpKey, _tmpUserListCollection);
          }
        }
      }
      // Rewinds to before the first row so the second moveToNext loop starts again at row one.
      // Without this, the second pass would find the cursor already exhausted and return an empty
      // list.
      _cursor.moveToPosition(-1);
      // The three helpers add related rows into the lists already stored in the maps, so the lists
      // read in the second pass are the filled ones.
      __fetchRelationshipcircleAsCircle(_collectionChildCircleList);
      __fetchRelationshiproleAsRole(_collectionRoleList);
      __fetchRelationshipcircleuserAsCircleUser(_collectionUserList);
      // Second pass: rebuild each Circle and attach its three lists.
      final List<CircleDetail> _result = new ArrayList<CircleDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleDetail _item;
        final Circle _tmpCircle;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _tmpCircle = new Circle(_tmpId,_tmpCode,_tmpCircleName,_tmpCompany,_tmpParentCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime);
        // Two circle rows with the same code fetch the same ArrayList objects from the map. Their
        // CircleDetails therefore share list instances, and a change made through one is seen
        // through the other.
        ArrayList<Circle> _tmpChildCircleListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpChildCircleListCollection_1 = _collectionChildCircleList.get(_tmpKey_1);
        }
        // A NULL code, or a code with no map entry, still gets a fresh empty list, so every
        // CircleDetail holds three non-null lists.
        if (_tmpChildCircleListCollection_1 == null) {
          _tmpChildCircleListCollection_1 = new ArrayList<Circle>();
        }
        ArrayList<Role> _tmpRoleListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpRoleListCollection_1 = _collectionRoleList.get(_tmpKey_1);
        }
        if (_tmpRoleListCollection_1 == null) {
          _tmpRoleListCollection_1 = new ArrayList<Role>();
        }
        ArrayList<CircleUser> _tmpUserListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpUserListCollection_1 = _collectionUserList.get(_tmpKey_1);
        }
        if (_tmpUserListCollection_1 == null) {
          _tmpUserListCollection_1 = new ArrayList<CircleUser>();
        }
        // The circle is paired with lists that may be empty. A circle is never dropped from the
        // result for lacking related rows.
        _item = new CircleDetail(_tmpCircle, _tmpChildCircleListCollection_1, _tmpRoleListCollection_1, _tmpUserListCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same two-pass assembly as loadAllCircleDetail, limited to rows whose code equals the argument.
  // The result is a list because nothing here stops several circle rows from sharing one code.
  @Override
  public List<CircleDetail> loadCircleDetailByCode(final String code) {
    final String _sql = "SELECT * FROM CIRCLE WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL. Because code = NULL is never true in SQL, this returns an
    // empty list rather than the circles whose code is NULL.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    // Once the WHERE clause is bound, everything below matches loadAllCircleDetail; a change to
    // one method usually needs the same change in the other.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCode");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndexOrThrow(_cursor, "managementUser");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final ArrayMap<String, ArrayList<Circle>> _collectionChildCircleList = new ArrayMap<String, ArrayList<Circle>>();
      final ArrayMap<String, ArrayList<Role>> _collectionRoleList = new ArrayMap<String, ArrayList<Role>>();
      final ArrayMap<String, ArrayList<CircleUser>> _collectionUserList = new ArrayMap<String, ArrayList<CircleUser>>();
      // With a single code there is at most one key per map, so each helper below runs one query
      // with one placeholder.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<Circle> _tmpChildCircleListCollection = _collectionChildCircleList.get(_tmpKey);
          if (_tmpChildCircleListCollection == null) {
            _tmpChildCircleListCollection = new ArrayList<Circle>();
            _collectionChildCircleList.put(_tmpKey, _tmpChildCircleListCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<Role> _tmpRoleListCollection = _collectionRoleList.get(_tmpKey);
          if (_tmpRoleListCollection == null) {
            _tmpRoleListCollection = new ArrayList<Role>();
            _collectionRoleList.put(_tmpKey, _tmpRoleListCollection);
          }
        }
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCode);
          ArrayList<CircleUser> _tmpUserListCollection = _collectionUserList.get(_tmpKey);
          if (_tmpUserListCollection == null) {
            _tmpUserListCollection = new ArrayList<CircleUser>();
            _collectionUserList.put(_tmpKey, _tmpUserListCollection);
          }
        }
      }
      // Rewinds for the second pass, which needs to reread the rows after the relation queries.
      _cursor.moveToPosition(-1);
      __fetchRelationshipcircleAsCircle(_collectionChildCircleList);
      __fetchRelationshiproleAsRole(_collectionRoleList);
      __fetchRelationshipcircleuserAsCircleUser(_collectionUserList);
      // Capacity comes from the row count, which is zero when no circle has this code; the loop
      // below then adds nothing.
      final List<CircleDetail> _result = new ArrayList<CircleDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleDetail _item;
        final Circle _tmpCircle;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final String _tmpManagementUser;
        _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
        final String _tmpCreateUsername;
        _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _tmpCircle = new Circle(_tmpId,_tmpCode,_tmpCircleName,_tmpCompany,_tmpParentCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime);
        ArrayList<Circle> _tmpChildCircleListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpChildCircleListCollection_1 = _collectionChildCircleList.get(_tmpKey_1);
        }
        if (_tmpChildCircleListCollection_1 == null) {
          _tmpChildCircleListCollection_1 = new ArrayList<Circle>();
        }
        ArrayList<Role> _tmpRoleListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpRoleListCollection_1 = _collectionRoleList.get(_tmpKey_1);
        }
        if (_tmpRoleListCollection_1 == null) {
          _tmpRoleListCollection_1 = new ArrayList<Role>();
        }
        ArrayList<CircleUser> _tmpUserListCollection_1 = null;
        if (!_cursor.isNull(_cursorIndexOfCode)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCode);
          _tmpUserListCollection_1 = _collectionUserList.get(_tmpKey_1);
        }
        if (_tmpUserListCollection_1 == null) {
          _tmpUserListCollection_1 = new ArrayList<CircleUser>();
        }
        // Each detail gets the lists collected under its own code, or fresh empty lists when its
        // code is NULL.
        _item = new CircleDetail(_tmpCircle, _tmpChildCircleListCollection_1, _tmpRoleListCollection_1, _tmpUserListCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds to each list in _map the circles whose parentCode equals that list's key. The method
  // returns nothing; its effect is the mutation of the lists already stored in _map, which the
  // caller's second pass reads.
  private void __fetchRelationshipcircleAsCircle(final ArrayMap<String, ArrayList<Circle>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to query, and an empty IN () would not be valid SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps how many ? parameters one statement may hold. Larger key sets are copied into
    // batches of at most MAX_BIND_PARAMETER_CNT entries, and each batch is handled by a recursive
    // call. The batches hold the same list objects, so results still land in the caller's map. For
    // N = MAX_BIND_PARAMETER_CNT and 2N+5 keys, the calls get N, N and 5 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Circle>> _tmpInnerMap = new ArrayMap<String, ArrayList<Circle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is queried at once, and a new inner map is started because the recursive
        // call has finished with the old one.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcircleAsCircle(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Circle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last partial batch. With exactly N+1 keys, one full batch of N is followed
      // here by a batch of 1.
      if(_tmpIndex > 0) {
        __fetchRelationshipcircleAsCircle(_tmpInnerMap);
      }
      return;
    }
    // The statement text is built per call because the number of placeholders depends on the key
    // count. For 3 keys the clause ends with IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`code`,`circleName`,`company`,`parentCode`,`managementUser`,`createUsername`,`createTime` FROM `circle` WHERE `parentCode` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and none besides them, so the pooled query is acquired with
    // exactly as many slots as placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows key-set iteration order. This does not matter here, because rows are matched
    // back by reading parentCode from each result row rather than by position.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Unlike the outer reads, no suspending-transaction assertion is made here; the caller has
    // already made it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up without throwing. If it were missing, no row could be matched
      // to a list, so the method returns early and leaves all lists as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentCode");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndex(_cursor, "circleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(_cursor, "company");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndex(_cursor, "parentCode");
      final int _cursorIndexOfManagementUser = CursorUtil.getColumnIndex(_cursor, "managementUser");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndex(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "createTime");
      // Rows with a NULL parentCode are skipped, and so are rows whose parentCode has no list in
      // this map. Only rows whose key is present in _map are added.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A child whose parentCode matches several registered codes is impossible, since each
          // row has one key. A circle listed as its own parent would, however, appear in its own
          // child list.
          ArrayList<Circle> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Circle _item_1;
            final int _tmpId;
            // A column missing from the cursor falls back to 0 for ints and null for strings
            // instead of throwing, unlike getColumnIndexOrThrow in the top-level reads.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            if (_cursorIndexOfCode == -1) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpCircleName;
            if (_cursorIndexOfCircleName == -1) {
              _tmpCircleName = null;
            } else {
              _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
            }
            final String _tmpCompany;
            if (_cursorIndexOfCompany == -1) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpParentCode;
            if (_cursorIndexOfParentCode == -1) {
              _tmpParentCode = null;
            } else {
              _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
            }
            final String _tmpManagementUser;
            if (_cursorIndexOfManagementUser == -1) {
              _tmpManagementUser = null;
            } else {
              _tmpManagementUser = _cursor.getString(_cursorIndexOfManagementUser);
            }
            final String _tmpCreateUsername;
            if (_cursorIndexOfCreateUsername == -1) {
              _tmpCreateUsername = null;
            } else {
              _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
            }
            final String _tmpCreateTime;
            if (_cursorIndexOfCreateTime == -1) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            _item_1 = new Circle(_tmpId,_tmpCode,_tmpCircleName,_tmpCompany,_tmpParentCode,_tmpManagementUser,_tmpCreateUsername,_tmpCreateTime);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Works like the circle helper but reads the role table: each role is added to the list keyed by
  // its circleCode. The batching, early returns and skip rules are the same.
  private void __fetchRelationshiproleAsRole(final ArrayMap<String, ArrayList<Role>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<Role>> _tmpInnerMap = new ArrayMap<String, ArrayList<Role>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiproleAsRole(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Role>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiproleAsRole(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight role columns are read, with the match made on circleCode; the column list here must
    // agree with the index lookups and the Role constructor below.
    _stringBuilder.append("SELECT `id`,`code`,`roleName`,`company`,`circleCode`,`type`,`createUsername`,`createTime` FROM `role` WHERE `circleCode` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // Matching uses circleCode. If that column were absent, no roles would be attached and every
      // roleList would stay empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "circleCode");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "code");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndex(_cursor, "roleName");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndex(_cursor, "company");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndex(_cursor, "circleCode");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfCreateUsername = CursorUtil.getColumnIndex(_cursor, "createUsername");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndex(_cursor, "createTime");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Roles whose circleCode is NULL or not among this batch's keys are ignored.
          ArrayList<Role> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Role _item_1;
            final int _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpCode;
            if (_cursorIndexOfCode == -1) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpRoleName;
            if (_cursorIndexOfRoleName == -1) {
              _tmpRoleName = null;
            } else {
              _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            }
            final String _tmpCompany;
            if (_cursorIndexOfCompany == -1) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpCircleCode;
            if (_cursorIndexOfCircleCode == -1) {
              _tmpCircleCode = null;
            } else {
              _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
            }
            // type is read as an int and defaults to 0 when the column is absent; a stored NULL
            // also reads as 0 through getInt.
            final int _tmpType;
            if (_cursorIndexOfType == -1) {
              _tmpType = 0;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpCreateUsername;
            if (_cursorIndexOfCreateUsername == -1) {
              _tmpCreateUsername = null;
            } else {
              _tmpCreateUsername = _cursor.getString(_cursorIndexOfCreateUsername);
            }
            final String _tmpCreateTime;
            if (_cursorIndexOfCreateTime == -1) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            }
            _item_1 = new Role(_tmpId,_tmpCode,_tmpRoleName,_tmpCompany,_tmpCircleCode,_tmpType,_tmpCreateUsername,_tmpCreateTime);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Like the other two helpers, this one reads circle_user rows, adding each to the list keyed by
  // its circleCode. Batching and skip rules are unchanged.
  private void __fetchRelationshipcircleuserAsCircleUser(final ArrayMap<String, ArrayList<CircleUser>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<CircleUser>> _tmpInnerMap = new ArrayMap<String, ArrayList<CircleUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcircleuserAsCircleUser(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CircleUser>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipcircleuserAsCircleUser(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns are selected. The match is on circleCode, not roleCode, so a user is attached to
    // a circle whatever role code the user row holds.
    _stringBuilder.append("SELECT `id`,`userId`,`roleCode`,`circleCode`,`username`,`headPictureUrl` FROM `circle_user` WHERE `circleCode` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // Without a circleCode column no user could be grouped, so the method leaves every userList
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "circleCode");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "userId");
      final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndex(_cursor, "roleCode");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndex(_cursor, "circleCode");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "username");
      final int _cursorIndexOfHeadPictureUrl = CursorUtil.getColumnIndex(_cursor, "headPictureUrl");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          ArrayList<CircleUser> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CircleUser _item_1;
            // For CircleUser the id column is read as a String, unlike Circle and Role, which read
            // it with getInt.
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
            // All six fields of the new CircleUser come from the current row; absent columns give
            // null fields. The user is appended to the shared list, so its order follows the order
            // of rows in the cursor.
            _item_1 = new CircleUser(_tmpId,_tmpUserId,_tmpRoleCode,_tmpCircleCode,_tmpUsername,_tmpHeadPictureUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
