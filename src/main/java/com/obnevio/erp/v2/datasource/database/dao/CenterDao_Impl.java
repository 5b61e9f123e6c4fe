/*
 * Stores, deletes and reads Center rows in the SQLite table erp_center through a Room database,
 * implementing CenterDao. The constructor builds one insert adapter and one delete adapter, and
 * all four write methods run them inside their own transaction on the shared database. Each read
 * method acquires a query statement, binds its arguments at once, and returns an RxJava Single,
 * Maybe or Flowable whose Callable runs the query only when subscribed. Every Callable maps cursor
 * rows to Center objects by looking up the same eight column names, and the statement is released
 * only when the Callable is finalized.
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

import com.yx.designdeduction.datasource.database.entities.Center;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The single instance state is the database handle and the two adapters. Each query method builds
 * its own statement and Callable, so separate calls share nothing but the database.
 */
public final class CenterDao_Impl implements CenterDao {
  /**
   * Database used by every method. It opens transactions for the writes and is passed to
   * DBUtil.query for the reads.
   */
  private final RoomDatabase db;

  /**
   * Writes a Center with INSERT OR REPLACE. It is created once in the constructor and reused by
   * both insertOrReplace overloads.
   */
  private final EntityInsertionAdapter<Center> __insertionAdapterOfCenter;

  /**
   * Deletes a Center by its id column. It is shared by delete and deleteAll.
   */
  private final EntityDeletionOrUpdateAdapter<Center> __deletionAdapterOfCenter;

  /**
   * Only stores the database and builds the two adapters, with no queries run yet. The adapters
   * compile their SQL from createQuery against the database passed here.
   */
  public CenterDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCenter = new EntityInsertionAdapter<Center>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing one on a primary key or
        // unique constraint replaces that row, so the write does not fail. The eight column names
        // here fix the placeholder positions 1 to 8 that bind fills below.
        return "INSERT OR REPLACE INTO `erp_center` (`id`,`center_id`,`center_name`,`center_pinyin`,`last_update_time`,`state`,`company_name`,`company`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Center value) {
        // The id is always bound as a number, so the value the object holds is written as is. An
        // object whose id was never set writes whatever default getId returns.
        stmt.bindLong(1, value.getId());
        // Each nullable String field is bound with bindNull when it is null. The column then
        // stores SQL NULL instead of a string.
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
        if (value.getUpdateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateTime());
        }
        // State is bound straight as a number with no null check, so position 6 never receives
        // NULL from this adapter.
        stmt.bindLong(6, value.getState());
        if (value.getCompanyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCompanyName());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
      }
    };
    // Delete adapter. It uses only the id, so the other fields of the Center passed in play no
    // part in which row is removed.
    this.__deletionAdapterOfCenter = new EntityDeletionOrUpdateAdapter<Center>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the row whose id equals the bound value. An id that matches no row
        // deletes nothing and raises no error.
        return "DELETE FROM `erp_center` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Center value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Writes one Center inside a transaction. The ordering of assertNotSuspendingTransaction,
   * beginTransaction, setTransactionSuccessful and endTransaction in finally is shared by all four
   * write methods.
   */
  @Override
  public void insertOrReplace(Center center) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction on this
    // database, which this blocking transaction cannot join.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfCenter.insert(center);
      // Reached only when insert returns normally. If insert throws, this line is skipped and
      // endTransaction below rolls the write back.
      this.db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so a transaction opened here is always closed, whether it
      // commits or rolls back.
      this.db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction. For example, if the third of five inserts throws,
   * the first two are rolled back too and the table is left as it was.
   */
  @Override
  public void insertOrReplace(List<Center> list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfCenter.insert(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Deletes the row matching center's id in a transaction. The count of deleted rows that handle
   * returns is discarded, so a missing row is not reported.
   */
  @Override
  public void delete(Center center) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfCenter.handle(center);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Deletes every listed Center by id in one transaction. A failure on any item rolls back the
   * deletions already made in this call.
   */
  @Override
  public void deleteAll(List<Center> list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfCenter.handleMultiple(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Returns the row with the greatest last_update_time as a Single. When the table is empty,
   * subscribers get an error instead of a value.
   */
  @Override
  public Single<Center> loadLastUpdateItemAsSingle() {
    // last_update_time is bound and read as a String, so the DESC sort compares text, not numbers.
    // In SQLite a DESC sort puts NULL values last, so a NULL timestamp is picked only when every
    // row has one.
    final String _sql = "SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1";
    // No arguments are bound, so the statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs this Callable on each subscription. The same bound statement is
    // reused every time until finalize releases it.
    return RxRoom.createSingle(new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        // The query runs only at subscription time, not when this method returns. The false and
        // null arguments ask for no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column is looked up by name, and a missing column makes getColumnIndexOrThrow
          // throw. The eight indexes are found once per run, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          // moveToFirst returns false when the cursor has no rows, which is how the empty case is
          // detected. LIMIT 1 means at most one row can be present.
          if(_cursor.moveToFirst()) {
            _result = new Center();
            // The id is read with getInt while the adapters bind it with bindLong. The same pair
            // is used in every mapping block in this class.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            // The timestamp string is copied unparsed into updateTime. getString returns null for
            // a NULL column.
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // A Single cannot emit null, so the empty case becomes an EmptyResultSetException that
          // carries the SQL text and reaches subscribers through onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released whether mapping succeeds or a
          // column lookup throws.
          _cursor.close();
        }
      }

      // Releases the statement only when this Callable is garbage collected. Until then every
      // subscription of the returned Single can reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query as the Single variant, but an empty table gives null rather than an exception.
   * RxJava's Maybe.fromCallable completes with no value when the Callable returns null.
   */
  @Override
  public Maybe<Center> loadLastUpdateItemAsMaybe() {
    final String _sql = "SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs this Callable on each subscription with no table tracking, so a
    // later change to erp_center is not pushed to the subscriber.
    return Maybe.fromCallable(new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          if (_cursor.moveToFirst()) {
            _result = new Center();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // Null here means no rows matched. The Maybe turns it into an empty completion instead
          // of an error.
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

  /**
   * Same query as loadLastUpdateItemAsSingle, but wrapped as a Flowable that re-runs it after
   * changes to erp_center.
   */
  @Override
  public Flowable<Center> loadLastUpdateItemAsFlowable() {
    final String _sql = "SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array lists the tables Room watches. Any committed write to erp_center, including
    // inserts and deletes made through this class, makes the Callable run again. False means the
    // query is not run inside a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"erp_center"}, new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          if (_cursor.moveToFirst()) {
            _result = new Center();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // May be null when the table is empty. Room's Flowable wrapper, not this code, decides
          // what reaches subscribers in that case.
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

  /**
   * Looks up one row by id as a Single. An id with no row gives EmptyResultSetException through
   * onError.
   */
  @Override
  public Single<Center> findByIdAsSingle(long id) {
    // id is assumed to be unique in practice, but LIMIT 1 caps the result at one row even if
    // several rows share an id.
    final String _sql = "SELECT * FROM erp_center WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound at call time, not at subscription time. For example, findByIdAsSingle(7)
    // always queries id 7, however many times the Single is subscribed.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        // The bound statement is reused on each subscription. The argument bound above stays in
        // place until release.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          if(_cursor.moveToFirst()) {
            _result = new Center();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _result.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setState(_cursor.getInt(_cursorIndexOfState));
            _result.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _result.setCompany(_cursor.getString(_cursorIndexOfCompany));
          } else {
            _result = null;
          }
          // Same empty-result rule as loadLastUpdateItemAsSingle: a Single must have a value, so
          // no match is an error.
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

  /**
   * Looks up one row by id as a Maybe. No match completes empty instead of failing.
   */
  @Override
  public Maybe<Center> findByIdAsMaybe(long id) {
    final String _sql = "SELECT * FROM erp_center WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Like the other Maybe methods, this one does not watch the table. Each subscription runs the
    // query once against the data as it is then.
    return Maybe.fromCallable(new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          if (_cursor.moveToFirst()) {
            _result = new Center();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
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

  /**
   * Looks up one row by id as a Flowable that re-runs the query whenever erp_center changes.
   * Subscribers can therefore see that row change or disappear over time.
   */
  @Override
  public Flowable<Center> findByIdAsFlowable(long id) {
    final String _sql = "SELECT * FROM erp_center WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The bound id stays fixed for the life of this Flowable. A new call is needed to observe a
    // different id.
    return RxRoom.createFlowable(db, false, new String[]{"erp_center"}, new Callable<Center>() {
      @Override
      public Center call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final Center _result;
          if (_cursor.moveToFirst()) {
            _result = new Center();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _result.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _result.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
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

  /**
   * Fetches all rows whose id is in ids, as a Single list. The SQL has no ORDER BY, so rows are
   * not guaranteed to come back in the order of ids.
   */
  @Override
  public Single<List<Center>> findByIdsAsSingle(List<Long> ids) {
    // The SQL is built at run time because the number of placeholders depends on the list size. It
    // cannot be a fixed string like the other queries.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_center WHERE id IN (");
    final int _inputSize = ids.size();
    // Appends one placeholder per list element, separated by commas. For example, three ids give
    // "SELECT * FROM erp_center WHERE id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, so the statement has exactly one slot
    // per element of ids.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound from index 1 in list order, matching the placeholders one to one.
    for (Long _item : ids) {
      // A null element is bound as SQL NULL. id IN (NULL) never matches a row, so that element
      // adds nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advancing after each element keeps the next binding aligned with the next placeholder.
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // The list is presized to the cursor's row count. Duplicate ids in the input do not
          // duplicate rows, since IN only tests membership.
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row. With no matches
          // it returns an empty list, not an error.
          while(_cursor.moveToNext()) {
            final Center _item_1;
            _item_1 = new Center();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item_1.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item_1.setState(_cursor.getInt(_cursorIndexOfState));
            _item_1.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item_1.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item_1);
          }
          // Unlike the single-row Single methods, an empty result here is a valid empty list, so
          // the Single succeeds.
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

  /**
   * Maybe variant of findByIdsAsSingle, with the same placeholder building and binding.
   */
  @Override
  public Maybe<List<Center>> findByIdsAsMaybe(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_center WHERE id IN (");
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
    // The Callable never returns null, since it always returns a list. This Maybe therefore emits
    // a list, possibly empty, rather than completing without a value.
    return Maybe.fromCallable(new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Center _item_1;
            _item_1 = new Center();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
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

  /**
   * Flowable variant of findByIdsAsSingle. The id list is captured now, and the query re-runs
   * against the same ids after each change to erp_center.
   */
  @Override
  public Flowable<List<Center>> findByIdsAsFlowable(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM erp_center WHERE id IN (");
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
    // Watching erp_center means any write to the table triggers a new query, even one that touches
    // none of the requested ids.
    return RxRoom.createFlowable(db, false, new String[]{"erp_center"}, new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Center _item_1;
            _item_1 = new Center();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item_1.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item_1.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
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

  /**
   * Returns rows where center_name or center_pinyin matches key with LIKE, sorted by
   * center_pinyin, as a Single list.
   */
  @Override
  public Single<List<Center>> fuzzySearchAsSingle(String key) {
    // The key goes to LIKE unchanged, so the caller must add any % or _ wildcards. For example,
    // key "ab%" matches values starting with "ab", while key "ab" matches only values equal to
    // "ab", ignoring ASCII letter case by SQLite's default.
    final String _sql = "SELECT * FROM erp_center WHERE (center_name LIKE ? OR center_pinyin LIKE ?) ORDER BY center_pinyin";
    // Two placeholders, one per LIKE, both filled with the same key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds NULL. LIKE NULL is never true, so a null key returns an empty list.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The second placeholder receives the same value, so a row matches when either column matches
    // the key.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The Callable maps every matched row in cursor order, so the list keeps the ORDER BY
    // center_pinyin order. When center_pinyin is NULL, SQLite sorts those rows first.
    return RxRoom.createSingle(new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          // Presized to the number of matched rows. No match gives an empty list and the Single
          // still succeeds.
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Center _item;
            _item = new Center();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          // Returned even when empty, so subscribers never get EmptyResultSetException from this
          // method.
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

  /**
   * Maybe variant of fuzzySearchAsSingle, with the same binding of key to both LIKE placeholders.
   */
  @Override
  public Maybe<List<Center>> fuzzySearchAsMaybe(String key) {
    final String _sql = "SELECT * FROM erp_center WHERE (center_name LIKE ? OR center_pinyin LIKE ?) ORDER BY center_pinyin";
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
    // Runs once per subscription without watching the table. The result is always a list, so the
    // Maybe does not complete empty.
    return Maybe.fromCallable(new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Center _item;
            _item = new Center();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
            _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
            _item.setState(_cursor.getInt(_cursorIndexOfState));
            _item.setCompanyName(_cursor.getString(_cursorIndexOfCompanyName));
            _item.setCompany(_cursor.getString(_cursorIndexOfCompany));
            _result.add(_item);
          }
          // An empty list is still a value, so the Maybe emits it.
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

  /**
   * Flowable variant of fuzzySearchAsSingle. The search key is fixed for this Flowable, and the
   * list is re-queried after each change to erp_center.
   */
  @Override
  public Flowable<List<Center>> fuzzySearchAsFlowable(String key) {
    final String _sql = "SELECT * FROM erp_center WHERE (center_name LIKE ? OR center_pinyin LIKE ?) ORDER BY center_pinyin";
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
    // A new list is built on each re-run, so every emission is a fresh snapshot that shares no
    // Center objects with earlier ones.
    return RxRoom.createFlowable(db, false, new String[]{"erp_center"}, new Callable<List<Center>>() {
      @Override
      public List<Center> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "center_id");
          final int _cursorIndexOfCenterName = CursorUtil.getColumnIndexOrThrow(_cursor, "center_name");
          final int _cursorIndexOfCenterPinYin = CursorUtil.getColumnIndexOrThrow(_cursor, "center_pinyin");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Center _item;
            _item = new Center();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCenterId(_cursor.getString(_cursorIndexOfCenterId));
            _item.setCenterName(_cursor.getString(_cursorIndexOfCenterName));
            _item.setCenterPinYin(_cursor.getString(_cursorIndexOfCenterPinYin));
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

      // Releases the statement used by this Flowable's repeated queries only once the Callable is
      // collected, which is after the Flowable is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
