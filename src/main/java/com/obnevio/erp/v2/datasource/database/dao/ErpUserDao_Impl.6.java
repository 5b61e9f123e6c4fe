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
 * ErpUserDao backed by the Room database in __db. The three finders run the same "user_id IN
 * (...)" query over erp_user and differ only in the RxJava type that delivers the rows.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
  private final RoomDatabase __db;

  @Override
  public Single<List<ErpUser>> findByUserIdsAsSingle(List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE user_id IN (");
    final int _inputSize = userIds.size();
    // Adds one "?" per element. For example, three ids give "IN (?,?,?)" with three bind slots. An
    // empty list gives zero placeholders and zero bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This count must equal the number of placeholders appended above, because acquire sizes the
    // bind slots from it. Three ids give three slots, bound at indices 1 through 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    // Binding happens now, while the method runs, not on subscription. Changing the userIds list
    // afterwards does not change what any later subscription queries.
    for (String _item : userIds) {
      // A null id is bound as SQL NULL. "user_id IN (NULL)" is never true, so a null element adds
      // no rows. Duplicate ids also add no extra rows, since each row is tested once for
      // membership. Result order follows the cursor, not the order of userIds.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // call() always returns a non-null list, empty when no row matches, so subscribers get that
    // list rather than a missing value.
    return RxRoom.createSingle(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // false asks Room not to copy the cursor, and null passes no cancellation signal. The
        // cursor is read directly and closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Columns are looked up by name once, before the row loop. This way the mapping does not
        // depend on the column order that SELECT * returns.
        try {
          // getColumnIndexOrThrow throws when a column is absent. A table without any of these
          // names, such as "u_state" or "company", makes call() fail instead of returning partial
          // users.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          // Some column names differ from the setter they feed. "username_pinyin" feeds
          // setNamePinYin, "department_name_pinyin" feeds setDepartmentPinYin, "last_update_time"
          // feeds setUpdateTime, and "u_state" feeds setState. Renaming either side needs both
          // updated.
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
          // Sized from the row count so adding every row needs no regrowth.
          final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ErpUser _item;
            // Each row gets a new ErpUser, so the list never shares instances between rows.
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
            // last_selected_time is read as a long, while last_update_time is read as a String.
            // The two time fields are stored differently.
            _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
            _item.setLastSelectedTime(_tmpLastSelectedTime);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final Integer _tmpAge;
            // Age is the only nullable Integer read here. The isNull check keeps a NULL column as
            // null, which getInt cannot express. The int and long fields (id, u_state, job_level,
            // last_selected_time) are read without such a check.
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
          // Closing in finally frees the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releasing hands the pooled statement back to Room for reuse. It runs only when this
        // Callable is garbage collected, so the same bound statement serves every call() until
        // then.
        _statement.release();
      }
    });
  }

  /**
   * Same query, binding and row mapping as findByUserIdsAsSingle, delivered through a Maybe.
   */
  @Override
  public Maybe<List<ErpUser>> findByUserIdsAsMaybe(List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE user_id IN (");
    // See findByUserIdsAsSingle: one placeholder per id, an empty list gives none, and null ids
    // bind as SQL NULL and match nothing.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement is bound once here and reused by each subscription through the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Maybe.fromCallable completes empty only when the Callable returns null. Because call()
    // always returns a list, this Maybe emits a list, possibly empty, and never completes without
    // a value.
    return Maybe.fromCallable(new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Same cursor handling as in findByUserIdsAsSingle. The cursor is not copied, gets no
        // cancellation signal, and is closed in finally.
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
            // A NULL age stays null instead of being read through getInt.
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
        // Same lifetime as in findByUserIdsAsSingle. The statement is handed back only when this
        // Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Same query, binding and row mapping as findByUserIdsAsSingle, but the result is kept live for
   * as long as the Flowable is subscribed.
   */
  @Override
  public Flowable<List<ErpUser>> findByUserIdsAsFlowable(List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_user WHERE user_id IN (");
    // See findByUserIdsAsSingle: one placeholder per id, an empty list gives none, and null ids
    // bind as SQL NULL and match nothing.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Bound once here, then re-executed on every invalidation of erp_user. Each emission therefore
    // uses the ids that were in the list when this method ran.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The Flowable re-runs call() and emits a fresh list each time Room reports the erp_user table
    // as changed. Changes to other tables never trigger a re-query. The false argument means the
    // query does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
      @Override
      public List<ErpUser> call() throws Exception {
        // Runs on every emission. Each run opens and closes its own cursor over the same bound
        // statement.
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
          // Each emission builds a new list. Earlier emitted lists are not modified.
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
            // A NULL age stays null instead of being read through getInt.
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
        // Same lifetime as in findByUserIdsAsSingle. The statement stays bound for all re-queries
        // until this Callable is collected.
        _statement.release();
      }
    });
  }
}
