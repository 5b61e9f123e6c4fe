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

// Room-backed implementation of ErpUserDao. The methods below select users whose job level
// is at most the given value and return them as Single, Maybe and Flowable.
@SuppressWarnings({"unchecked", "deprecation"})
public final class ErpUserDao_Impl implements ErpUserDao {
  // Every query runs against this database. The Flowable variant also listens to it for table
  // changes.
  private final RoomDatabase __db;

  // Returns every user whose job_level is at most the argument. For example, 3 matches rows at
  // levels 3, 2, 1 and anything lower. Rows with a NULL job_level never match, because a
  // comparison with NULL is not true in SQLite. The statement is built and bound once here, but
  // the query runs only on subscription and again on every further subscription.
  @Override
  public Single<List<ErpUser>> searchByJobLevelAsSingleLE(int job_level) {
    // There is no ORDER BY, so the order of users in the list is whatever SQLite returns and must
    // not be relied on.
    final String _sql = "SELECT * FROM erp_user WHERE job_level <= ?";
    // The statement comes from a shared pool and is sized for one argument. It stays bound until
    // the callable below is finalized, so it can serve repeated subscriptions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite bind indexes start at 1, so 1 is the single "?" above. The int widens to long with no
    // loss.
    _statement.bindLong(_argIndex, job_level);
    // call never returns null, so the Single always succeeds, with an empty list when no row
    // matches. A query or mapping failure arrives as an error instead.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // false means the cursor is not copied into memory first, and null means the query cannot
        // be cancelled. The cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so the column order of SELECT * does not
          // matter. A missing column throws IllegalArgumentException here, before any row is read,
          // so renaming a column of erp_user without updating these names breaks every call.
          // Several names differ from the setter they feed: username_pinyin goes to setNamePinYin,
          // last_update_time to setUpdateTime and u_state to setState.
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
          // The list is presized to the row count so it does not grow while filling.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          // Each row builds a fresh ErpUser, so entries in the returned list never share an
          // instance.
          while (_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            final int _tmpId;
            // getInt and getLong give 0 for NULL, so a NULL id, last_selected_time or u_state
            // arrives as 0 and cannot be told apart from a stored 0.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            // getString returns null for a NULL column, so any String field of the item may be
            // null.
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
            // last_update_time is read as text while last_selected_time is read as a long, so the
            // two times reach ErpUser as different types.
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final Integer _tmpAge;
            // Age is the only number that keeps NULL. Without this check getInt would turn a NULL
            // age into 0.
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
            // Every returned item has a job level no greater than the argument, as the WHERE
            // clause keeps.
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
          // Closing in finally frees the cursor even when a column lookup or a setter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      // The pooled statement is handed back only when this callable is garbage collected. The
      // Single can be subscribed any number of times, and each run needs the same bound statement.
      // Releasing it after the first run would let the pool give it to another query while this
      // one still uses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query, bound argument and row mapping as the Single variant, delivered as a Maybe. call
  // never returns null, so the Maybe always emits a list, empty when nothing matches, and never
  // completes without a value.
  @Override
  public Maybe<List<ErpUser>> searchByJobLevelAsMaybeLE(int job_level) {
    final String _sql = "SELECT * FROM erp_user WHERE job_level <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, job_level);
    // The query runs at each subscription on the thread that subscribes, unless the caller moves
    // it with subscribeOn.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // The row mapping is the same in all three methods. A change to a column name or type has
        // to be made in each of them alike.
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
        _statement.release();
      }
    });
  }

  // Emits the matching users once on subscription, then again as a new full list whenever erp_user
  // is changed through this database. The inclusive bound and NULL handling are the same as in the
  // Single variant.
  @Override
  public Flowable<List<ErpUser>> searchByJobLevelAsAsFlowableLE(int job_level) {
    final String _sql = "SELECT * FROM erp_user WHERE job_level <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, job_level);
    // Only erp_user is watched, so changes to other tables never cause a new emission. false runs
    // each re-query outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // This callable runs again on every invalidation and reuses the one bound statement. The
        // job level cannot change for the life of the Flowable; a different level needs a new
        // call.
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

      // The statement must outlive every re-query, so it goes back to the pool only when the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
