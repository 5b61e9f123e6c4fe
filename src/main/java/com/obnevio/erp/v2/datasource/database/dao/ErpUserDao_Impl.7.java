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

/*
 * Reactive query methods that read erp_user rows by center id and map each
 * row to an ErpUser, returned as a Single, a Maybe or a Flowable.
 */
public final class ErpUserDao_Impl implements ErpUserDao {

  private final RoomDatabase __db;

  /**
   * Returns every erp_user row whose center_id equals centerId, read once per subscription. The
   * argument is bound here, when the method is called, so each returned Single carries its own
   * bound statement.
   */
  @Override
  public Single<List<ErpUser>> searchByCenterIdAsSingle(final String centerId) {
    // A null centerId is bound as SQL NULL, and "= NULL" is never true in SQLite. A null argument
    // therefore yields an empty list, not the rows whose center_id is null.
    final String _sql = "SELECT * FROM erp_user WHERE center_id = ?";
    // Takes a statement from Room's shared pool with room for one argument. It has to be handed
    // back with release(), which happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based, matching the single "?" in the query.
    int _argIndex = 1;
    if (centerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, centerId);
    }
    // createSingle runs the callable on each subscription. The callable never returns null, so a
    // subscriber gets either the list or the exception thrown while reading.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // false leaves the cursor uncopied, and null passes no cancellation signal, so a read
        // cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // All reading sits inside try so the cursor is closed even when a column lookup or a
        // setter throws.
        try {
          // Column indexes are resolved once, before the loop, instead of per row.
          // getColumnIndexOrThrow fails the whole query if a column is absent, so a renamed column
          // shows up as an error rather than as default field values.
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
          // Sizing the list by getCount avoids regrowth. Zero matching rows leave an empty list,
          // never null.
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
            // Unlike age, this column and id, u_state and job_level get no isNull check, so
            // whatever the cursor returns for a NULL cell is stored as is.
            _item.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            // age is the only numeric column mapped to a nullable type. The isNull check keeps a
            // missing age as null instead of a number read from a NULL cell.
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
          // Closing in finally frees the cursor on every path. The pooled statement stays
          // acquired, because the same callable may run again.
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, not at the end of
      // call(). The bound query therefore stays usable for as long as the returned source can
      // still subscribe.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and row mapping as searchByCenterIdAsSingle, wrapped in a Maybe.
   */
  @Override
  public Maybe<List<ErpUser>> searchByCenterIdAsMaybe(final String centerId) {
    final String _sql = "SELECT * FROM erp_user WHERE center_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (centerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, centerId);
    }
    // Maybe.fromCallable completes empty only when the callable returns null. This callable always
    // returns a list, so "no rows" still arrives as a success holding an empty list, never as an
    // empty completion.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and row mapping as the Single variant, but the list is emitted again whenever
   * erp_user changes.
   */
  @Override
  public Flowable<List<ErpUser>> searchByCenterIdAsAsFlowable(final String centerId) {
    final String _sql = "SELECT * FROM erp_user WHERE center_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (centerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, centerId);
    }
    // Room watches the listed table and reruns the callable on every invalidation of erp_user,
    // including writes to rows of other center ids, so subscribers can see repeated equal lists.
    // false means the read is not wrapped in a transaction. Because the callable reruns, the
    // statement must stay bound and cannot be released after one read.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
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

      // The same release-on-finalize rule applies here. For the Flowable it also keeps the
      // statement alive across every rerun triggered by a table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
