/*
 * Stores and queries Department rows in the erp_department table. Writes (insertOrReplace for one
 * or many, delete for one or many) run synchronously, each in its own transaction, through two
 * adapters built in the constructor: an INSERT OR REPLACE over all eleven columns and a DELETE
 * keyed on id alone. Reads come in Single, Maybe and Flowable forms for four queries: the row with
 * the latest last_update_time, one row by id, rows for a list of ids, and a LIKE search on name or
 * pinyin. Each read binds its SQL arguments when the method is called but queries only when the
 * returned stream is subscribed, and the same bound statement is reused for every subscription
 * until the callable is garbage collected.
 */
package com.obnevio.erp.v2.datasource.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnevio.erp.v2.datasource.database.entities.Department;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of DepartmentDao over the erp_department table, in the form of CenterDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartmentDao_Impl implements DepartmentDao {
  // Shared by both adapters and captured by every query callable below; the callables use it when
  // they run on subscription, not when the method that built them is called.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Department> __insertionAdapterOfDepartment;

  private final EntityDeletionOrUpdateAdapter<Department> __deletionAdapterOfDepartment;

  // Builds both write adapters against the given database; each compiles its SQL on first use and
  // is reused by every later write call on this instance.
  public DepartmentDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Writes all eleven columns in their declared order; INSERT OR REPLACE makes a row with an
    // existing key be overwritten instead of raising a constraint error, which is what lets
    // insertOrReplace act as an upsert.
    this.__insertionAdapterOfDepartment = new EntityInsertionAdapter<Department>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `erp_department` (`id`,`center_id`,`center_name`,`center_pinyin`,`department_id`,`department_name`,`department_name_pinyin`,`last_update_time`,`state`,`company_name`,`company`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Department value) {
        // id and state are bound as numbers with no null check, so they always take the getter's
        // value; the nine text fields that follow each go through the null check and become SQL
        // NULL when unset.
        stmt.bindLong(1, value.getId());
        if (value.getCenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCenterId());
        }
        if (value.getCenterName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCenterName());
        }
        if (value.getCenterPinYin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCenterPinYin());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDepartmentName());
        }
        if (value.getDepartmentPinYin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepartmentPinYin());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateTime());
        }
        stmt.bindLong(9, value.getState());
        if (value.getCompanyName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCompanyName());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCompany());
        }
      }
    };
    // Deletion matches on id alone: a Department with the right id but outdated other fields still
    // removes the row, and one whose id is not stored deletes nothing and raises no error.
    this.__deletionAdapterOfDepartment = new EntityDeletionOrUpdateAdapter<Department>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `erp_department` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Department value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertOrReplace(Department department) {
    // Fails fast when called from inside a suspending transaction; the write itself runs on the
    // calling thread.
    this.db.assertNotSuspendingTransaction();
    // A single-row upsert still takes a transaction, so a failing bind or insert leaves the table
    // as it was.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfDepartment.insert(department);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(List<Department> list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // All rows are upserted in one transaction, one REPLACE per element in list order; two
      // entries sharing an id leave the later one stored, and a failure on any element rolls back
      // all of them.
      this.__insertionAdapterOfDepartment.insert(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(Department department) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle runs the id-keyed DELETE for this one object; the surrounding transaction commits
      // or rolls it back as a unit.
      this.__deletionAdapterOfDepartment.handle(department);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<Department> list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Each element is deleted by its id within one transaction; if a delete throws partway
      // through, rows removed earlier in the list come back through the rollback.
      this.__deletionAdapterOfDepartment.handleMultiple(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public Single<Department> loadLastUpdateItemAsSingle() {
    // Picks the row with the greatest last_update_time. SQLite orders NULL below every other
    // value, so rows with a NULL time come last in DESC and are returned only when no row has a
    // time. Among equal times, the query does not fix which row LIMIT 1 returns.
    final String _sql = "SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1";
    // The statement is acquired here but not released in this method, because the Single may be
    // subscribed later or more than once; release waits for finalize of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        // Runs on subscription, on the thread that subscribes, so the caller's subscribeOn decides
        // where the query executes.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indexes for all eleven columns are resolved by name before any row is read; a table
          // missing one of them throws IllegalArgumentException here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          // Only the first row is read; with LIMIT 1 there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new Department();
            // id and state are read with getInt, so a NULL in either column arrives as 0 instead
            // of as an error.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // An empty table reaches this point with _result null. The Single then errors with
          // EmptyResultSetException carrying the SQL text, because a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on success and on the empty-result throw alike; the statement
          // stays bound so a later subscription can run it again.
          _cursor.close();
        }
      }

      // Releasing here, not in the finally above, keeps the bound statement usable for every
      // subscription; the query object returns to Room's pool only when the callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Department> loadLastUpdateItemAsMaybe() {
    final String _sql = "SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable turns a null return into completion without a value, so an empty table
    // gives an empty Maybe, not an error.
    return Maybe.fromCallable(new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          if (_cursor.moveToFirst()) {
            _result = new Department();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // Returning null here is how an empty table becomes an empty Maybe; the cursor is still
          // closed first by the finally block.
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

  @Override
  public Flowable<Department> loadLastUpdateItemAsFlowable() {
    final String _sql = "SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits once on subscription and again each time a write invalidates erp_department; false
    // means the query is not wrapped in a transaction. When a re-run finds the table empty and
    // returns null, nothing is emitted for that change and the stream stays open.
    return RxRoom.createFlowable(db, false, new String[]{"erp_department"}, new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        // Each table change re-runs this callable with the same bound statement, so every emission
        // is a freshly built Department rather than an update of an earlier one.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          if (_cursor.moveToFirst()) {
            _result = new Department();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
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

  @Override
  public Single<Department> findByIdAsSingle(long id) {
    final String _sql = "SELECT * FROM erp_department WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          // A primary-key match yields at most one row, and LIMIT 1 also caps it, so only
          // moveToFirst is needed.
          if(_cursor.moveToFirst()) {
            _result = new Department();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // No department has this id: the Single errors with EmptyResultSetException. Callers
          // that treat absence as normal can use findByIdAsMaybe, which completes empty instead.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public Maybe<Department> findByIdAsMaybe(long id) {
    final String _sql = "SELECT * FROM erp_department WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A missing id makes call return null, so this Maybe completes without a value.
    return Maybe.fromCallable(new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          if (_cursor.moveToFirst()) {
            _result = new Department();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // Null here means no row had the requested id; it is not an error for this variant.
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

  @Override
  public Flowable<Department> findByIdAsFlowable(long id) {
    final String _sql = "SELECT * FROM erp_department WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Re-queries on every write to erp_department, including writes to other ids, and emits the
    // freshly mapped row each time, so the same unchanged department can be emitted again. While
    // the id is absent, nothing is emitted for that change.
    return RxRoom.createFlowable(db, false, new String[]{"erp_department"}, new Callable<Department>() {
      @Override
      public Department call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Department _result;
          if (_cursor.moveToFirst()) {
            _result = new Department();
            // The id read back with getInt is narrower than the long used to look it up; ids that
            // fit in an int come back unchanged.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _result.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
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

  @Override
  public Single<List<Department>> findByIdsAsSingle(List<Long> ids) {
    // Builds SELECT * FROM erp_department WHERE id IN ( followed by one ? per list entry and a
    // closing bracket. For ids [3, 1, 3] that gives three placeholders and an _argCount of 3. An
    // empty list gives IN (), which SQLite accepts and which matches no row.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_department WHERE id IN (");
    // ids must not be null; its size, taken once here, fixes both the placeholder count and the
    // number of bindings below.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds positions 1 to n in list order. A null element binds NULL, and NULL never equals an
    // id, so it matches nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        // Runs on subscription with the bindings fixed when findByIdsAsSingle was called, so
        // changing the ids list afterwards does not change this query.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Duplicate ids match the same row once: [3, 1, 3] returns the rows for 1 and 3, in the
          // order SQLite reads them rather than list order. No match gives an empty list, so this
          // Single succeeds instead of erroring.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Department _item_1;
            _item_1 = new Department();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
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
        // Released only when the callable is collected, so every subscription reuses the statement
        // with its n bound ids.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Department>> findByIdsAsMaybe(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_department WHERE id IN (");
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
      _argIndex ++;
    }
    // call never returns null, only a list that may be empty, so this Maybe emits a list on
    // success and does not complete empty for a lack of matches.
    return Maybe.fromCallable(new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Capacity is the exact matched row count, which is at most the number of distinct
          // non-null ids passed in.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Department _item_1;
            _item_1 = new Department();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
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

  @Override
  public Flowable<List<Department>> findByIdsAsFlowable(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_department WHERE id IN (");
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
      _argIndex ++;
    }
    // Re-runs the IN query after any write to erp_department and emits the whole list again, even
    // when the write touched no requested id. Since the list is never null, an emission follows
    // every change, an empty list when no id matches.
    return RxRoom.createFlowable(db, false, new String[]{"erp_department"}, new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Each re-run builds a new list and new Department objects; earlier emissions are not
          // updated in place.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Department _item_1;
            _item_1 = new Department();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item_1.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item_1.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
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

  @Override
  public Single<List<Department>> fuzzySearchAsSingle(String key) {
    // The same key is tested against department_name and department_name_pinyin. It is used as
    // given, with no % added: sale matches only a value equal to it, with ASCII case ignored by
    // SQLite's LIKE, while %sale% matches any value containing sale.
    final String _sql = "SELECT * FROM erp_department WHERE (department_name LIKE ? OR department_name_pinyin LIKE ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds NULL; LIKE NULL evaluates to NULL rather than true, so no row matches and
    // the result is an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The second placeholder gets the same value as the first, so one pattern covers both columns.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return RxRoom.createSingle(new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        // Runs on subscription; the pattern in the statement is the key passed when
        // fuzzySearchAsSingle was called.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // A department matching in both columns still appears once, since each row is read once;
          // no match gives an empty list, not an error.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Department _item;
            _item = new Department();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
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

  @Override
  public Maybe<List<Department>> fuzzySearchAsMaybe(String key) {
    final String _sql = "SELECT * FROM erp_department WHERE (department_name LIKE ? OR department_name_pinyin LIKE ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // As in findByIdsAsMaybe, the callable always returns a list, so no match gives an emitted
    // empty list rather than an empty Maybe.
    return Maybe.fromCallable(new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // The cursor's row count sets the list capacity, so the list never has to grow while
          // rows are added.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Department _item;
            _item = new Department();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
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

  @Override
  public Flowable<List<Department>> fuzzySearchAsFlowable(String key) {
    final String _sql = "SELECT * FROM erp_department WHERE (department_name LIKE ? OR department_name_pinyin LIKE ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Emits a fresh result list on subscription and after each write to erp_department; the
    // pattern stays the one bound when this method was called.
    return RxRoom.createFlowable(db, false, new String[]{"erp_department"}, new Callable<List<Department>>() {
      @Override
      public List<Department> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
          final int _cursorIndexOfDepartmentPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Rows come in the order SQLite reads them; the query has no ORDER BY, so callers
          // needing a stable order must sort.
          final List<Department> _result = new ArrayList<Department>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Department _item;
            _item = new Department();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setDepartmentId(_cursor.getString(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
            _item.setDepartmentPinYin(_cursor.getString(_cursorIndexOfDepartmentPinYin));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, so re-runs triggered by table changes keep
        // reusing the two bound key arguments.
        _statement.release();
      }
    });
  }
}
