/*
 * Persists and reads CircleUser rows in the circle_user table. insertAll upserts a whole list in
 * one transaction, deleteAll empties the table, and loadAll reads every row back into new
 * CircleUser objects. The insertion adapter and the delete statement are built once in the
 * constructor over the shared RoomDatabase and reused by each call. All three methods run
 * synchronously on the calling thread.
 */
package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnevio.erp.v2.datasource.database.entities.CircleUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of CircleUserDao over the circle_user table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CircleUserDao_Impl implements CircleUserDao {
  // Database that every statement and transaction in this class runs against; both the insertion
  // adapter and the shared delete statement are bound to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CircleUser> __insertionAdapterOfCircleUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CircleUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes any existing row whose key collides with the new one before
    // writing it, so inserting a user already stored overwrites it instead of raising a constraint
    // error.
    this.__insertionAdapterOfCircleUser = new EntityInsertionAdapter<CircleUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `circle_user` (`id`,`userId`,`roleCode`,`circleCode`,`username`,`headPictureUrl`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleUser value) {
        // Each of the six fields is bound by position 1 to 6, in the same order as the column list
        // above; a null field becomes SQL NULL instead of a bound string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getRoleCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRoleCode());
        }
        if (value.getCircleCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCircleCode());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getHeadPictureUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeadPictureUrl());
        }
      }
    };
    // A shared statement compiles its SQL once and hands it out through acquire and release, so
    // repeated deleteAll calls reuse one compiled DELETE.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM circle_user";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<CircleUser> userList) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if the third of three rows fails,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCircleUser.insert(userList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the compiled statement goes
      // back for reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CircleUser> loadAll() {
    final String _sql = "SELECT * FROM circle_user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // instead of producing wrong values row by row. An empty table yields an empty list, never
      // null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRoleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roleCode");
      final int _cursorIndexOfCircleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "circleCode");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfHeadPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headPictureUrl");
      final List<CircleUser> _result = new ArrayList<CircleUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleUser _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpRoleCode;
        _tmpRoleCode = _cursor.getString(_cursorIndexOfRoleCode);
        final String _tmpCircleCode;
        _tmpCircleCode = _cursor.getString(_cursorIndexOfCircleCode);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpHeadPictureUrl;
        _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl);
        _item = new CircleUser(_tmpId,_tmpUserId,_tmpRoleCode,_tmpCircleCode,_tmpUsername,_tmpHeadPictureUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool only after the cursor is closed, whether mapping
      // succeeded or threw.
      _statement.release();
    }
  }
}
