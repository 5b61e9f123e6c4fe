/*
 * Implements the user_new data-access interface with Room. The constructor builds three entity
 * adapters that turn a UserNew into an INSERT OR REPLACE, a DELETE or an UPDATE statement, and
 * each write method runs one adapter inside its own transaction. Every read follows one pattern:
 * acquire a pooled query, bind arguments by 1-based index, run it through DBUtil, resolve column
 * indexes by name, copy rows into new UserNew objects, then close the cursor and release the
 * query. Many reads collapse rows with GROUP BY on id, role_id or circle_id, because one user may
 * occupy several rows. The only shared state is the database handle and the adapters, all fixed at
 * construction.
 */
package com.obnevio.erp.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnevio.erp.database.entities.UserNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Each interface method maps to one fixed SQL statement on user_new. The class keeps no cache of
 * its own, so every read goes to the database and returns newly built UserNew objects that later
 * writes do not change.
 */
public final class UserNewDao_Impl implements UserNewDao {
  /**
   * Every statement and transaction goes through this database. The three adapters below are built
   * against the same handle, so writes made through them share its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Binds all twenty UserNew fields into the INSERT OR REPLACE statement. Only insertAll uses it.
   */
  private final EntityInsertionAdapter<UserNew> __insertionAdapterOfUserNew;

  /**
   * Binds just the pk_id of a UserNew into a DELETE. Both delete and deleteAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<UserNew> __deletionAdapterOfUserNew;

  /**
   * Binds every field, plus pk_id a second time as the WHERE key, into the UPDATE. Both update and
   * updateAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<UserNew> __updateAdapterOfUserNew;

  /**
   * Stores the handle and builds each adapter once. An adapter takes its SQL from createQuery and
   * its values from bind. The column list in the query and the slot numbers in bind must therefore
   * be edited together, or values land in the wrong columns.
   */
  public UserNewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserNew = new EntityInsertionAdapter<UserNew>(__db) {
      @Override
      public String createQuery() {
        // Twenty columns and twenty placeholders, in the same order as bind slots 1 to 20. OR
        // REPLACE means a row that clashes on the primary key or another unique constraint is
        // deleted first and the new row is then inserted. Inserting an existing pk_id therefore
        // overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `user_new` (`pk_id`,`id`,`user_id`,`username`,`branch_id`,`phone_num`,`head_pic`,`birth_day`,`company`,`sex`,`age`,`create_ts`,`last_mod_ts`,`role_id`,`is_manager`,`role_name`,`circle_id`,`circle_name`,`parent_code`,`last_selected_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills slot n with the field for the n-th column of the INSERT. Reference-typed fields get
      // an explicit null check, because the Android bindString and bindLong calls need a real
      // value. A null field is written as SQL NULL instead.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserNew value) {
        // pk_id is the only key the delete and update adapters match on. A UserNew stored with a
        // null pk_id cannot be reached by those two statements later, because pk_id = NULL is
        // never true.
        if (value.getPkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkId());
        }
        // id is a primitive int, widened to long, so there is no null case. It is the column most
        // of the reads group by.
        stmt.bindLong(2, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // The text columns username through sex, slots 4 to 10, all use the same
        // null-or-bindString branch. Dropping the branch would pass null to bindString, which
        // throws an IllegalArgumentException on Android instead of storing NULL.
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getBranchId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBranchId());
        }
        if (value.getPhoneNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNum());
        }
        if (value.getHeadPic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeadPic());
        }
        if (value.getBirthDay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthDay());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompany());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        // age, create_ts and last_mod_ts come from primitive getters, so they are bound directly
        // with no null path. last_mod_ts is the sort key for loadAll and loadLastUpdateItem.
        stmt.bindLong(11, value.getAge());
        stmt.bindLong(12, value.getCreateTs());
        stmt.bindLong(13, value.getLastModTs());
        // role_id is nullable. When it is present, the boxed value is unboxed into bindLong only
        // after the null check, so no NullPointerException can arise. Reads that filter on role_id
        // > 0 skip both the NULL and the zero values written here.
        if (value.getRoleId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRoleId());
        }
        // The manager flag is nullable too and is stored as an integer. That is what lets loadAll,
        // loadCircleUserList and loadRoleUserList take max(is_manager) across a user's rows.
        if (value.isManager() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.isManager());
        }
        // role_name sits in slot 16, after the manager flag, which follows the column order of the
        // INSERT and not the order the getters appear in the entity.
        if (value.getRoleName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRoleName());
        }
        // circle_id follows the role_id pattern: NULL when absent, otherwise an integer. Circle
        // queries either match this value exactly or require it to be above 0.
        if (value.getCircleId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCircleId());
        }
        // circle_name in slot 18 is the text that searchUser, searchUserByCircle and
        // loadCircleByName run their LIKE patterns against.
        if (value.getCircleName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCircleName());
        }
        // parent_code in slot 19 is stored and read back but no query in this class filters or
        // groups on it.
        if (value.getParentCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParentCode());
        }
        // last_selected_time is the only Long column. A NULL here keeps the row out of
        // searchRecentSelectedUsers, whose filter last_selected_time > 0 is not true for NULL.
        if (value.getLastSelectedTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastSelectedTime());
        }
      }
    };
    // The delete adapter identifies the row solely by pk_id.
    this.__deletionAdapterOfUserNew = new EntityDeletionOrUpdateAdapter<UserNew>(__db) {
      @Override
      public String createQuery() {
        // Only the key matters here. Any other field of the passed UserNew is ignored, so an
        // outdated copy still deletes the current row that has the same pk_id.
        return "DELETE FROM `user_new` WHERE `pk_id` = ?";
      }

      // Binds one value into the single placeholder of the DELETE statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserNew value) {
        // Slot 1 is the only placeholder. With a null pkId the comparison pk_id = NULL is never
        // true, so nothing is deleted and no error is raised.
        if (value.getPkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkId());
        }
      }
    };
    // The update adapter rewrites every column of the row whose pk_id equals the entity's own
    // pk_id.
    this.__updateAdapterOfUserNew = new EntityDeletionOrUpdateAdapter<UserNew>(__db) {
      @Override
      public String createQuery() {
        // Twenty SET placeholders plus one WHERE placeholder make 21 slots. OR ABORT means that a
        // constraint violation, such as a duplicate in a unique column, backs out this statement's
        // change and raises an error. That error propagates out of update or updateAll.
        return "UPDATE OR ABORT `user_new` SET `pk_id` = ?,`id` = ?,`user_id` = ?,`username` = ?,`branch_id` = ?,`phone_num` = ?,`head_pic` = ?,`birth_day` = ?,`company` = ?,`sex` = ?,`age` = ?,`create_ts` = ?,`last_mod_ts` = ?,`role_id` = ?,`is_manager` = ?,`role_name` = ?,`circle_id` = ?,`circle_name` = ?,`parent_code` = ?,`last_selected_time` = ? WHERE `pk_id` = ?";
      }

      // Binds the same twenty values as the insertion adapter, then the key again for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserNew value) {
        // Slots 1 to 20 are bound exactly as in the insertion adapter. The two bind methods must
        // change together whenever a column is added or reordered.
        if (value.getPkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkId());
        }
        // id is rewritten in slot 2. Changing it moves the row into a different id group for the
        // grouped reads, while pk_id stays where it is.
        stmt.bindLong(2, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUsername());
        }
        if (value.getBranchId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBranchId());
        }
        if (value.getPhoneNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNum());
        }
        if (value.getHeadPic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHeadPic());
        }
        if (value.getBirthDay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthDay());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompany());
        }
        if (value.getSex() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSex());
        }
        stmt.bindLong(11, value.getAge());
        stmt.bindLong(12, value.getCreateTs());
        stmt.bindLong(13, value.getLastModTs());
        // Rewriting role_id and circle_id changes which role and circle lists the row appears in,
        // since those reads filter and group on these columns.
        if (value.getRoleId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRoleId());
        }
        if (value.isManager() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.isManager());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRoleName());
        }
        if (value.getCircleId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getCircleId());
        }
        if (value.getCircleName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCircleName());
        }
        if (value.getParentCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getParentCode());
        }
        // Writing NULL into slot 20 takes the row out of searchRecentSelectedUsers on the next
        // read.
        if (value.getLastSelectedTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLastSelectedTime());
        }
        // Slot 21 feeds the WHERE clause with the same pkId that slot 1 writes, so the key is set
        // to its current value and does not move. A pkId that was never stored matches nothing,
        // and the update then changes zero rows without any error.
        if (value.getPkId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPkId());
        }
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. Either every element is written, or, if one insert
   * throws, none of them are.
   */
  @Override
  public void insertAll(final List<UserNew> arr) {
    // This Room check throws IllegalStateException when the call runs in a coroutine context
    // inherited from a suspending transaction without being inside that transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    // Opens a transaction on the handle. When one is already open on this thread, the call nests
    // inside it, and the real commit waits until the outermost transaction ends.
    __db.beginTransaction();
    try {
      // Executes the statement once per element, in list order. Because of OR REPLACE, two
      // elements that share a pk_id leave the later one stored. An empty list executes nothing and
      // commits an empty transaction.
      __insertionAdapterOfUserNew.insert(arr);
      // Marks the transaction for commit. If insert throws, this line is skipped, so the finally
      // block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike: it commits when the transaction was marked
      // successful and rolls back otherwise. Without it the transaction would stay open and keep
      // the database locked for other writers.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row keyed by item's pk_id inside its own transaction.
   */
  @Override
  public void delete(final UserNew item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds and executes the DELETE once and returns the number of rows removed. That
      // count is discarded, so a missing row is not reported to the caller.
      __deletionAdapterOfUserNew.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each element's pk_id row in one transaction, so a failure part-way through leaves all
   * of the rows in place.
   */
  @Override
  public void deleteAll(final List<UserNew> arr) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element. If a pk_id is listed twice, the second
      // pass deletes zero rows and does not fail.
      __deletionAdapterOfUserNew.handleMultiple(arr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites one row with every field of item, matched by pk_id. The affected-row count is not
   * returned, so the caller cannot tell whether a row matched.
   */
  @Override
  public void update(final UserNew item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle executes UPDATE OR ABORT once. A constraint failure throws before
      // setTransactionSuccessful, so the transaction rolls back and nothing changes.
      __updateAdapterOfUserNew.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the updates for the whole list atomically, one statement per element in list order.
   */
  @Override
  public void updateAll(final List<UserNew> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When two items share a pk_id, the later item's fields are what remain after commit,
      // because each UPDATE overwrites all columns.
      __updateAdapterOfUserNew.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one UserNew per distinct id, with the most recently modified first.
   */
  @Override
  public List<UserNew> loadAll() {
    // GROUP BY id folds each user's rows into one. With max(is_manager) as the single aggregate,
    // SQLite takes the other bare columns from the row holding that maximum. For example, rows for
    // id 7 with is_manager 0 and 1 yield one item built from the is_manager 1 row. When rows tie,
    // one of the tied rows is used. last_selected_time is not selected, and ORDER BY then sorts
    // the groups by the chosen row's last_mod_ts.
    final String _sql = "SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new GROUP BY id ORDER BY last_mod_ts DESC";
    // The query has no placeholders, so it takes zero arguments. The statement comes from a shared
    // pool and must be handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same guard as in the write methods, here protecting a blocking read.
    __db.assertNotSuspendingTransaction();
    // false tells Room not to copy the cursor into memory before returning it, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop. The lookup throws if a column is
      // absent, so renaming a selected column or alias breaks this method at run time, not at
      // build time.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      // This name resolves only because the aggregate is aliased as is_manager in the SELECT.
      // Without the alias, the lookup would throw.
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      // The capacity is the row count, so the list does not grow during the loop. An empty result
      // gives an empty list, not null.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      // The cursor starts before the first row. The first moveToNext lands on row 0, and it
      // returns false after the last row, which ends the loop.
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        // getString returns null for a NULL column, so the nullable text fields need no isNull
        // check.
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        // getInt gives 0 for NULL, so a NULL id would come back as 0. The other primitive fields,
        // age, create_ts and last_mod_ts, behave the same way.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        // Boxed columns are checked with isNull first, so NULL stays null instead of becoming 0 as
        // getInt would make it.
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        // The arguments follow the UserNew constructor order, in which is_manager comes before
        // role_name, unlike the SELECT list. The last argument is null because last_selected_time
        // was not selected.
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the pooled statement, whether the loop finished or
      // threw partway.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the users whose id is in ids, one row per id. The SQL is built on each call because
   * the number of placeholders depends on the size of the list.
   */
  @Override
  public List<UserNew> loadAllByIds(final List<Integer> ids) {
    // For example, ids [3, 5, 9] produce SELECT * FROM user_new WHERE id IN (?,?,?) GROUP BY id,
    // with three arguments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM user_new WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one ? per element, separated by commas. For an empty list, nothing is appended
    // between the parentheses and zero arguments are acquired.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY id without an aggregate takes each id's columns from some row of its group; the
    // query does not say which one.
    _stringBuilder.append(") GROUP BY id");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, because the IN list holds the only placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Slots are filled in list order, starting at 1. A null element binds NULL, which matches no
    // id. A duplicate id binds twice, but GROUP BY still returns that id once.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after every IN placeholder has been bound in the loop above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      // Unlike loadAll, SELECT * includes last_selected_time, so this method reads that column and
      // passes it through.
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // The list can be shorter than ids, since ids with no rows do not appear, and it does not
      // follow the order of ids.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item_1;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        // Boxing into Long keeps a NULL selection time distinct from 0.
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        // All twenty stored values are passed, so entities from this method carry their selection
        // time.
        _item_1 = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item_1);
      }
      // No ORDER BY is applied, so the row order is whatever SQLite produces for the grouping.
      return _result;
    } finally {
      // Cleanup mirrors loadAll: the cursor is closed, then the pooled query is released for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row with the given id, or null when none exists.
   */
  @Override
  public UserNew loadById(final int id) {
    // There is no GROUP BY or ORDER BY here. When several rows share the id, only the first row
    // the cursor yields is used, and the rest are ignored.
    final String _sql = "SELECT * FROM user_new WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is slot 1, and the int is widened to long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final UserNew _result;
      // moveToFirst returns false on an empty cursor, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _result = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
      } else {
        // Null tells the caller no row had this id; callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      // The pooled statement is returned even when a column lookup above throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by the text column user_id, and returns null when nothing matches.
   */
  @Override
  public UserNew loadByUserId(final String id) {
    final String _sql = "SELECT * FROM user_new WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and user_id = NULL is never true, so a null argument always
    // produces a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final UserNew _result;
      // Several rows may carry the same user_id as far as this query goes; only the first one the
      // cursor yields is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _result = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
      } else {
        // Reached when no row has this user_id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches four text columns with one pattern and returns one row per role_id.
   */
  @Override
  public List<UserNew> searchUser(final String name) {
    // LIKE uses the bound value as the pattern itself, so callers must supply the % or _
    // wildcards. For example, ann alone matches only that exact text, while %ann% matches it
    // anywhere. SQLite LIKE ignores ASCII case by default. GROUP BY role_id yields one row per
    // distinct role, and all rows with a NULL role_id fall into a single group.
    final String _sql = "SELECT * FROM user_new WHERE user_id like ? OR username LIKE ? OR circle_name like ? OR role_name like ? GROUP BY role_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The same value fills all four slots, because each placeholder needs its own binding even
    // when the values are equal.
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // _argIndex is set explicitly for each slot rather than incremented, so each slot number reads
    // directly against its position in the SQL.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 4;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Holds one element per role_id group, not per user: two users who share a role and both
      // match appear as a single item.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        // Which user's fields fill the item depends on the row SQLite keeps for that role group.
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      // Returns an empty list, not null, when no column matches the pattern.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds rows whose role_name matches the pattern, one per role_id.
   */
  @Override
  public List<UserNew> searchUserByRole(final String name) {
    // The pattern rules are those of searchUser: the caller supplies the wildcards, and a null
    // name binds NULL, which matches nothing.
    final String _sql = "SELECT * FROM user_new WHERE role_name like ? GROUP BY role_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      // With one row per role, the size of this list is the number of distinct matching roles.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on circle_name but groups by role_id, so the results are one per role among the
   * matching rows.
   */
  @Override
  public List<UserNew> searchUserByCircle(final String name) {
    // Grouping is on role_id, not circle_id. For example, three rows in one matching circle with
    // roles 1, 1 and 2 give two items.
    final String _sql = "SELECT * FROM user_new WHERE circle_name like ? GROUP BY role_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      // Rows with no role fall into one NULL role_id group and come back as a single item.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches the pattern against user_id or username and returns one item per id.
   */
  @Override
  public List<UserNew> searchUserByUserInfo(final String name) {
    // Two placeholders, both bound to name. Grouping by id keeps a user whose several rows match
    // to a single entry.
    final String _sql = "SELECT * FROM user_new WHERE user_id like ? OR username LIKE ? GROUP BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Slot 2 repeats the binding for the username comparison; leaving it unbound would compare
    // username against NULL.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        // The fields come from whichever of the user's matching rows SQLite keeps for the id
        // group.
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      // The order is not fixed by the query, since it has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest last_mod_ts, or null for an empty table.
   */
  @Override
  public UserNew loadLastUpdateItem() {
    // LIMIT 1 after the descending sort keeps one row; among rows tied on last_mod_ts, any one of
    // them may be returned. No grouping is applied, so the row is a raw stored row.
    final String _sql = "SELECT * FROM user_new ORDER BY last_mod_ts DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final UserNew _result;
      // An empty table skips this branch and leads to a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _result = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
      } else {
        // Null here means the table has no rows at all, since the query has no WHERE clause.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the users in one circle, one per id, with the manager flag maximised across that user's
   * rows in the circle.
   */
  @Override
  public List<UserNew> loadCircleUserList(final int circleId) {
    // The WHERE clause runs before grouping, so max(is_manager) considers only this circle's rows.
    // A user who is a manager only in another circle gets the flag from this circle's rows.
    // last_selected_time is not selected here.
    final String _sql = "SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new WHERE circle_id = ? GROUP BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // circleId fills the single placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, circleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      // Sized to the number of groups, which is one per distinct id found in the circle.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        // Passes null for last_selected_time, because that column is absent from this SELECT.
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a count taken from the first row of a count grouped by user_id.
   */
  @Override
  public int loadCircleUserSize(final int circleId) {
    // count(*) is evaluated once per user_id group. For example, rows in the circle with user_ids
    // a, a and b give two result rows, with counts 2 and 1. No ORDER BY sets which of those rows
    // comes first.
    final String _sql = "SELECT count(*) FROM user_new WHERE circle_id = ? GROUP BY user_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, circleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only column 0 of the first result row is read; the rows after it are not consulted.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 is returned when no row has this circle_id, so an empty circle and a missing circle
        // look the same.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the users who hold the given role_id, one per id.
   */
  @Override
  public List<UserNew> loadRoleUserList(final int roleId) {
    // Same shape as loadCircleUserList, with role_id as the filter. max(is_manager) picks, for
    // each user, the row with the highest flag among that role's rows, and last_selected_time is
    // left out.
    final String _sql = "SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new WHERE role_id = ? GROUP BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      // The list is empty when no row carries this role_id.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        // The constructor receives null as the selection time, because it was not selected.
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,null);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the distinct roles held by the user with this user_id, one row per role.
   */
  @Override
  public List<UserNew> loadUserRoleList(final String targetUserId) {
    // role_id > 0 drops rows whose role_id is NULL, zero or negative. GROUP BY role_id then keeps
    // one row per role, so a user listed twice under role 4 yields one item.
    final String _sql = "SELECT * FROM user_new WHERE user_id = ? AND role_id > 0 GROUP BY role_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null targetUserId binds NULL, which matches no user_id, so the result is an empty list.
    if (targetUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Each element stands for one role; its role_id and role_name describe that role, and its
      // other fields come from one of the user's rows.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overload keyed on the integer id instead of the text user_id, with the same filter and
   * grouping.
   */
  @Override
  public List<UserNew> loadUserRoleList(final int id) {
    // For example, rows for id 12 with role_id 0, 3, 3 and 5 give two items, for roles 3 and 5.
    final String _sql = "SELECT * FROM user_new WHERE id = ? AND role_id > 0 GROUP BY role_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Capacity equals the number of distinct positive role_ids the user has.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the distinct circles of the user with this user_id.
   */
  @Override
  public List<UserNew> loadUserCircleList(final String targetUserId) {
    // circle_id > 0 excludes NULL and non-positive circles, and grouping leaves one row per
    // circle.
    final String _sql = "SELECT * FROM user_new WHERE user_id = ? AND circle_id > 0 GROUP BY circle_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null binds NULL, which matches no user_id and gives an empty list.
    if (targetUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetUserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Integer-id overload of the circle list, with the same filter and grouping.
   */
  @Override
  public List<UserNew> loadUserCircleList(final int id) {
    // For example, rows for id 12 with circle_id NULL, 2 and 2 give one item, for circle 2.
    final String _sql = "SELECT * FROM user_new WHERE id = ? AND circle_id > 0 GROUP BY circle_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // One element per circle the user belongs to.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds circles whose name matches the pattern, one item per circle_id.
   */
  @Override
  public List<UserNew> loadCircleByName(final String name) {
    // The bound name is the LIKE pattern exactly as given. Rows with a NULL circle_id form a
    // single group of their own if their circle_name matches.
    final String _sql = "SELECT * FROM user_new WHERE circle_name LIKE ? GROUP BY circle_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Each element represents one circle; the user fields in it come from one of that circle's
      // rows.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row in the given circle with the given manager flag, or null.
   */
  @Override
  public UserNew loadRoleByCircleId(final int circleId, final int isManager) {
    // Placeholder 1 is is_manager and placeholder 2 is circle_id, the reverse of the parameter
    // order, so the bindings below follow the SQL, not the signature. group by id followed by
    // limit 1 returns a single user's row, with no ORDER BY deciding which.
    final String _sql = "select * from user_new where is_manager=? and circle_id =? group by id limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // isManager goes into slot 1, to match is_manager=?.
    _statement.bindLong(_argIndex, isManager);
    _argIndex = 2;
    // circleId goes into slot 2, to match circle_id =?.
    _statement.bindLong(_argIndex, circleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Holds the single row found, or stays null.
      final UserNew _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _result = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
      } else {
        // Reached when no row has both the flag value and the circle.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the users whose rows carry the given manager flag, one per id.
   */
  @Override
  public List<UserNew> loadRoleUserListByType(final int isManager) {
    // The filter runs on individual rows before grouping, so a user with rows flagged 0 and 1
    // appears in the results for both values of isManager.
    final String _sql = "select * from user_new where is_manager=? group by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isManager);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // Sized to the number of distinct ids that have at least one row with this flag.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to 100 users, ordered from the most recent selection.
   */
  @Override
  public List<UserNew> searchRecentSelectedUsers() {
    // last_selected_time > 0 skips rows whose time is NULL or 0. Grouping by id keeps one row per
    // user, the ordering then sorts those groups by the kept row's time, newest first, and LIMIT
    // 100 caps the list after sorting.
    final String _sql = "SELECT * FROM user_new WHERE last_selected_time > 0 GROUP BY id ORDER BY last_selected_time DESC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branch_id");
      final int _cursorIndexOfPhoneNum = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_num");
      final int _cursorIndexOfHeadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "head_pic");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfCreateTs = CursorUtil.getColumnIndexOrThrow(_cursor, "create_ts");
      final int _cursorIndexOfLastModTs = CursorUtil.getColumnIndexOrThrow(_cursor, "last_mod_ts");
      final int _cursorIndexOfRoleId = CursorUtil.getColumnIndexOrThrow(_cursor, "role_id");
      final int _cursorIndexOfIsManager = CursorUtil.getColumnIndexOrThrow(_cursor, "is_manager");
      final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "role_name");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfCircleName = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_name");
      final int _cursorIndexOfParentCode = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_code");
      final int _cursorIndexOfLastSelectedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected_time");
      // The LIMIT keeps this capacity at 100 or below.
      final List<UserNew> _result = new ArrayList<UserNew>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNew _item;
        final String _tmpPkId;
        _tmpPkId = _cursor.getString(_cursorIndexOfPkId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        final String _tmpBranchId;
        _tmpBranchId = _cursor.getString(_cursorIndexOfBranchId);
        final String _tmpPhoneNum;
        _tmpPhoneNum = _cursor.getString(_cursorIndexOfPhoneNum);
        final String _tmpHeadPic;
        _tmpHeadPic = _cursor.getString(_cursorIndexOfHeadPic);
        final String _tmpBirthDay;
        _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthDay);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        final String _tmpSex;
        _tmpSex = _cursor.getString(_cursorIndexOfSex);
        final int _tmpAge;
        _tmpAge = _cursor.getInt(_cursorIndexOfAge);
        final long _tmpCreateTs;
        _tmpCreateTs = _cursor.getLong(_cursorIndexOfCreateTs);
        final long _tmpLastModTs;
        _tmpLastModTs = _cursor.getLong(_cursorIndexOfLastModTs);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final Integer _tmpIsManager;
        if (_cursor.isNull(_cursorIndexOfIsManager)) {
          _tmpIsManager = null;
        } else {
          _tmpIsManager = _cursor.getInt(_cursorIndexOfIsManager);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpCircleId;
        if (_cursor.isNull(_cursorIndexOfCircleId)) {
          _tmpCircleId = null;
        } else {
          _tmpCircleId = _cursor.getInt(_cursorIndexOfCircleId);
        }
        final String _tmpCircleName;
        _tmpCircleName = _cursor.getString(_cursorIndexOfCircleName);
        final String _tmpParentCode;
        _tmpParentCode = _cursor.getString(_cursorIndexOfParentCode);
        final Long _tmpLastSelectedTime;
        if (_cursor.isNull(_cursorIndexOfLastSelectedTime)) {
          _tmpLastSelectedTime = null;
        } else {
          _tmpLastSelectedTime = _cursor.getLong(_cursorIndexOfLastSelectedTime);
        }
        _item = new UserNew(_tmpPkId,_tmpId,_tmpUserId,_tmpUsername,_tmpBranchId,_tmpPhoneNum,_tmpHeadPic,_tmpBirthDay,_tmpCompany,_tmpSex,_tmpAge,_tmpCreateTs,_tmpLastModTs,_tmpRoleId,_tmpIsManager,_tmpRoleName,_tmpCircleId,_tmpCircleName,_tmpParentCode,_tmpLastSelectedTime);
        _result.add(_item);
      }
      // Users who were never selected are absent, so the list is empty until some selection time
      // has been stored.
      return _result;
    } finally {
      // Closes and releases in the same order as the other readers, so the pooled query is
      // reusable afterwards.
      _cursor.close();
      _statement.release();
    }
  }
}
