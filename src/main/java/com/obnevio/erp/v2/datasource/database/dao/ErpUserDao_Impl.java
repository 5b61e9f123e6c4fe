package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yx.designdeduction.datasource.database.entities.ErpUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access implementation for the erp_user table: the insert and delete
 * adapters, the bulk insert, replace and delete operations, and the queries that
 * load users back into objects.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ErpUser> __insertionAdapterOfErpUser;

  private final EntityDeletionOrUpdateAdapter<ErpUser> __deletionAdapterOfErpUser;

  public ErpUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfErpUser = new EntityInsertionAdapter<ErpUser>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, so a user that was never saved does not
        // overwrite a row keyed 0. Any other id is written as given, and OR REPLACE replaces the
        // existing row with that key. The column list here fixes the meaning of every bind index
        // below, so a reorder must change both together.
        return "INSERT OR REPLACE INTO `erp_user` (`id`,`user_id`,`username`,`username_pinyin`,`branch_id`,`telephone`,`center_id`,`center_name`,`center_pinyin`,`department_id`,`department_name`,`department_name_pinyin`,`position_id`,`position_name`,`position_name_pinyin`,`head_picture_url`,`direct_parent_id`,`birth_day`,`last_selected_time`,`last_update_time`,`sex`,`age`,`post_id`,`post_name`,`md5_id`,`ch_name`,`u_state`,`job_level`,`company_name`,`company`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErpUser value) {
        // Indexes 1 to 30 follow the column list in createQuery one for one. An inserted or
        // removed column shifts every later index, and the result is wrong data rather than an
        // error.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getNamePinYin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNamePinYin());
        }
        if (value.getBranchId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBranchId());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTelephone());
        }
        if (value.getCenterId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCenterId());
        }
        if (value.getCenterName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCenterName());
        }
        if (value.getCenterPinYin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCenterPinYin());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDepartmentName());
        }
        if (value.getDepartmentPinYin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDepartmentPinYin());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPositionId());
        }
        if (value.getPositionName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPositionName());
        }
        if (value.getPositionPinYin() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPositionPinYin());
        }
        if (value.getHeadPictureUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHeadPictureUrl());
        }
        if (value.getDirectParentId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDirectParentId());
        }
        if (value.getBirthDay() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBirthDay());
        }
        // lastSelectedTime is a primitive and has no null check, so a stored row always gets a
        // number here, 0 when never set.
        stmt.bindLong(19, value.getLastSelectedTime());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpdateTime());
        }
        if (value.getSex() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSex());
        }
        // age is the only boxed number in the entity. A missing age becomes SQL NULL here and is
        // read back as null, not 0.
        if (value.getAge() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAge());
        }
        if (value.getPostId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPostId());
        }
        if (value.getPostName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPostName());
        }
        if (value.getMd5Id() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMd5Id());
        }
        if (value.getChName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getChName());
        }
        // State and job level are primitives, bound without a null check like lastSelectedTime.
        stmt.bindLong(27, value.getState());
        stmt.bindLong(28, value.getJobLevel());
        if (value.getCompanyName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCompanyName());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCompany());
        }
      }
    };
    this.__deletionAdapterOfErpUser = new EntityDeletionOrUpdateAdapter<ErpUser>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row to remove. The other fields of the passed user are
        // ignored, so a stale copy with the right id still deletes the current row.
        return "DELETE FROM `erp_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ErpUser value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(List<ErpUser> items) {
    // Blocking DAO calls must not run inside a suspending Room transaction on this thread. This
    // check fails fast instead of deadlocking.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row in the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfErpUser.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run on every path, or the connection would stay inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Same statement as insertAll, used for a single user. It replaces a row whose id matches, or
   * adds a new row when the id is 0.
   */
  @Override
  public void insertOrReplace(ErpUser item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfErpUser.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This behaves the same as insertAll: a single transaction with replace on key conflict.
   */
  @Override
  public void insertOrReplace(List<ErpUser> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfErpUser.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id only. No matching row is not an error and changes nothing.
   */
  @Override
  public void delete(ErpUser item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfErpUser.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each user is deleted by its id inside one transaction, so either all matching rows go or, on
   * an exception, none do.
   */
  @Override
  public void deleteAll(List<ErpUser> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfErpUser.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ErpUser> loadAll() {
    // Newest last_update_time comes first. The values are bound as strings, so this sort follows
    // how the stored text compares.
    final String _sql = "SELECT * FROM erp_user ORDER BY last_update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction, and the cursor is read fully before the
    // method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of columns returned by SELECT * does not
      // matter. A missing column throws at this point, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNamePinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "username_pinyin");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
      final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
      final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
      final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "position_id");
      final int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name");
      final int _cursorIndexOfPositionPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name_pinyin");
      final int _cursorIndexOfHeadPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_picture_url");
      final int _cursorIndexOfDirectParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_parent_id");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPostName = CursorUtil.getColumnIndexOrThrow(_cursor, "post_name");
      final int _cursorIndexOfMd5Id = CursorUtil.getColumnIndexOrThrow(_cursor, "md5_id");
      final int _cursorIndexOfChName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "u_state");
      final int _cursorIndexOfJobLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "job_level");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      // The list is presized to the row count, so reading every row never grows it.
      final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
      // An empty table skips this loop and returns an empty list, never null.
      while(_cursor.moveToNext()) {
        final ErpUser _item;
        _item = new ErpUser();
        final int _tmpId;
        // The id is read as an int, matching the entity's int id. It is bound as a long on insert,
        // which widens without loss.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpNamePinYin;
        _tmpNamePinYin = _cursor.getString(_cursorIndexOfNamePinYin);
        _item.setNamePinYin(_tmpNamePinYin);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        _item.setBranchId(_tmpBranchId);
        final String _tmpTelephone;
        _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        _item.setTelephone(_tmpTelephone);
        final String _tmpCenterId;
        _tmpCenterId = _cursor.getString(_cursorIndexOfCenterId);
        _item.setCenterId(_tmpCenterId);
        final String _tmpCenterName;
        _tmpCenterName = _cursor.getString(_cursorIndexOfCenterName);
        _item.setCenterName(_tmpCenterName);
        final String _tmpCenterPinYin;
        _tmpCenterPinYin = _cursor.getString(_cursorIndexOfCenterPinYin);
        _item.setCenterPinYin(_tmpCenterPinYin);
        final String _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        _item.setDepartmentId(_tmpDepartmentId);
        final String _tmpDepartmentName;
        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
        _item.setDepartmentName(_tmpDepartmentName);
        final String _tmpDepartmentPinYin;
        _tmpDepartmentPinYin = _cursor.getString(_cursorIndexOfDepartmentPinYin);
        _item.setDepartmentPinYin(_tmpDepartmentPinYin);
        final String _tmpPositionId;
        _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        _item.setPositionId(_tmpPositionId);
        final String _tmpPositionName;
        _tmpPositionName = _cursor.getString(_cursorIndexOfPositionName);
        _item.setPositionName(_tmpPositionName);
        final String _tmpPositionPinYin;
        _tmpPositionPinYin = _cursor.getString(_cursorIndexOfPositionPinYin);
        _item.setPositionPinYin(_tmpPositionPinYin);
        final String _tmpHeadPictureUrl;
        _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl);
        _item.setHeadPictureUrl(_tmpHeadPictureUrl);
        final String _tmpDirectParentId;
        _tmpDirectParentId = _cursor.getString(_cursorIndexOfDirectParentId);
        _item.setDirectParentId(_tmpDirectParentId);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        _item.setBirthDay(_tmpBirthDay);
        final long _tmpLastSelectedTime;
        _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        _item.setLastSelectedTime(_tmpLastSelectedTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final Integer _tmpAge;
        // The null check is needed because reading an int from a NULL column does not give null.
        // Without it a missing age would come back as a number.
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        }
        _item.setAge(_tmpAge);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _item.setPostId(_tmpPostId);
        final String _tmpPostName;
        _tmpPostName = _cursor.getString(_cursorIndexOfPostName);
        _item.setPostName(_tmpPostName);
        final String _tmpMd5Id;
        _tmpMd5Id = _cursor.getString(_cursorIndexOfMd5Id);
        _item.setMd5Id(_tmpMd5Id);
        final String _tmpChName;
        _tmpChName = _cursor.getString(_cursorIndexOfChName);
        _item.setChName(_tmpChName);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item.setState(_tmpState);
        final int _tmpJobLevel;
        _tmpJobLevel = _cursor.getInt(_cursorIndexOfJobLevel);
        _item.setJobLevel(_tmpJobLevel);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item.setCompanyName(_tmpCompanyName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement is returned to the shared pool even when reading
      // throws. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ErpUser> loadAllByIds(int... ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other parameters come before the ids, so the count is just the array length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameter indexes start at 1, not 0.
    int _argIndex = 1;
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // There is no ORDER BY, so the rows do not come back in the order of the ids array. An id
    // listed twice still matches its row once, and ids with no row are left out without error.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfNamePinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "username_pinyin");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "telephone");
      final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
      final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
      final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
      final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
      final int _cursorIndexOfPositionId = CursorUtil.getColumnIndexOrThrow(_cursor, "position_id");
      final int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name");
      final int _cursorIndexOfPositionPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name_pinyin");
      final int _cursorIndexOfHeadPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_picture_url");
      final int _cursorIndexOfDirectParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_parent_id");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfPostName = CursorUtil.getColumnIndexOrThrow(_cursor, "post_name");
      final int _cursorIndexOfMd5Id = CursorUtil.getColumnIndexOrThrow(_cursor, "md5_id");
      final int _cursorIndexOfChName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "u_state");
      final int _cursorIndexOfJobLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "job_level");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      // This list is also presized to the row count. When none of the ids match, it comes back
      // empty, never null.
      final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ErpUser _item_1;
        _item_1 = new ErpUser();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item_1.setUsername(_tmpUsername);
        final String _tmpNamePinYin;
        _tmpNamePinYin = _cursor.getString(_cursorIndexOfNamePinYin);
        _item_1.setNamePinYin(_tmpNamePinYin);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        _item_1.setBranchId(_tmpBranchId);
        final String _tmpTelephone;
        _tmpTelephone = _cursor.getString(_cursorIndexOfTelephone);
        _item_1.setTelephone(_tmpTelephone);
        final String _tmpCenterId;
        _tmpCenterId = _cursor.getString(_cursorIndexOfCenterId);
        _item_1.setCenterId(_tmpCenterId);
        final String _tmpCenterName;
        _tmpCenterName = _cursor.getString(_cursorIndexOfCenterName);
        _item_1.setCenterName(_tmpCenterName);
        final String _tmpCenterPinYin;
        _tmpCenterPinYin = _cursor.getString(_cursorIndexOfCenterPinYin);
        _item_1.setCenterPinYin(_tmpCenterPinYin);
        final String _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        _item_1.setDepartmentId(_tmpDepartmentId);
        final String _tmpDepartmentName;
        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
        _item_1.setDepartmentName(_tmpDepartmentName);
        final String _tmpDepartmentPinYin;
        _tmpDepartmentPinYin = _cursor.getString(_cursorIndexOfDepartmentPinYin);
        _item_1.setDepartmentPinYin(_tmpDepartmentPinYin);
        final String _tmpPositionId;
        _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
        _item_1.setPositionId(_tmpPositionId);
        final String _tmpPositionName;
        _tmpPositionName = _cursor.getString(_cursorIndexOfPositionName);
        _item_1.setPositionName(_tmpPositionName);
        final String _tmpPositionPinYin;
        _tmpPositionPinYin = _cursor.getString(_cursorIndexOfPositionPinYin);
        _item_1.setPositionPinYin(_tmpPositionPinYin);
        final String _tmpHeadPictureUrl;
        _tmpHeadPictureUrl = _cursor.getString(_cursorIndexOfHeadPictureUrl);
        _item_1.setHeadPictureUrl(_tmpHeadPictureUrl);
        final String _tmpDirectParentId;
        _tmpDirectParentId = _cursor.getString(_cursorIndexOfDirectParentId);
        _item_1.setDirectParentId(_tmpDirectParentId);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        _item_1.setBirthDay(_tmpBirthDay);
        final long _tmpLastSelectedTime;
        _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        _item_1.setLastSelectedTime(_tmpLastSelectedTime);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        _item_1.setSex(_tmpSex);
        final Integer _tmpAge;
        // The null check keeps a missing age as null, the same as in loadAll.
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        }
        _item_1.setAge(_tmpAge);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        _item_1.setPostId(_tmpPostId);
        final String _tmpPostName;
        _tmpPostName = _cursor.getString(_cursorIndexOfPostName);
        _item_1.setPostName(_tmpPostName);
        final String _tmpMd5Id;
        _tmpMd5Id = _cursor.getString(_cursorIndexOfMd5Id);
        _item_1.setMd5Id(_tmpMd5Id);
        final String _tmpChName;
        _tmpChName = _cursor.getString(_cursorIndexOfChName);
        _item_1.setChName(_tmpChName);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _item_1.setState(_tmpState);
        final int _tmpJobLevel;
        _tmpJobLevel = _cursor.getInt(_cursorIndexOfJobLevel);
        _item_1.setJobLevel(_tmpJobLevel);
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        _item_1.setCompanyName(_tmpCompanyName);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item_1.setCompany(_tmpCompany);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
