package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.yx.designdeduction.datasource.database.entities.ErpUser;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Reactive query methods that search users by job level, returning a Single,
// a Maybe or a Flowable.
public final class ErpUserDao_Impl implements ErpUserDao {
  /**
   * The database all three queries run against. The Flowable also relies on it to learn when
   * erp_user changes.
   */
  private final RoomDatabase __db;

  /**
   * Emits the users at or above jobLevel once per subscription, then succeeds.
   */
  @Override
  public Single<List<ErpUser>> searchByJobLevelAsSingleOE(int jobLevel) {
    // The bound is inclusive. For example, jobLevel 3 returns rows with job_level 3, 4, 5 and up,
    // and never those at 2.
    final String sql = "SELECT * FROM erp_user WHERE job_level >= ?";
    // One argument slot, for the single placeholder in the SQL. Adding a placeholder means raising
    // this count and binding the new index too.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    // Bind indexes start at 1, not 0. Index 1 is the first placeholder.
    int _argIndex = 1;
    // The int is widened to a long for binding, so every int value is kept exactly.
    statement.bindLong(_argIndex, jobLevel);
    // The query runs on each subscription, not here. Only the binding happens at call time, so
    // jobLevel is fixed for the life of the returned Single.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Runs outside a transaction, with no cancellation signal. A running query cannot be
        // stopped by disposing the subscriber.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
          // All column positions are resolved once, before the row loop, so lookups are not
          // repeated per row. getColumnIndexOrThrow fails the whole query if the table lacks any
          // of these names. Every name here must stay in step with the erp_user schema.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          // username_pinyin maps to setNamePinYin, not a setter named after the column.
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
          // The column is last_update_time but feeds setUpdateTime. Renaming either side must keep
          // this pairing.
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
          final int _cursorIndexOfPostName = CursorUtil.getColumnIndexOrThrow(_cursor, "post_name");
          final int _cursorIndexOfMd5Id = CursorUtil.getColumnIndexOrThrow(_cursor, "md5_id");
          final int _cursorIndexOfChName = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_name");
          // The column is u_state and feeds setState. The names differ on purpose, so match by
          // this string, not the setter name.
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "u_state");
          final int _cursorIndexOfJobLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "job_level");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Sizes the list to the row count, so no growth happens while filling. An empty result
          // gives an empty list, which the Single emits as a normal value, not an error.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            // last_selected_time is the only column read as a long. Reading it with getInt would
            // cut off values above the int range.
            _item.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Age is the one column checked for NULL before reading, because getInt cannot return
            // null. Without the check a missing age would come back as a number rather than null.
            // The other int columns (id, u_state, job_level) are read straight.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item.setAge(_tmpAge);
            _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item.setChName(_cursor.getString(_cursorIndexOfChName));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or a setter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is collected, not after call(). A
        // Single can be subscribed again and the Flowable re-runs call(), and both reuse the same
        // bound statement. Releasing it sooner would leave later runs with an unbound query.
        statement.release();
      }
    });
  }

  /**
   * Same query and row mapping as the Single form. It differs only in being wrapped as a Maybe.
   */
  @Override
  public Maybe<List<ErpUser>> searchByJobLevelAsMaybeOE(int jobLevel) {
    final String sql = "SELECT * FROM erp_user WHERE job_level >= ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    statement.bindLong(_argIndex, jobLevel);
    // _result is never null, so this Maybe always emits a list and never completes empty. No
    // matching rows gives an empty list, not onComplete.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Executed on each subscription, against the statement bound when this method was called.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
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
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _item.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Same NULL check as in the Single form. Without it a NULL age could not come back as
            // null.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item.setAge(_tmpAge);
            _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item.setChName(_cursor.getString(_cursorIndexOfChName));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on collection, since a resubscribed Maybe runs call() again with the same
      // statement.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  /**
   * Unlike the other two, this keeps emitting a new list each time erp_user changes, for as long
   * as it is subscribed.
   */
  @Override
  public Flowable<List<ErpUser>> searchByJobLevelAsAsFlowableOE(int jobLevel) {
    final String sql = "SELECT * FROM erp_user WHERE job_level >= ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    statement.bindLong(_argIndex, jobLevel);
    // The table array is what the Flowable watches. Any write to erp_user re-runs call() and emits
    // a fresh list. A query that also read another table would need that name added, or changes
    // there would not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Runs once at subscription and again after every change to erp_user.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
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
          // Each emission builds a new list, so an earlier list is never changed by later rows.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _item.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Same NULL check as in the other two forms. Only age is read with it.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item.setAge(_tmpAge);
            _item.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item.setChName(_cursor.getString(_cursorIndexOfChName));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The Flowable re-runs call() for every change, so the statement must outlive each single
      // run. It is released only when the callable is collected.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }
}
