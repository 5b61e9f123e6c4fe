package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.yx.designdeduction.datasource.database.entities.ErpUser;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of ErpUserDao that reads rows of the erp_user table through __db. The
 * three lookups below run the same query with the same column mapping and differ only in the
 * RxJava type they return.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  private final RoomDatabase __db;

  /**
   * Loads every erp_user row whose id is in ids, as a Single. The list may be empty but is never
   * null, so the Single always succeeds with a list unless the query or the mapping throws.
   */
  @Override
  public Single<List<ErpUser>> findByIdsAsSingle(final List<Long> ids) {
    // The SQL text depends on ids.size(), so it is built per call rather than kept as a constant.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE id IN (");
    // Each id takes exactly one "?" placeholder. For example, ids [3, 3, null, 7] gives "SELECT *
    // FROM erp_user WHERE id IN (?,?,?,?)" with 4 arguments. Because each id is one bound
    // parameter, very long lists are limited by SQLite's host-parameter limit.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, or binding by index would fall out of
    // range.
    final int _argCount = 0 + _inputSize;
    // The statement comes from Room's shared pool and is returned to it only in finalize() below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes are 1-based.
    int _argIndex = 1;
    // Values are bound now, when the method is called, so later changes to ids do not affect the
    // query. Duplicate ids still match a row only once. Without ORDER BY, rows come back in no
    // guaranteed order, not in the order of ids.
    for (Long _item : ids) {
      // A null id is bound as SQL NULL. "id IN (NULL)" never compares true, so a null id matches
      // nothing rather than failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs only when the Single is subscribed, and again on each new subscription.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // The cursor must be closed on every path. The finally block closes it even when a column
        // lookup or a setter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query, not once per row. getColumnIndexOrThrow
          // throws if any of these columns is missing, so the table must contain every column
          // named here.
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
          // The count only pre-sizes the list. A result with no rows yields an empty list, not
          // null.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item_1 = new ErpUser();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item_1.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item_1.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item_1.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item_1.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item_1.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item_1.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item_1.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item_1.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item_1.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _item_1.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setSex(_cursor.getString(_cursorIndexOfSex));
            // Age is the only field checked for NULL, so a stored NULL age stays null in ErpUser
            // instead of being read through getInt. Other numeric columns such as u_state and
            // job_level are read with getInt directly.
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item_1.setAge(_tmpAge);
            _item_1.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item_1.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item_1.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item_1.setChName(_cursor.getString(_cursorIndexOfChName));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
            _item_1.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item_1.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item_1.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is collected. As long as the
      // returned stream is referenced, the statement stays out of the pool and can be re-run with
      // the same bound values.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same lookup as findByIdsAsSingle, but returned as a Maybe. Since the callable never returns
   * null, this Maybe always emits a list, possibly empty, and never completes without a value.
   */
  @Override
  public Maybe<List<ErpUser>> findByIdsAsMaybe(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Maybe.fromCallable runs the query on each subscription. It runs on whatever scheduler the
    // subscriber chooses, because nothing here moves the work off the calling thread.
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
            final ErpUser _item_1 = new ErpUser();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item_1.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item_1.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item_1.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item_1.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item_1.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item_1.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item_1.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item_1.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item_1.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _item_1.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item_1.setAge(_tmpAge);
            _item_1.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item_1.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item_1.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item_1.setChName(_cursor.getString(_cursorIndexOfChName));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
            _item_1.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item_1.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item_1.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item_1);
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
   * Same lookup as findByIdsAsSingle, but returned as a Flowable. It emits the current matching
   * rows and emits again after writes to erp_user, each time re-running the same statement with
   * the ids bound when this method was called.
   */
  @Override
  public Flowable<List<ErpUser>> findByIdsAsFlowable(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only erp_user is observed, so changes to other tables never cause a new emission. The false
    // flag means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // This body may run many times over the life of one subscription. Each run opens and
        // closes its own cursor, while the bound statement is shared across runs.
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
          // A fresh list is built for every emission, so lists already emitted are not changed by
          // later ones.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item_1 = new ErpUser();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setUserId(_cursor.getString(_cursorIndexOfUserId));
            _item_1.setUsername(_cursor.getString(_cursorIndexOfUsername));
            _item_1.setNamePinYin(_cursor.getString(_cursorIndexOfNamePinYin));
            _item_1.setBranchId(_cursor.getString(_cursorIndexOfBranchId));
            _item_1.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
            _item_1.setPositionName(_cursor.getString(_cursorIndexOfPositionName));
            _item_1.setPositionPinYin(_cursor.getString(_cursorIndexOfPositionPinYin));
            _item_1.setHeadPictureUrl(_cursor.getString(_cursorIndexOfHeadPictureUrl));
            _item_1.setDirectParentId(_cursor.getString(_cursorIndexOfDirectParentId));
            _item_1.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _item_1.setLastSelectedTime(_cursor.getLong(_cursorIndexOfLastSelectedTime));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setSex(_cursor.getString(_cursorIndexOfSex));
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item_1.setAge(_tmpAge);
            _item_1.setPostId(_cursor.getString(_cursorIndexOfPostId));
            _item_1.setPostName(_cursor.getString(_cursorIndexOfPostName));
            _item_1.setMd5Id(_cursor.getString(_cursorIndexOfMd5Id));
            _item_1.setChName(_cursor.getString(_cursorIndexOfChName));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
            _item_1.setJobLevel(_cursor.getInt(_cursorIndexOfJobLevel));
            _item_1.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item_1.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item_1);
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
}
