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
 * DAO for the erp_user table. All three queries share the same SQL and the same row mapping, and
 * differ only in the reactive type they return. A change to the column mapping has to be made in
 * all three places.
 */
@SuppressWarnings("unchecked")
public final class ErpUserDao_Impl implements ErpUserDao {
  /**
   * Database that every query runs against. Each Callable passes it to DBUtil.query when it runs.
   */
  private final RoomDatabase __db;

  /**
   * Emits once with every user whose job_level is strictly below the argument. With 3, rows at
   * levels 1 and 2 come back but level 3 does not. No matching rows gives an empty list, not an
   * error.
   */
  @Override
  public Single<List<ErpUser>> searchByJobLevelAsSingleL(final int job_level) {
    // Strict less-than. Switching to <= would change which users every caller sees.
    final String _sql = "SELECT * FROM erp_user WHERE job_level < ?";
    // One bind slot, matching the single ? in the SQL. The statement comes from a shared pool and
    // is given back only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding, so the comparison with job_level is done on
    // integers.
    _statement.bindLong(_argIndex, job_level);
    // The query runs on each subscription, not here. Building the Single does no database work.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Nothing in call() releases the statement, so a second subscription to the same Single
        // can run it again with the same bound level.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even when a column lookup or a setter throws.
        try {
          // Column positions are looked up once per query, before the loop. Any missing column
          // name throws here and fails the whole emission, so no partial list is returned.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          // The username column feeds setUsername, although the index variable is called Name.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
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
          // The state is read from u_state, not from a column named state.
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "u_state");
          final int _cursorIndexOfJobLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "job_level");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Presized to the row count. Zero rows still give an empty list, which is returned.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ErpUser _item;
            _item = new ErpUser();
            final int _tmpId;
            // getInt yields 0 for a NULL column, so id, u_state and job_level cannot tell NULL
            // apart from zero.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            // getString returns null for a NULL column, so every String setter may receive null.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfName);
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
            final String _tmpCenterPinyin;
            _tmpCenterPinyin = _cursor.getString(_cursorIndexOfCenterPinYin);
            _item.setCenterPinYin(_tmpCenterPinyin);
            final String _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
            _item.setDepartmentId(_tmpDepartmentId);
            final String _tmpDepartmentName;
            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
            _item.setDepartmentName(_tmpDepartmentName);
            final String _tmpDepartmentName_pinyin;
            _tmpDepartmentName_pinyin = _cursor.getString(_cursorIndexOfDepartmentPinYin);
            _item.setDepartmentPinYin(_tmpDepartmentName_pinyin);
            final String _tmpPositionId;
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
            _item.setPositionId(_tmpPositionId);
            final String _tmpPositionName;
            _tmpPositionName = _cursor.getString(_cursorIndexOfPositionName);
            _item.setPositionName(_tmpPositionName);
            final String _tmpPositionName_pinyin;
            _tmpPositionName_pinyin = _cursor.getString(_cursorIndexOfPositionPinYin);
            _item.setPositionPinYin(_tmpPositionName_pinyin);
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
            // Read as a long, so NULL becomes 0. The last_update_time column below is read as text
            // instead.
            _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
            _item.setLastSelectedTime(_tmpLastSelectedTime);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final Integer _tmpAge;
            // Age is the only nullable number here. The isNull check keeps a NULL age as null
            // instead of the 0 that getInt would give.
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
            // Rows keep the cursor order. The SQL has no ORDER BY, so callers should not rely on
            // any particular ordering.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage collected, because it
      // must stay bound for every run of call(). Releasing it at the end of call() would let the
      // pool hand the same object to another query while this one can still run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query and mapping as the Single version. Because call() never returns null, this Maybe
   * always emits a list, possibly empty, or an error; it never completes without a value.
   */
  @Override
  public Maybe<List<ErpUser>> searchByJobLevelAsMaybeL(final int job_level) {
    final String _sql = "SELECT * FROM erp_user WHERE job_level < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, job_level);
    // Maybe.fromCallable runs call() on the subscribing thread, with no scheduler of its own.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Same mapping as the Single version. Keep both in step with the erp_user columns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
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
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfName);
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
            final String _tmpCenterPinyin;
            _tmpCenterPinyin = _cursor.getString(_cursorIndexOfCenterPinYin);
            _item.setCenterPinYin(_tmpCenterPinyin);
            final String _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
            _item.setDepartmentId(_tmpDepartmentId);
            final String _tmpDepartmentName;
            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
            _item.setDepartmentName(_tmpDepartmentName);
            final String _tmpDepartmentName_pinyin;
            _tmpDepartmentName_pinyin = _cursor.getString(_cursorIndexOfDepartmentPinYin);
            _item.setDepartmentPinYin(_tmpDepartmentName_pinyin);
            final String _tmpPositionId;
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
            _item.setPositionId(_tmpPositionId);
            final String _tmpPositionName;
            _tmpPositionName = _cursor.getString(_cursorIndexOfPositionName);
            _item.setPositionName(_tmpPositionName);
            final String _tmpPositionName_pinyin;
            _tmpPositionName_pinyin = _cursor.getString(_cursorIndexOfPositionPinYin);
            _item.setPositionPinYin(_tmpPositionName_pinyin);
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
            // Same NULL-preserving read of age as in the Single version.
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

      // Same deferred release of the pooled statement as in the Single version.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query, but it emits again whenever erp_user changes. A change to any row, even one above
   * the level cutoff, runs the whole query again.
   */
  @Override
  public Flowable<List<ErpUser>> searchByJobLevelAsAsFlowableL(final int job_level) {
    final String _sql = "SELECT * FROM erp_user WHERE job_level < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, job_level);
    // The table array names what triggers a new emission. A query that read other tables would
    // need them listed here, or it would miss their changes. The false argument means the query
    // does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // call() runs once per emission on the same bound statement, which is why the statement is
        // released only in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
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
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfName);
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
            final String _tmpCenterPinyin;
            _tmpCenterPinyin = _cursor.getString(_cursorIndexOfCenterPinYin);
            _item.setCenterPinYin(_tmpCenterPinyin);
            final String _tmpDepartmentId;
            _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
            _item.setDepartmentId(_tmpDepartmentId);
            final String _tmpDepartmentName;
            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
            _item.setDepartmentName(_tmpDepartmentName);
            final String _tmpDepartmentName_pinyin;
            _tmpDepartmentName_pinyin = _cursor.getString(_cursorIndexOfDepartmentPinYin);
            _item.setDepartmentPinYin(_tmpDepartmentName_pinyin);
            final String _tmpPositionId;
            _tmpPositionId = _cursor.getString(_cursorIndexOfPositionId);
            _item.setPositionId(_tmpPositionId);
            final String _tmpPositionName;
            _tmpPositionName = _cursor.getString(_cursorIndexOfPositionName);
            _item.setPositionName(_tmpPositionName);
            final String _tmpPositionName_pinyin;
            _tmpPositionName_pinyin = _cursor.getString(_cursorIndexOfPositionPinYin);
            _item.setPositionPinYin(_tmpPositionName_pinyin);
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
            // Same NULL-preserving read of age as in the other two methods.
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

      // Released only when the Flowable's Callable is collected. While the stream is subscribed,
      // the statement is still in use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
