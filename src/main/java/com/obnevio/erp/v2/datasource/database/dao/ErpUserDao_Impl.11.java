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
 * Room DAO for the erp_user table. Each query is offered as a Single, a Maybe and a Flowable, and
 * all three turn a row into an ErpUser the same way. A change to the entity's columns must be made
 * in all three mappings.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  /**
   * The database that each Callable queries when it runs. The Callables read it at subscription
   * time, not when the query method is called.
   */
  private final RoomDatabase __db;

  /**
   * Returns users whose job_level is strictly greater than level. The database is read once per
   * subscription, and the result is the full list, which may be empty.
   */
  @Override
  public Single<List<ErpUser>> searchByJobLevelAsSingleO(final int level) {
    // The comparison is strict, so the given level is excluded. For example, level 3 returns rows
    // with job level 4 or 5, but not 3. Using >= would change every caller's result.
    final String _sql = "SELECT * FROM erp_user WHERE job_level > ?";
    // Takes a pooled statement with one bind slot, to match the single placeholder. The statement
    // is not returned to the pool here. It is released in the Callable's finalize, so every
    // subscription to the returned Single reuses this one bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite bind indexes start at 1. The int is widened to a long, so any int value binds
    // exactly. The argument is bound once, now, so re-subscribing always queries with this same
    // level.
    _statement.bindLong(_argIndex, level);
    // An empty result still succeeds with an empty list, because the Callable never returns null.
    // Errors from the query or from the column lookups reach the subscriber as onError.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // The cursor is not copied into memory first, and there is no cancellation signal. A
        // running query cannot be cancelled through this call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and not for every row.
          // If a column is missing, for example after it is renamed in the schema, this throws on
          // the first query instead of reading the wrong column.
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
          // The database column is u_state, but it fills the state field. Several other columns
          // are named differently from their fields as well (username_pinyin, last_update_time,
          // department_name_pinyin). Renaming either side breaks this lookup.
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "u_state");
          final int _cursorIndexOfJobLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "job_level");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // The list is presized to the cursor's row count, so filling it never grows the backing
          // array. With zero rows it stays empty and is returned as it is.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          // Rows are read in the order the cursor returns them. The SQL has no ORDER BY, so
          // callers must not depend on any particular order.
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
            // Age is the only column checked for NULL, so a NULL age becomes a null Integer. The
            // int and long columns (id, last_selected_time, u_state, job_level) have no such
            // check, so a NULL in them cannot come through as null.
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
            // The state is read as a plain int. Whatever the column holds is passed straight to
            // setState, without checking it against a range.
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

      // The pooled statement goes back only when this Callable is garbage collected. It has to
      // stay alive for as long as the Rx source can still run the query, and releasing it sooner
      // would let the pool hand it to another query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and mapping as the Single variant. Because the list is never null, this Maybe
   * always either succeeds (possibly with an empty list) or errors. It never completes empty.
   */
  @Override
  public Maybe<List<ErpUser>> searchByJobLevelAsMaybeO(final int level) {
    // Strictly greater than level, matching the other two variants. Keep the three SQL strings
    // identical, or the variants will disagree.
    final String _sql = "SELECT * FROM erp_user WHERE job_level > ?";
    // One bind slot, held until the Callable below is collected. It is shared by every
    // subscription to this Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    // Uses plain Maybe.fromCallable, so the query runs on whatever scheduler the subscriber
    // supplies. Nothing here moves it off the calling thread.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Same non-copying query as the other variants. The cursor is closed in the finally block
        // below.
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
          // The capacity comes from the row count, so an empty table gives an empty, non-null
          // list.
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
            // A NULL age maps to null. Every other numeric column is read without a NULL check.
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

      // Releases the shared statement once this Callable is no longer reachable. Until then, the
      // statement stays bound to this query's level.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the matching users and then emits again each time erp_user changes. Every emission is a
   * new, freshly built list, which may be empty.
   */
  @Override
  public Flowable<List<ErpUser>> searchByJobLevelAsAsFlowableO(final int level) {
    // Strict comparison, the same as the Single and Maybe variants. The bound level is fixed for
    // the life of the returned Flowable.
    final String _sql = "SELECT * FROM erp_user WHERE job_level > ?";
    // The statement is reused for every re-run the Flowable triggers. This is why it is released
    // only in finalize and not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    // Only invalidations of erp_user cause a re-query, so writes to other tables do not refresh
    // this stream. If the SQL is changed to read another table, that table must be added to this
    // array, or the stream will go stale. The false flag means the re-query does not run inside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement, and each cursor is closed in
        // the finally block below.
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
          // Each emission gets a new list sized to that run's row count. Earlier lists are never
          // changed afterwards.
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
            // A NULL age maps to null. The other numeric columns are read without a NULL check.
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

      // The statement stays bound and out of the pool for as long as this Callable is reachable,
      // which covers every re-run the Flowable may still make.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
