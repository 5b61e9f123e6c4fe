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
 * Generated DAO implementation for the ErpUser table. These queries fetch the most recently
 * updated user as a Single, a Maybe and a Flowable.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErpUserDao_Impl implements ErpUserDao {
  private final RoomDatabase __db;

  // Emits the row with the greatest last_update_time, or fails when the table is empty. The query
  // runs each time the Single is subscribed, not when this method is called.
  @Override
  public Single<ErpUser> findLastUpdateItemAsSingle() {
    // last_update_time is read back as a String. If it is stored as text, ORDER BY compares it
    // character by character, so only fixed-width values sort newest first; for example "9" ranks
    // above "10" in DESC. Rows tied on this column come back in no defined order, and LIMIT 1
    // keeps one of them.
    final String _sql = "SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1";
    // There are no bind arguments. Every run of the callable below shares this statement, so it
    // must stay acquired until the callable itself is discarded.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs the callable again, so every subscriber sees the row as it stands at
    // its own subscription time.
    return RxRoom.createSingle(new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed. This callable owns the cursor and must close it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved before moving to the first row, so a missing column throws
          // IllegalArgumentException even when the table is empty.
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
          final ErpUser _result;
          // LIMIT 1 yields at most one row, so moveToFirst returning false is the only empty case.
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            // Non-null int columns are read with getInt directly, so a NULL in id, u_state or
            // job_level would come back as 0.
            _result.setId((int)_cursor.getInt(_cursorIndexOfId));
            _result.setUserId((String)_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername((String)_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin((String)_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId((String)_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone((String)_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId((String)_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName((String)_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin((String)_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId((String)_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName((String)_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin((String)_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId((String)_cursor.getString(_cursorIndexOfPositionId));
            _result.setPositionName((String)_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin((String)_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl((String)_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _result.setDirectParentId((String)_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay((String)_cursor.getString(_cursorIndexOfBirthDay));
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _result.setUpdateTime((String)_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex((String)_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // Age is nullable, so NULL is checked first. Calling getInt alone would turn a missing
            // age into 0.
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId((String)_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName((String)_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id((String)_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName((String)_cursor.getString(_cursorIndexOfChName));
            _result.setState((int)_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel((int)_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName((String)_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany((String)_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          if (_result == null) {
            // A Single cannot complete without a value, so an empty table becomes an error that
            // subscribers must handle in onError.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is only returned when the callable is garbage collected, because
        // re-subscribing runs call() again with the same statement. Releasing it at the end of
        // call() would let the pool reuse it for another query while this one can still run.
        _statement.release();
      }
    });
  }

  // Same query and mapping as the Single version, but an empty table ends in completion without a
  // value instead of an error.
  @Override
  public Maybe<ErpUser> findLastUpdateItemAsMaybe() {
    final String _sql = "SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs the callable on each subscription, so the query sees the table as it
    // is at that moment.
    return Maybe.fromCallable(new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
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
          final ErpUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            _result.setId((int)_cursor.getInt(_cursorIndexOfId));
            _result.setUserId((String)_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername((String)_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin((String)_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId((String)_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone((String)_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId((String)_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName((String)_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin((String)_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId((String)_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName((String)_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin((String)_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId((String)_cursor.getString(_cursorIndexOfPositionId));
            _result.setPositionName((String)_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin((String)_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl((String)_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _result.setDirectParentId((String)_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay((String)_cursor.getString(_cursorIndexOfBirthDay));
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _result.setUpdateTime((String)_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex((String)_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId((String)_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName((String)_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id((String)_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName((String)_cursor.getString(_cursorIndexOfChName));
            _result.setState((int)_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel((int)_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName((String)_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany((String)_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // Returning null is allowed here because Maybe.fromCallable treats null as an empty
          // completion.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Re-runs the query whenever Room reports a change to erp_user and emits the newest row each
  // time.
  @Override
  public Flowable<ErpUser> findLastUpdateItemAsFlowable() {
    final String _sql = "SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides which writes trigger a re-query, so a query that also read another
    // table would need that table added here. false means the query is not wrapped in a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<ErpUser>() {
      @Override
      public ErpUser call() throws Exception {
        // This runs once on subscription and again after every invalidation of erp_user, reusing
        // the same statement each time.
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
          final ErpUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ErpUser();
            _result.setId((int)_cursor.getInt(_cursorIndexOfId));
            _result.setUserId((String)_cursor.getString(_cursorIndexOfUserId));
            _result.setUsername((String)_cursor.getString(_cursorIndexOfUsername));
            _result.setNamePinYin((String)_cursor.getString(_cursorIndexOfNamePinYin));
            _result.setBranchId((String)_cursor.getString(_cursorIndexOfBranchId));
            _result.setTelephone((String)_cursor.getString(_cursorIndexOfTelephone));
            _result.setCenterId((String)_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName((String)_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin((String)_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId((String)_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName((String)_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin((String)_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setPositionId((String)_cursor.getString(_cursorIndexOfPositionId));
            _result.setPositionName((String)_cursor.getString(_cursorIndexOfPositionName));
            _result.setPositionPinYin((String)_cursor.getString(_cursorIndexOfPositionPinYin));
            _result.setHeadPictureUrl((String)_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _result.setDirectParentId((String)_cursor.getString(_cursorIndexOfDirectParentId));
            _result.setBirthDay((String)_cursor.getString(_cursorIndexOfBirthDay));
            _result.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _result.setUpdateTime((String)_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setSex((String)_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _result.setAge(_tmpAge);
            _result.setPostId((String)_cursor.getString(_cursorIndexOfPostId));
            _result.setPostName((String)_cursor.getString(_cursorIndexOfPostName));
            _result.setMd5Id((String)_cursor.getString(_cursorIndexOfMd5Id));
            _result.setChName((String)_cursor.getString(_cursorIndexOfChName));
            _result.setState((int)_cursor.getInt(_cursorIndexOfState));
            _result.setJobLevel((int)_cursor.getInt(_cursorIndexOfJobLevel));
            _result.setCompanyName((String)_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany((String)_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // RxRoom drops a null result rather than emitting it. While the table is empty,
          // subscribers receive nothing and the stream stays open.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
