/*
 * Defines the concrete database class for a Room database of eight tables and wires it to the
 * SQLite open helper. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates the tables and forwards lifecycle events to any registered callbacks.
 * createInvalidationTracker names the same eight tables so that writes to them can notify
 * observers. clearAllTables empties every table in one transaction and then compacts the file.
 * Each DAO getter builds its implementation lazily on first use and hands back that same instance
 * on every later call, sharing this object's lock.
 */
package com.obnevio.erp.v2.datasource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obnevio.erp.database.dao.CircleItemDao;
import com.obnevio.erp.database.dao.CircleItemDao_Impl;
import com.obnevio.erp.database.dao.UserNewDao;
import com.obnevio.erp.database.dao.UserNewDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.CenterDao;
import com.obnevio.erp.v2.datasource.database.dao.CenterDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.CircleDao;
import com.obnevio.erp.v2.datasource.database.dao.CircleDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.CircleUserDao;
import com.obnevio.erp.v2.datasource.database.dao.CircleUserDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.DepartmentDao;
import com.obnevio.erp.v2.datasource.database.dao.DepartmentDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.ErpUserDao;
import com.obnevio.erp.v2.datasource.database.dao.ErpUserDao_Impl;
import com.obnevio.erp.v2.datasource.database.dao.RoleDao;
import com.obnevio.erp.v2.datasource.database.dao.RoleDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The table names in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker
 * and clearAllTables must agree; adding or renaming a table means touching all five places.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instance, null until erpUserDao() is first called; volatile so a thread that reads
  // it outside the lock sees a fully built object.
  private volatile ErpUserDao _erpUserDao;

  private volatile DepartmentDao _departmentDao;

  private volatile CenterDao _centerDao;

  // Like the other DAO fields, this is set once under the lock in its getter and never cleared, so
  // it lives as long as this database object.
  private volatile UserNewDao _userNewDao;

  private volatile CircleItemDao _circleItemDao;

  private volatile CircleDao _circleDao;

  private volatile RoleDao _roleDao;

  private volatile CircleUserDao _circleUserDao;

  // Called by the base class when the database is set up; the helper it returns opens the file
  // lazily and runs the delegate below on first open.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 10: when the stored version differs, RoomOpenHelper runs the configured
    // migrations or a destructive reset. The first string must equal the identity hash written
    // into room_master_table in createAllTables, because on open the stored hash is compared with
    // it. The second string is the alternate hash RoomOpenHelper also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // erp_user is the only table with AUTOINCREMENT, so SQLite assigns id when a row is
        // inserted without one; the other tables need their key supplied by the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `erp_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `username` TEXT, `username_pinyin` TEXT, `branch_id` TEXT, `telephone` TEXT, `center_id` TEXT, `center_name` TEXT, `center_pinyin` TEXT, `department_id` TEXT, `department_name` TEXT, `department_name_pinyin` TEXT, `position_id` TEXT, `position_name` TEXT, `position_name_pinyin` TEXT, `head_picture_url` TEXT, `direct_parent_id` TEXT, `birth_day` TEXT, `last_selected_time` INTEGER NOT NULL, `last_update_time` TEXT NOT NULL, `sex` TEXT, `age` INTEGER, `post_id` TEXT, `post_name` TEXT, `md5_id` TEXT, `ch_name` TEXT, `u_state` INTEGER NOT NULL, `job_level` INTEGER NOT NULL, `company_name` TEXT NOT NULL, `company` TEXT NOT NULL)");
        // Here id is a plain INTEGER primary key with no AUTOINCREMENT, so the inserting code
        // provides it; erp_department below follows the same rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `erp_center` (`id` INTEGER NOT NULL, `center_id` TEXT, `center_name` TEXT, `center_pinyin` TEXT, `last_update_time` TEXT NOT NULL, `state` INTEGER NOT NULL, `company_name` TEXT NOT NULL, `company` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `erp_department` (`id` INTEGER NOT NULL, `center_id` TEXT, `center_name` TEXT, `center_pinyin` TEXT, `department_id` TEXT, `department_name` TEXT, `department_name_pinyin` TEXT, `last_update_time` TEXT NOT NULL, `state` INTEGER NOT NULL, `company_name` TEXT NOT NULL, `company` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // user_new is keyed by the TEXT column pk_id rather than by id, so two rows may share an
        // id as long as their pk_id values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_new` (`pk_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `username` TEXT NOT NULL, `branch_id` TEXT NOT NULL, `phone_num` TEXT NOT NULL, `head_pic` TEXT NOT NULL, `birth_day` TEXT NOT NULL, `company` TEXT NOT NULL, `sex` TEXT NOT NULL, `age` INTEGER NOT NULL, `create_ts` INTEGER NOT NULL, `last_mod_ts` INTEGER NOT NULL, `role_id` INTEGER, `is_manager` INTEGER, `role_name` TEXT, `circle_id` INTEGER, `circle_name` TEXT, `parent_code` TEXT, `last_selected_time` INTEGER, PRIMARY KEY(`pk_id`))");
        // circle_item uses districtId as its TEXT primary key; id, p_id and g_id are NOT NULL but
        // unconstrained.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle_item` (`districtId` TEXT NOT NULL, `id` INTEGER NOT NULL, `p_id` INTEGER NOT NULL, `g_id` INTEGER NOT NULL, `pro_name` TEXT NOT NULL, `item_type` TEXT NOT NULL, `r_code` TEXT NOT NULL, `p_code` TEXT NOT NULL, `code` TEXT NOT NULL, `management_user` TEXT, `create_name` TEXT, `create_time` TEXT NOT NULL, `level_info` TEXT NOT NULL, PRIMARY KEY(`districtId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `circleName` TEXT NOT NULL, `company` TEXT NOT NULL, `parentCode` TEXT, `managementUser` TEXT, `createUsername` TEXT, `createTime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `role` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `roleName` TEXT NOT NULL, `company` TEXT NOT NULL, `circleCode` TEXT, `type` INTEGER NOT NULL, `createUsername` TEXT, `createTime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // circle_user is keyed by a TEXT id, and every other column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle_user` (`id` TEXT NOT NULL, `userId` TEXT, `roleCode` TEXT, `circleCode` TEXT, `username` TEXT, `headPictureUrl` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table read by RoomOpenHelper on open; it is not part of the entity schema
        // and is absent from every drop, clear and tracker list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id of 42 with INSERT OR REPLACE keeps exactly one identity row, overwriting
        // any earlier hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3eb88b6b87d44fca31b6a565f073694')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `erp_user`");
        _db.execSQL("DROP TABLE IF EXISTS `erp_center`");
        _db.execSQL("DROP TABLE IF EXISTS `erp_department`");
        _db.execSQL("DROP TABLE IF EXISTS `user_new`");
        _db.execSQL("DROP TABLE IF EXISTS `circle_item`");
        _db.execSQL("DROP TABLE IF EXISTS `circle`");
        _db.execSQL("DROP TABLE IF EXISTS `role`");
        _db.execSQL("DROP TABLE IF EXISTS `circle_user`");
        // mCallbacks is null when no callbacks were registered, so the loops guard against it;
        // each callback is told about the destructive reset after the drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before any migration. No FTS tables are declared in this schema, so this only
        // removes any such triggers still present in the file.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 30 matches this table's column count. In each Column the boolean is
        // NOT NULL, and the integer is the position in the primary key, with 0 meaning not part of
        // it. For example, id gets true and 1: not null and the first key column. user_id gets
        // false and 0: nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsErpUser = new HashMap<String, TableInfo.Column>(30);
        _columnsErpUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("username_pinyin", new TableInfo.Column("username_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("branch_id", new TableInfo.Column("branch_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("center_id", new TableInfo.Column("center_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("center_name", new TableInfo.Column("center_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("center_pinyin", new TableInfo.Column("center_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("department_id", new TableInfo.Column("department_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("department_name", new TableInfo.Column("department_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("department_name_pinyin", new TableInfo.Column("department_name_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("position_id", new TableInfo.Column("position_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("position_name", new TableInfo.Column("position_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("position_name_pinyin", new TableInfo.Column("position_name_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("head_picture_url", new TableInfo.Column("head_picture_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("direct_parent_id", new TableInfo.Column("direct_parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("birth_day", new TableInfo.Column("birth_day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Marked NOT NULL (true) to match the DDL's INTEGER NOT NULL; a mismatch in this flag
        // alone is enough for equals to fail.
        _columnsErpUser.put("last_selected_time", new TableInfo.Column("last_selected_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("last_update_time", new TableInfo.Column("last_update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("post_id", new TableInfo.Column("post_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("post_name", new TableInfo.Column("post_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("md5_id", new TableInfo.Column("md5_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("ch_name", new TableInfo.Column("ch_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("u_state", new TableInfo.Column("u_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("job_level", new TableInfo.Column("job_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpUser.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the DDL declares no foreign keys or indices; adding either
        // to a table must be mirrored here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysErpUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErpUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErpUser = new TableInfo("erp_user", _columnsErpUser, _foreignKeysErpUser, _indicesErpUser);
        // TableInfo.read inspects the actual table in the file. For a table that is missing, its
        // column map comes back empty, which does not equal the expected info, so validation
        // fails.
        final TableInfo _existingErpUser = TableInfo.read(_db, "erp_user");
        if (!_infoErpUser.equals(_existingErpUser)) {
          // The message names the table and the class string given here, then prints the expected
          // and found descriptions so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "erp_user(com.yx.designdeduction.datasource.database.entities.ErpUser).\n"
                  + " Expected:\n" + _infoErpUser + "\n"
                  + " Found:\n" + _existingErpUser);
        }
        // erp_center has eight columns; its id is INTEGER key position 1, with no autoincrement to
        // describe.
        final HashMap<String, TableInfo.Column> _columnsErpCenter = new HashMap<String, TableInfo.Column>(8);
        _columnsErpCenter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("center_id", new TableInfo.Column("center_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("center_name", new TableInfo.Column("center_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("center_pinyin", new TableInfo.Column("center_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("last_update_time", new TableInfo.Column("last_update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpCenter.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErpCenter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErpCenter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErpCenter = new TableInfo("erp_center", _columnsErpCenter, _foreignKeysErpCenter, _indicesErpCenter);
        final TableInfo _existingErpCenter = TableInfo.read(_db, "erp_center");
        if (!_infoErpCenter.equals(_existingErpCenter)) {
          return new RoomOpenHelper.ValidationResult(false, "erp_center(com.yx.designdeduction.datasource.database.entities.Center).\n"
                  + " Expected:\n" + _infoErpCenter + "\n"
                  + " Found:\n" + _existingErpCenter);
        }
        // erp_department has eleven columns. It repeats the center fields next to its own
        // department fields, and none of them are foreign keys.
        final HashMap<String, TableInfo.Column> _columnsErpDepartment = new HashMap<String, TableInfo.Column>(11);
        _columnsErpDepartment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("center_id", new TableInfo.Column("center_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("center_name", new TableInfo.Column("center_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("center_pinyin", new TableInfo.Column("center_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("department_id", new TableInfo.Column("department_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("department_name", new TableInfo.Column("department_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("department_name_pinyin", new TableInfo.Column("department_name_pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("last_update_time", new TableInfo.Column("last_update_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsErpDepartment.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErpDepartment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErpDepartment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErpDepartment = new TableInfo("erp_department", _columnsErpDepartment, _foreignKeysErpDepartment, _indicesErpDepartment);
        final TableInfo _existingErpDepartment = TableInfo.read(_db, "erp_department");
        if (!_infoErpDepartment.equals(_existingErpDepartment)) {
          return new RoomOpenHelper.ValidationResult(false, "erp_department(com.obnevio.erp.v2.datasource.database.entities.Department).\n"
                  + " Expected:\n" + _infoErpDepartment + "\n"
                  + " Found:\n" + _existingErpDepartment);
        }
        // In user_new only pk_id is in the key (position 1). The integer id is NOT NULL with
        // position 0, and the role and circle columns at the end are nullable.
        final HashMap<String, TableInfo.Column> _columnsUserNew = new HashMap<String, TableInfo.Column>(20);
        _columnsUserNew.put("pk_id", new TableInfo.Column("pk_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("branch_id", new TableInfo.Column("branch_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("phone_num", new TableInfo.Column("phone_num", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("head_pic", new TableInfo.Column("head_pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("birth_day", new TableInfo.Column("birth_day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("sex", new TableInfo.Column("sex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("create_ts", new TableInfo.Column("create_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("last_mod_ts", new TableInfo.Column("last_mod_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("role_id", new TableInfo.Column("role_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("is_manager", new TableInfo.Column("is_manager", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("role_name", new TableInfo.Column("role_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("circle_id", new TableInfo.Column("circle_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("circle_name", new TableInfo.Column("circle_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("parent_code", new TableInfo.Column("parent_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserNew.put("last_selected_time", new TableInfo.Column("last_selected_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserNew = new TableInfo("user_new", _columnsUserNew, _foreignKeysUserNew, _indicesUserNew);
        final TableInfo _existingUserNew = TableInfo.read(_db, "user_new");
        if (!_infoUserNew.equals(_existingUserNew)) {
          return new RoomOpenHelper.ValidationResult(false, "user_new(com.obnevio.erp.database.entities.UserNew).\n"
                  + " Expected:\n" + _infoUserNew + "\n"
                  + " Found:\n" + _existingUserNew);
        }
        // circle_item takes key position 1 on the TEXT column districtId; management_user and
        // create_name are its only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsCircleItem = new HashMap<String, TableInfo.Column>(13);
        _columnsCircleItem.put("districtId", new TableInfo.Column("districtId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("p_id", new TableInfo.Column("p_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("g_id", new TableInfo.Column("g_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("pro_name", new TableInfo.Column("pro_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("item_type", new TableInfo.Column("item_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("r_code", new TableInfo.Column("r_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("p_code", new TableInfo.Column("p_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("management_user", new TableInfo.Column("management_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("create_name", new TableInfo.Column("create_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("create_time", new TableInfo.Column("create_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleItem.put("level_info", new TableInfo.Column("level_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircleItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircleItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircleItem = new TableInfo("circle_item", _columnsCircleItem, _foreignKeysCircleItem, _indicesCircleItem);
        final TableInfo _existingCircleItem = TableInfo.read(_db, "circle_item");
        if (!_infoCircleItem.equals(_existingCircleItem)) {
          return new RoomOpenHelper.ValidationResult(false, "circle_item(com.obnevio.erp.database.entities.CircleItem).\n"
                  + " Expected:\n" + _infoCircleItem + "\n"
                  + " Found:\n" + _existingCircleItem);
        }
        // The circle table mixes camelCase column names with the snake_case names used elsewhere;
        // validation compares names exactly, so the casing must stay as written.
        final HashMap<String, TableInfo.Column> _columnsCircle = new HashMap<String, TableInfo.Column>(8);
        _columnsCircle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("circleName", new TableInfo.Column("circleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("parentCode", new TableInfo.Column("parentCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("managementUser", new TableInfo.Column("managementUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("createUsername", new TableInfo.Column("createUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircle.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircle = new TableInfo("circle", _columnsCircle, _foreignKeysCircle, _indicesCircle);
        final TableInfo _existingCircle = TableInfo.read(_db, "circle");
        if (!_infoCircle.equals(_existingCircle)) {
          return new RoomOpenHelper.ValidationResult(false, "circle(com.obnevio.erp.v2.datasource.database.entities.Circle).\n"
                  + " Expected:\n" + _infoCircle + "\n"
                  + " Found:\n" + _existingCircle);
        }
        // role: type is a NOT NULL INTEGER, and circleCode is nullable text.
        final HashMap<String, TableInfo.Column> _columnsRole = new HashMap<String, TableInfo.Column>(8);
        _columnsRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("roleName", new TableInfo.Column("roleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("company", new TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("circleCode", new TableInfo.Column("circleCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("createUsername", new TableInfo.Column("createUsername", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRole.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRole = new TableInfo("role", _columnsRole, _foreignKeysRole, _indicesRole);
        final TableInfo _existingRole = TableInfo.read(_db, "role");
        if (!_infoRole.equals(_existingRole)) {
          return new RoomOpenHelper.ValidationResult(false, "role(com.obnevio.erp.v2.datasource.database.entities.Role).\n"
                  + " Expected:\n" + _infoRole + "\n"
                  + " Found:\n" + _existingRole);
        }
        // circle_user is the last table checked; only if it also matches does the method reach the
        // success result.
        final HashMap<String, TableInfo.Column> _columnsCircleUser = new HashMap<String, TableInfo.Column>(6);
        _columnsCircleUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleUser.put("roleCode", new TableInfo.Column("roleCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleUser.put("circleCode", new TableInfo.Column("circleCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCircleUser.put("headPictureUrl", new TableInfo.Column("headPictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircleUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircleUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircleUser = new TableInfo("circle_user", _columnsCircleUser, _foreignKeysCircleUser, _indicesCircleUser);
        final TableInfo _existingCircleUser = TableInfo.read(_db, "circle_user");
        if (!_infoCircleUser.equals(_existingCircleUser)) {
          return new RoomOpenHelper.ValidationResult(false, "circle_user(com.obnevio.erp.v2.datasource.database.entities.CircleUser).\n"
                  + " Expected:\n" + _infoCircleUser + "\n"
                  + " Found:\n" + _existingCircleUser);
        }
        // All eight tables matched, so the open proceeds. A null message is fine because it is
        // only read on failure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is restored after migration: with no FTS tables, no triggers need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e3eb88b6b87d44fca31b6a565f073694", "c76058a5c4348fdb49155f758c83fa3c");
    // The file name comes from the database configuration. A null name gives an in-memory
    // database, which SupportSQLiteOpenHelper treats as such.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration builds the actual helper. The open callback above
    // runs when that helper first opens the database, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the eight tables whose changes are tracked for observers. Both maps are empty because no
  // shadow tables or views are defined. A table left out of this list would not trigger refreshes
  // of queries that read it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "erp_user","erp_center","erp_department","user_new","circle_item","circle","role","circle_user");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opening the writable database may itself run creation or migration through the delegate
    // above before any deletes happen.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction makes the eight deletes all-or-nothing; if any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `erp_user`");
      _db.execSQL("DELETE FROM `erp_center`");
      _db.execSQL("DELETE FROM `erp_department`");
      _db.execSQL("DELETE FROM `user_new`");
      _db.execSQL("DELETE FROM `circle_item`");
      _db.execSQL("DELETE FROM `circle`");
      _db.execSQL("DELETE FROM `role`");
      _db.execSQL("DELETE FROM `circle_user`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed and the database is not
      // left locked.
      super.endTransaction();
      // A FULL checkpoint moves the write-ahead log into the main file before compaction; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, the file is left uncompacted rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ErpUserDao erpUserDao() {
    if (_erpUserDao != null) {
      return _erpUserDao;
    } else {
      // The lock is this database object, which every other DAO getter uses too, so concurrent
      // first calls to different getters wait on each other briefly.
      synchronized(this) {
        if(_erpUserDao == null) {
          _erpUserDao = new ErpUserDao_Impl(this);
        }
        return _erpUserDao;
      }
    }
  }

  @Override
  public DepartmentDao departmentDao() {
    if (_departmentDao != null) {
      return _departmentDao;
    } else {
      synchronized(this) {
        if(_departmentDao == null) {
          _departmentDao = new DepartmentDao_Impl(this);
        }
        return _departmentDao;
      }
    }
  }

  @Override
  public CenterDao centerDao() {
    if (_centerDao != null) {
      return _centerDao;
    } else {
      synchronized(this) {
        if(_centerDao == null) {
          _centerDao = new CenterDao_Impl(this);
        }
        return _centerDao;
      }
    }
  }

  @Override
  public UserNewDao userNewDao() {
    if (_userNewDao != null) {
      return _userNewDao;
    } else {
      synchronized(this) {
        if(_userNewDao == null) {
          _userNewDao = new UserNewDao_Impl(this);
        }
        return _userNewDao;
      }
    }
  }

  @Override
  public CircleItemDao circleItemDao() {
    if (_circleItemDao != null) {
      return _circleItemDao;
    } else {
      synchronized(this) {
        if(_circleItemDao == null) {
          _circleItemDao = new CircleItemDao_Impl(this);
        }
        return _circleItemDao;
      }
    }
  }

  @Override
  public CircleDao circleDao() {
    if (_circleDao != null) {
      return _circleDao;
    } else {
      synchronized(this) {
        if(_circleDao == null) {
          _circleDao = new CircleDao_Impl(this);
        }
        return _circleDao;
      }
    }
  }

  @Override
  public RoleDao roleDao() {
    if (_roleDao != null) {
      return _roleDao;
    } else {
      synchronized(this) {
        if(_roleDao == null) {
          _roleDao = new RoleDao_Impl(this);
        }
        return _roleDao;
      }
    }
  }

  @Override
  public CircleUserDao circleUserDao() {
    if (_circleUserDao != null) {
      return _circleUserDao;
    } else {
      synchronized(this) {
        if(_circleUserDao == null) {
          _circleUserDao = new CircleUserDao_Impl(this);
        }
        return _circleUserDao;
      }
    }
  }
}
