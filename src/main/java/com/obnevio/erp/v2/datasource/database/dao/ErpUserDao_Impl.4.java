package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.yx.designdeduction.datasource.database.entities.ErpUser;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.util.concurrent.Callable;

/**
 * Implements ErpUserDao with one lookup by user_id in three reactive forms. They share the query
 * and the row mapping and differ only in how a missing row is reported: Maybe completes empty,
 * Single fails, Flowable emits nothing for that run.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  /**
   * The database every query here runs against. The Flowable form also watches its invalidation of
   * erp_user.
   */
  private final RoomDatabase __db;

  @Override
  public Maybe<ErpUser> findByUserIdAsMaybe(String userId) {
    // LIMIT 1 together with moveToFirst means only the first matching row is mapped. If user_id is
    // not unique, any further rows are ignored.
    final String _sql = "SELECT * FROM erp_user WHERE user_id = ? LIMIT 1";
    // The bound statement is built once per call of this method and reused by every subscription.
    // Each subscriber therefore queries the same userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and "user_id = NULL" is never true in SQL. So a null argument
    // matches no row rather than rows whose user_id is NULL.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Maybe.fromCallable completes without an item when the callable returns null. A missing row
    // therefore becomes an empty Maybe, not an error.
    return Maybe.fromCallable(new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
        // The query runs on each subscription, not when this method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of columns in the table does not matter. A
          // renamed or dropped column throws here at runtime, and that exception reaches the
          // subscriber as an error.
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
          final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position_id");
          final int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name");
          final int _cursorIndexOfPositionPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name_pinyin");
          final int _cursorIndexOfPicHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_picture_url");
          final int _cursorIndexOfDirectParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_parent_id");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
          final int _cursorIndexOfLastSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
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
          final ErpUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId(_cursor.getString(_cursorIndexOfPosition));
            _result.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl(_cursor.getString(_cursorIndexOfPicHeadUrl));
            _result.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay(_cursor.getString(_cursorIndexOfBirthday));
            // last_selected_time is read as a primitive long, so a NULL in that column arrives as
            // 0.
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedDate));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // The isNull check keeps a NULL age as null. Without it, getInt on Android's SQLite
            // cursor would turn NULL into 0, indistinguishable from a stored age of 0.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName(_cursor.getString(_cursorIndexOfChName));
            // u_state and job_level have no null check, so a NULL in either column is read as 0.
            // The same holds for id above.
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            // No row leaves the result null, which the Maybe turns into completion without a
            // value.
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage-collected, not after each
      // query. Releasing it after a run would leave later subscriptions with a statement that may
      // already be reused for another query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ErpUser> findByUserIdAsSingle(String userId) {
    final String _sql = "SELECT * FROM erp_user WHERE user_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The callable runs once per subscription. A Single cannot carry null, so the empty case is
    // turned into an error below.
    return RxRoom.createSingle(new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
        // The query runs on each subscription, not when this method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based column lookup as the Maybe form; a missing column fails the Single.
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
          final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position_id");
          final int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name");
          final int _cursorIndexOfPositionPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name_pinyin");
          final int _cursorIndexOfPicHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_picture_url");
          final int _cursorIndexOfDirectParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_parent_id");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
          final int _cursorIndexOfLastSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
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
          final ErpUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId(_cursor.getString(_cursorIndexOfPosition));
            _result.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl(_cursor.getString(_cursorIndexOfPicHeadUrl));
            _result.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay(_cursor.getString(_cursorIndexOfBirthday));
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedDate));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Without this check a NULL age would be read as 0.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName(_cursor.getString(_cursorIndexOfChName));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // A Single must emit a value or an error. No matching row, including the case of a null
          // userId, fails with EmptyResultSetException, and the message includes the SQL text.
          // Callers that treat "not found" as normal must handle this error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed before the exception above reaches the subscriber.
          _cursor.close();
        }
      }

      // Kept alive as long as the callable so that every re-subscription can rerun the same bound
      // statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<ErpUser> findByUserIdAsFlowable(String userId) {
    final String _sql = "SELECT * FROM erp_user WHERE user_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The query reruns whenever erp_user is invalidated by a write through this database; writes
    // to other tables do not trigger it. Every rerun emits the current row again, even if its
    // values did not change.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
        // The query runs on every invalidation of erp_user, so this mapping can execute many times
        // for one subscription.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A renamed or dropped column throws here and ends the stream with an error rather than
          // skipping one emission.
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
          final int _cursorIndexOfDepartName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position_id");
          final int _cursorIndexOfPositionName = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name");
          final int _cursorIndexOfPositionPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "position_name_pinyin");
          final int _cursorIndexOfPicHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_picture_url");
          final int _cursorIndexOfDirectParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_parent_id");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
          final int _cursorIndexOfLastSelectedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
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
          final ErpUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId(_cursor.getString(_cursorIndexOfPosition));
            _result.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl(_cursor.getString(_cursorIndexOfPicHeadUrl));
            _result.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay(_cursor.getString(_cursorIndexOfBirthday));
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedDate));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Without this check a NULL age would be read as 0.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName(_cursor.getString(_cursorIndexOfChName));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            // A null result is not emitted, because RxRoom wraps each run in a Maybe. While the
            // row is absent the stream stays silent, and it emits again once a matching row is
            // written.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must outlive every rerun triggered by table changes, so it is released only
      // when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
