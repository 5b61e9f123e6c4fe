/*
 * Maps UserContact objects to rows of the USER_CONTACT SQLite table through greenDAO's
 * AbstractDao, which calls the methods here during inserts, updates, loads and key lookups.
 * Properties fixes each field's ordinal and column name. That ordinal is the zero-based cursor
 * column read by readEntity, and the ordinal plus one is the one-based parameter filled by both
 * bindValues overloads, so those listings and createTable must keep one order. Null fields become
 * SQL NULL because their parameter is left unbound after clearBindings; dates are stored as epoch
 * milliseconds and the boolean as 1 or 0. After each insert, the row id SQLite assigns is written
 * back into the entity as its key.
 */
package com.obnevio.erp.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obnevio.erp.model.dao.entity.UserContact;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long because _id is an INTEGER PRIMARY KEY. The key is the entity's id field,
 * which getKey reads and updateKeyAfterInsert sets.
 */
public class UserContactDao extends AbstractDao<UserContact, Long> {

    /**
     * This is the table name used in the SQL below. createTable and dropTable spell it out
     * literally rather than using this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "USER_CONTACT";

    /**
     * Properties of entity UserContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only Id passes true for the primary-key flag, and its column is _id.
         * Ordinals run from 0 to 33 with no gaps; each must equal the cursor offset in readEntity
         * and be one less than the parameter index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Like every other property except JobLevel and Company, this column has no NOT NULL
         * constraint and may hold NULL.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CName = new Property(2, String.class, "cName", false, "C_NAME");
        public final static Property NamePinYin = new Property(3, String.class, "namePinYin", false, "NAME_PIN_YIN");
        public final static Property BranchId = new Property(4, String.class, "branchId", false, "BRANCH_ID");
        public final static Property PhoneNum = new Property(5, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property CenterId = new Property(6, String.class, "centerId", false, "CENTER_ID");
        public final static Property CenterName = new Property(7, String.class, "centerName", false, "CENTER_NAME");
        public final static Property CenterPinYin = new Property(8, String.class, "centerPinYin", false, "CENTER_PIN_YIN");
        public final static Property DepartmentId = new Property(9, String.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(10, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property DepartmentPinYin = new Property(11, String.class, "departmentPinYin", false, "DEPARTMENT_PIN_YIN");
        public final static Property PositionId = new Property(12, String.class, "positionId", false, "POSITION_ID");
        public final static Property PositionName = new Property(13, String.class, "positionName", false, "POSITION_NAME");
        public final static Property PositionPinYin = new Property(14, String.class, "positionPinYin", false, "POSITION_PIN_YIN");
        public final static Property HeadPic = new Property(15, String.class, "headPic", false, "HEAD_PIC");
        public final static Property ZsParentId = new Property(16, String.class, "zsParentId", false, "ZS_PARENT_ID");
        /**
         * The column name has a double underscore. It must match the "ZS_P__NAME" string in
         * createTable exactly, or queries built from this property will not find the column.
         */
        public final static Property ZsP_Name = new Property(17, String.class, "zsP_Name", false, "ZS_P__NAME");
        public final static Property ZsPinYin = new Property(18, String.class, "zsPinYin", false, "ZS_PIN_YIN");
        public final static Property Type = new Property(19, String.class, "type", false, "TYPE");
        public final static Property BirthDay = new Property(20, String.class, "birthDay", false, "BIRTH_DAY");
        /**
         * Stored as a plain INTEGER with no conversion, unlike UpdateTime below.
         */
        public final static Property LastSelectedTime = new Property(21, Long.class, "lastSelectedTime", false, "LAST_SELECTED_TIME");
        /**
         * Declared as Date but stored in an INTEGER column as milliseconds since the epoch, so
         * queries that compare this property work on those millisecond values.
         */
        public final static Property UpdateTime = new Property(22, java.util.Date.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Sex = new Property(23, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(24, Integer.class, "age", false, "AGE");
        public final static Property PostId = new Property(25, String.class, "postId", false, "POST_ID");
        public final static Property PostName = new Property(26, String.class, "postName", false, "POST_NAME");
        public final static Property Md5Id = new Property(27, String.class, "md5Id", false, "MD5_ID");
        public final static Property ChName = new Property(28, String.class, "chName", false, "CH_NAME");
        public final static Property State = new Property(29, Integer.class, "state", false, "STATE");
        /**
         * The only primitive type in the list. Its column is NOT NULL, so it is always bound and
         * is read with no null check.
         */
        public final static Property JobLevel = new Property(30, int.class, "jobLevel", false, "JOB_LEVEL");
        /**
         * A String whose column is declared NOT NULL, so, like JobLevel, it is bound and read
         * without a null check.
         */
        public final static Property Company = new Property(31, String.class, "company", false, "COMPANY");
        /**
         * Stored as INTEGER 1 for true and 0 for false; a null value stays NULL.
         */
        public final static Property Selected = new Property(32, Boolean.class, "selected", false, "SELECTED");
        /**
         * A plain nullable INTEGER column with no part in key handling, which uses only Id.
         */
        public final static Property NewId = new Property(33, Long.class, "newId", false, "NEW_ID");
    }


    /**
     * Config-only constructor; it passes no session to the base class.
     */
    public UserContactDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the config.
     */
    public UserContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order follows the Properties ordinals, which is what makes readEntity's
        // offsets valid for cursors that return every column in table order. Declaring _id as
        // INTEGER PRIMARY KEY makes it the SQLite rowid, which is why the row id from an insert
        // can serve as the key. Only JOB_LEVEL and COMPANY are NOT NULL. Adding or reordering a
        // column here needs the same change in Properties, in both bindValues methods and in both
        // readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"C_NAME\" TEXT," + // 2: cName
                "\"NAME_PIN_YIN\" TEXT," + // 3: namePinYin
                "\"BRANCH_ID\" TEXT," + // 4: branchId
                "\"PHONE_NUM\" TEXT," + // 5: phoneNum
                "\"CENTER_ID\" TEXT," + // 6: centerId
                "\"CENTER_NAME\" TEXT," + // 7: centerName
                "\"CENTER_PIN_YIN\" TEXT," + // 8: centerPinYin
                "\"DEPARTMENT_ID\" TEXT," + // 9: departmentId
                "\"DEPARTMENT_NAME\" TEXT," + // 10: departmentName
                "\"DEPARTMENT_PIN_YIN\" TEXT," + // 11: departmentPinYin
                "\"POSITION_ID\" TEXT," + // 12: positionId
                "\"POSITION_NAME\" TEXT," + // 13: positionName
                "\"POSITION_PIN_YIN\" TEXT," + // 14: positionPinYin
                "\"HEAD_PIC\" TEXT," + // 15: headPic
                "\"ZS_PARENT_ID\" TEXT," + // 16: zsParentId
                "\"ZS_P__NAME\" TEXT," + // 17: zsP_Name
                "\"ZS_PIN_YIN\" TEXT," + // 18: zsPinYin
                "\"TYPE\" TEXT," + // 19: type
                "\"BIRTH_DAY\" TEXT," + // 20: birthDay
                "\"LAST_SELECTED_TIME\" INTEGER," + // 21: lastSelectedTime
                "\"UPDATE_TIME\" INTEGER," + // 22: updateTime
                "\"SEX\" TEXT," + // 23: sex
                "\"AGE\" INTEGER," + // 24: age
                "\"POST_ID\" TEXT," + // 25: postId
                "\"POST_NAME\" TEXT," + // 26: postName
                "\"MD5_ID\" TEXT," + // 27: md5Id
                "\"CH_NAME\" TEXT," + // 28: chName
                "\"STATE\" INTEGER," + // 29: state
                "\"JOB_LEVEL\" INTEGER NOT NULL ," + // 30: jobLevel
                "\"COMPANY\" TEXT NOT NULL ," + // 31: company
                "\"SELECTED\" INTEGER," + // 32: selected
                "\"NEW_ID\" INTEGER);"); // 33: newId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true,
        // the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONTACT\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement whose parameters follow the column order of createTable, where
     * parameter n receives the property with ordinal n-1. For example, phoneNum has ordinal 5, so
     * it goes to parameter 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContact entity) {
        // The statement object is reused across entities, so the previous values must be cleared
        // first. After that, any parameter skipped because its field is null binds as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so _id receives NULL and SQLite picks a new rowid
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(3, cName);
        }
 
        String namePinYin = entity.getNamePinYin();
        if (namePinYin != null) {
            stmt.bindString(4, namePinYin);
        }
 
        String branchId = entity.getBranchId();
        if (branchId != null) {
            stmt.bindString(5, branchId);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(6, phoneNum);
        }
 
        String centerId = entity.getCenterId();
        if (centerId != null) {
            stmt.bindString(7, centerId);
        }
 
        String centerName = entity.getCenterName();
        if (centerName != null) {
            stmt.bindString(8, centerName);
        }
 
        String centerPinYin = entity.getCenterPinYin();
        if (centerPinYin != null) {
            stmt.bindString(9, centerPinYin);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(10, departmentId);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(11, departmentName);
        }
 
        String departmentPinYin = entity.getDepartmentPinYin();
        if (departmentPinYin != null) {
            stmt.bindString(12, departmentPinYin);
        }
 
        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(13, positionId);
        }
 
        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(14, positionName);
        }
 
        String positionPinYin = entity.getPositionPinYin();
        if (positionPinYin != null) {
            stmt.bindString(15, positionPinYin);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(16, headPic);
        }
 
        String zsParentId = entity.getZsParentId();
        if (zsParentId != null) {
            stmt.bindString(17, zsParentId);
        }
 
        String zsP_Name = entity.getZsP_Name();
        if (zsP_Name != null) {
            stmt.bindString(18, zsP_Name);
        }
 
        String zsPinYin = entity.getZsPinYin();
        if (zsPinYin != null) {
            stmt.bindString(19, zsPinYin);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(20, type);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(21, birthDay);
        }
 
        Long lastSelectedTime = entity.getLastSelectedTime();
        if (lastSelectedTime != null) {
            stmt.bindLong(22, lastSelectedTime);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        // The Date is stored as its millisecond count. For example, a Date 1500 ms after the epoch
        // is stored as 1500, and readEntity turns it back into new Date(1500).
        if (updateTime != null) {
            stmt.bindLong(23, updateTime.getTime());
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(24, sex);
        }
 
        Integer age = entity.getAge();
        // The Integer is unboxed and widened to long for binding; readEntity reads it back with
        // getInt.
        if (age != null) {
            stmt.bindLong(25, age);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(26, postId);
        }
 
        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(27, postName);
        }
 
        String md5Id = entity.getMd5Id();
        if (md5Id != null) {
            stmt.bindString(28, md5Id);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(29, chName);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(30, state);
        }
        // jobLevel is a primitive int, so there is no null case, and its value is always bound,
        // including 0.
        stmt.bindLong(31, entity.getJobLevel());
        // Bound without a null check, matching the NOT NULL column, so callers must set company
        // before the entity is inserted or updated.
        stmt.bindString(32, entity.getCompany());
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            // Encodes the Boolean as 1 or 0; readEntity treats any nonzero value as true.
            stmt.bindLong(33, selected ? 1L: 0L);
        }
 
        Long newId = entity.getNewId();
        if (newId != null) {
            stmt.bindLong(34, newId);
        }
    }

    /**
     * Performs the same binding as the overload above, but for Android's own SQLiteStatement. The
     * two bodies must be changed together, or rows written through one path will differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContact entity) {
        // Cleared for the same reason as in the other overload: parameters skipped for null fields
        // must not keep values from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String cName = entity.getCName();
        if (cName != null) {
            stmt.bindString(3, cName);
        }
 
        String namePinYin = entity.getNamePinYin();
        if (namePinYin != null) {
            stmt.bindString(4, namePinYin);
        }
 
        String branchId = entity.getBranchId();
        if (branchId != null) {
            stmt.bindString(5, branchId);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(6, phoneNum);
        }
 
        String centerId = entity.getCenterId();
        if (centerId != null) {
            stmt.bindString(7, centerId);
        }
 
        String centerName = entity.getCenterName();
        if (centerName != null) {
            stmt.bindString(8, centerName);
        }
 
        String centerPinYin = entity.getCenterPinYin();
        if (centerPinYin != null) {
            stmt.bindString(9, centerPinYin);
        }
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindString(10, departmentId);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(11, departmentName);
        }
 
        String departmentPinYin = entity.getDepartmentPinYin();
        if (departmentPinYin != null) {
            stmt.bindString(12, departmentPinYin);
        }
 
        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(13, positionId);
        }
 
        String positionName = entity.getPositionName();
        if (positionName != null) {
            stmt.bindString(14, positionName);
        }
 
        String positionPinYin = entity.getPositionPinYin();
        if (positionPinYin != null) {
            stmt.bindString(15, positionPinYin);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(16, headPic);
        }
 
        String zsParentId = entity.getZsParentId();
        if (zsParentId != null) {
            stmt.bindString(17, zsParentId);
        }
 
        String zsP_Name = entity.getZsP_Name();
        if (zsP_Name != null) {
            stmt.bindString(18, zsP_Name);
        }
 
        String zsPinYin = entity.getZsPinYin();
        if (zsPinYin != null) {
            stmt.bindString(19, zsPinYin);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(20, type);
        }
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(21, birthDay);
        }
 
        Long lastSelectedTime = entity.getLastSelectedTime();
        if (lastSelectedTime != null) {
            stmt.bindLong(22, lastSelectedTime);
        }
 
        java.util.Date updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(23, updateTime.getTime());
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(24, sex);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(25, age);
        }
 
        String postId = entity.getPostId();
        if (postId != null) {
            stmt.bindString(26, postId);
        }
 
        String postName = entity.getPostName();
        if (postName != null) {
            stmt.bindString(27, postName);
        }
 
        String md5Id = entity.getMd5Id();
        if (md5Id != null) {
            stmt.bindString(28, md5Id);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(29, chName);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(30, state);
        }
        // Always bound, as in the other overload.
        stmt.bindLong(31, entity.getJobLevel());
        // Requires a non-null company, as in the other overload.
        stmt.bindString(32, entity.getCompany());
 
        Boolean selected = entity.getSelected();
        if (selected != null) {
            stmt.bindLong(33, selected ? 1L: 0L);
        }
 
        Long newId = entity.getNewId();
        if (newId != null) {
            stmt.bindLong(34, newId);
        }
    }

    /**
     * The key is the first column of the entity's block in the cursor. A NULL there yields a null
     * key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserContact readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 34 columns starting at offset, which lets the entity's
        // columns follow other columns in a cursor. For example, with offset 5, id is read from
        // column 5 and company from column 36. The values are passed to the UserContact
        // constructor by position, so its parameter order must match this read order. Each
        // nullable column is checked with isNull first so that NULL becomes null rather than 0.
        // jobLevel and company skip that check because their columns are NOT NULL.
        UserContact entity = new UserContact(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // namePinYin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // branchId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phoneNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // centerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // centerName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // centerPinYin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // departmentId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // departmentName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // departmentPinYin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // positionId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // positionName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // positionPinYin
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // headPic
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // zsParentId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // zsP_Name
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // zsPinYin
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // birthDay
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // lastSelectedTime
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // updateTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sex
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // age
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // postId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // postName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // md5Id
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chName
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // state
            cursor.getInt(offset + 30), // jobLevel
            cursor.getString(offset + 31), // company
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // selected
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33) // newId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserContact entity, int offset) {
        // Refills an existing entity in place through its setters, using the same column reads and
        // null handling as the form that builds a new entity, so any code holding this object sees
        // the loaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNamePinYin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBranchId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhoneNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCenterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCenterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCenterPinYin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDepartmentId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDepartmentName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDepartmentPinYin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPositionId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPositionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPositionPinYin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHeadPic(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setZsParentId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setZsP_Name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setZsPinYin(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setType(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBirthDay(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLastSelectedTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        // Rebuilds the Date from the stored milliseconds, reversing the getTime() call in
        // bindValues.
        entity.setUpdateTime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setSex(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAge(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setPostId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPostName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMd5Id(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setState(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // No null check here, because the column is NOT NULL.
        entity.setJobLevel(cursor.getInt(offset + 30));
        entity.setCompany(cursor.getString(offset + 31));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false.
        entity.setSelected(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setNewId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserContact entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns for the insert is the
        // _id value. It is stored in the entity and also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserContact entity) {
        // A null entity returns a null key instead of throwing an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserContact entity) {
        // Unlike getKey, this calls a method on the entity directly, so entity must not be null.
        // An entity whose id is null counts as not yet having a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on entities of this type.
        return true;
    }
    
}
