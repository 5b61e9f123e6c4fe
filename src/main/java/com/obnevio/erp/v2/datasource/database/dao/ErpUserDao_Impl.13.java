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

/**
 * Room implementation of ErpUserDao. The three methods run the same fuzzy search over erp_user and
 * differ only in the reactive type they return: a one-shot Single, a one-shot Maybe, and a
 * Flowable that emits again whenever the table changes.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  private final RoomDatabase __db;

  @Override
  public Single<List<ErpUser>> fuzzySearchAsSingle(final String keyword) {
    // The keyword is matched exactly as given, with no wildcards added. Callers who want substring
    // matches must include % themselves, as in "%zh%". Without a wildcard, LIKE acts as an
    // equality test that ignores ASCII case. Rows whose username_pinyin is NULL sort first.
    final String _sql = "SELECT * FROM erp_user WHERE (user_id LIKE ? OR username LIKE ? OR username_pinyin LIKE ?) ORDER BY username_pinyin";
    // The count 3 must equal the number of placeholders. All three get the same keyword, so a
    // change to the WHERE clause means changing this count and the bind steps below together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null keyword binds SQL NULL. NULL LIKE anything yields NULL, never true, so a null search
    // returns an empty list rather than every row.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The callable never returns null, so the Single always succeeds with a list, empty when
    // nothing matches, and fails only if the query or the row mapping throws. No scheduler is
    // applied here, so the query runs on the subscribing thread.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once per query, before the loop. A column missing from
          // the result makes this throw before any row is read, so renaming a column in ErpUser
          // needs the matching name here and in the other two methods.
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
          // Field and column names differ in places: last_update_time feeds setUpdateTime, u_state
          // feeds setState and username_pinyin feeds setNamePinYin. Search by column name when
          // renaming.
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
          // Sized from the row count so the list does not grow while it fills. An empty cursor
          // gives an empty list, never null.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          // Every mapped field of each new ErpUser is set from the row, and a NULL text column is
          // stored as null.
          while (_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            final int _tmpId;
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
            // Age is the only nullable number here, and getInt would turn a NULL age into 0, so
            // this check keeps an unknown age distinct from zero. The int columns id, u_state and
            // job_level and the long last_selected_time have no such check and read NULL as 0.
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
          // Closed in finally so that a failure while mapping a row still frees the cursor. The
          // statement is not released here; that happens in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, not after the
        // query. A resubscribed Single runs call() again and needs the same bound statement each
        // time.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<ErpUser>> fuzzySearchAsMaybe(final String keyword) {
    // Same SQL and binding as fuzzySearchAsSingle. Keep the three copies identical when editing
    // the query, or the variants will return different rows for the same keyword.
    final String _sql = "SELECT * FROM erp_user WHERE (user_id LIKE ? OR username LIKE ? OR username_pinyin LIKE ?) ORDER BY username_pinyin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Maybe.fromCallable completes without a value only when the callable returns null, which this
    // one never does. An unmatched search therefore arrives as a success carrying an empty list.
    // No scheduler is applied, so the query runs on the subscribing thread.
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
          while (_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            final int _tmpId;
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
            // As in fuzzySearchAsSingle, this check keeps a NULL age from becoming 0.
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalization rather than in call(), since every subscription to the Maybe
        // reruns the query with this one statement. Releasing it after the first query would leave
        // later subscriptions without their bound keyword.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<ErpUser>> fuzzySearchAsFlowable(final String keyword) {
    // Same SQL and binding as the other two methods. The binding happens once, so every re-query
    // of the stream uses the keyword given here.
    final String _sql = "SELECT * FROM erp_user WHERE (user_id LIKE ? OR username LIKE ? OR username_pinyin LIKE ?) ORDER BY username_pinyin";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The table array decides when the query reruns. A write to erp_user emits a fresh list, while
    // writes to tables not named here do not. If the query ever reads another table, that table
    // must be added here. The false argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // This runs once at subscription and again after each change to erp_user, each time
        // reading the whole matching set rather than only the changed rows.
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
          while (_cursor.moveToNext()) {
            // Each emission builds a new list of new ErpUser objects. Lists handed out by earlier
            // emissions are never changed by later ones.
            final ErpUser _item;
            _item = new ErpUser();
            final int _tmpId;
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
            // Same null handling for age as the other two methods.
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The Flowable reruns call() on every change to erp_user, so the statement must stay bound
        // for the life of the stream. It goes back to the pool only once the callable is
        // collected.
        _statement.release();
      }
    });
  }

}
