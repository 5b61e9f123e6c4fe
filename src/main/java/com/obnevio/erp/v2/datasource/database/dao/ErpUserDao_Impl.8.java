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
 * Room DAO implementation for the erp_user table. It offers the same department query in three
 * reactive shapes. All three copy the same SQL and the same row-to-ErpUser mapping, so a column
 * added to or renamed in the table must be changed in all three bodies.
 */
public final class ErpUserDao_Impl implements ErpUserDao {
    /**
     * Every query goes through this database. For the Flowable variant, its invalidation tracker
     * also decides when the query runs again.
     */
    private final RoomDatabase __db;

    /**
     * Emits exactly one list of the users whose department_id equals the argument. The list is
     * empty, not an error, when nothing matches.
     */
    @Override
    public Single<List<ErpUser>> searchByDepartmentIdAsSingle(String departmentId) {
        // SELECT * ties the result to the table's current column set. The column lookups below
        // fail if any expected column is missing.
        final String _sql = "SELECT * FROM erp_user WHERE department_id = ?";
        // The statement comes from Room's shared pool and holds one bind slot. It is bound once,
        // here, so every run of the callable below uses the same department id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. "department_id = NULL" is never true in SQLite, so a
        // null argument yields an empty list rather than the users with no department.
        if (departmentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, departmentId);
        }
        // Room's Single fails with EmptyResultSetException only when the callable returns null.
        // This callable always returns a list, so an empty result still arrives as a successful,
        // empty list. No scheduler is applied here; the query runs on whatever thread subscribes.
        return RxRoom.createSingle(new Callable<List<ErpUser>>() {
            @Override
            public List<ErpUser> call() throws Exception {
                // The cursor is not copied into memory (false) and has no cancellation signal
                // (null). Rows are read straight from the live cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                // The finally block closes the cursor even when a column lookup or a setter
                // throws, so a failed mapping does not leak it.
                try {
                    // Column positions are looked up once per query, not once per row. A missing
                    // column throws IllegalArgumentException, which the stream delivers as an
                    // error.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    // Column names do not always match the setter names. username_pinyin feeds
                    // setNamePinYin, department_name_pinyin feeds setDepartmentPinYin,
                    // last_update_time feeds setUpdateTime, and u_state feeds setState. Renaming
                    // either side needs both updated.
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
                    // getCount() walks the whole result to size the list, so the ArrayList never
                    // grows while rows are added. For zero rows it starts at capacity 0 and the
                    // loop body never runs.
                    final List<ErpUser> _result = new ArrayList<ErpUser>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ErpUser _item;
                        _item = new ErpUser();
                        final int _tmpId;
                        // Android's getInt returns 0 for a NULL column. A row with a NULL id
                        // therefore maps to id 0, not to an error.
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
                        // getLong also returns 0 for NULL, so a user never selected reads as
                        // last-selected time 0.
                        _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
                        _item.setLastSelectedTime(_tmpLastSelectedTime);
                        final String _tmpUpdateTime;
                        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                        _item.setUpdateTime(_tmpUpdateTime);
                        final String _tmpSex;
                        _tmpSex = _cursor.getString(_cursorIndexOfSex);
                        _item.setSex(_tmpSex);
                        // Age is the one nullable numeric field. isNull is checked first because
                        // getInt alone would turn a missing age into 0, which could not be told
                        // apart from a real age of 0.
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
                        // State and job level are primitive ints, so NULL in u_state or job_level
                        // becomes 0 here.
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
                        // Rows are added in cursor order. The query has no ORDER BY, so that order
                        // is whatever SQLite returns.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor ends this run only. The statement stays bound and can be
                    // run again by the same callable.
                    _cursor.close();
                }
            }

            // The pooled statement goes back to the pool only when this callable is
            // garbage-collected, not when the query finishes. Until then, every re-subscription
            // reuses the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Maybe form of the same department query. Keep its SQL and mapping in step with the Single
     * and Flowable forms.
     */
    @Override
    public Maybe<List<ErpUser>> searchByDepartmentIdAsMaybe(String departmentId) {
        final String _sql = "SELECT * FROM erp_user WHERE department_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (departmentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, departmentId);
        }
        // Maybe.fromCallable completes empty only when the callable returns null. Because a list
        // is always returned, this Maybe always succeeds with a list, possibly empty, and never
        // completes without a value. It runs on the subscribing thread.
        return Maybe.fromCallable(new Callable<List<ErpUser>>() {
            @Override
            public List<ErpUser> call() throws Exception {
                // Same uncopied cursor read as the Single form. The finally block below closes it
                // whether or not mapping succeeds.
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
                    // The list is pre-sized from the row count, as in the Single form. No rows
                    // gives an empty list, not null.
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
                        // Age again keeps NULL as null instead of letting getInt report 0.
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

            // The statement is released on garbage collection, matching the Single form.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Stream form of the same query. It emits a fresh list on subscription and again after each
     * change to erp_user, until the subscriber cancels.
     */
    @Override
    public Flowable<List<ErpUser>> searchByDepartmentIdAsAsFlowable(String departmentId) {
        final String _sql = "SELECT * FROM erp_user WHERE department_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (departmentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, departmentId);
        }
        // The table array names every table the query reads. A write to any other table does not
        // trigger a re-query, so a join added to the SQL must add its table here too. The false
        // flag means each run is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"erp_user"}, new Callable<List<ErpUser>>() {
            @Override
            public List<ErpUser> call() throws Exception {
                // This body runs once per emission with the same bound statement. A change to
                // erp_user re-reads the full department list, not only the changed rows.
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
                    // Each emission builds a new list and new ErpUser objects. Earlier emissions
                    // are not updated in place.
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
                        // As in the other forms, age stays null for a NULL column instead of
                        // becoming 0.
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

            // The statement is released only when this callable is garbage-collected. While the
            // Flowable is in use, every re-run uses the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
