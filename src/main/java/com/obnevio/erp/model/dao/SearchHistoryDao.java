/*
 * Translates SearchHistory objects to and from a seven-column table keyed by a caller-supplied
 * text KEY in the second column, with a creation time and five free text values around it.
 * bindValues and readEntity share one column order, and readKey must look at the second column
 * rather than the first. Since the key is not a row id, an insert returns the existing key and
 * leaves the entity untouched.
 */
package com.obnevio.erp.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obnevio.erp.model.dao.entity.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SearchHistory to the SEARCH_HISTORY table. KEY is the primary key, so insertOrReplace
 * keeps one row a key.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CREATE_TIME comes first in the column order even though KEY, ordinal 1, is the primary
         * key; every bind index and cursor offset below follows this order.
         */
        public final static Property CreateTime = new Property(0, Long.class, "createTime", false, "CREATE_TIME");
        /**
         * The true flag marks KEY as the primary key, so greenDAO's key-based loads and deletes
         * match on this column.
         */
        public final static Property Key = new Property(1, String.class, "key", true, "KEY");
        public final static Property Value1 = new Property(2, String.class, "value1", false, "VALUE1");
        public final static Property Value2 = new Property(3, String.class, "value2", false, "VALUE2");
        public final static Property Value3 = new Property(4, String.class, "value3", false, "VALUE3");
        public final static Property Value4 = new Property(5, String.class, "value4", false, "VALUE4");
        public final static Property Value5 = new Property(6, String.class, "value5", false, "VALUE5");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is NOT NULL, so an entity with a null key fails to insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"CREATE_TIME\" INTEGER," + // 0: createTime
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 1: key
                "\"VALUE1\" TEXT," + // 2: value1
                "\"VALUE2\" TEXT," + // 3: value2
                "\"VALUE3\" TEXT," + // 4: value3
                "\"VALUE4\" TEXT," + // 5: value4
                "\"VALUE5\" TEXT);"); // 6: value5
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Parameters are reset first so any null field, skipped below, writes NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // Unlike a Date field, createTime is a Long stored exactly as given, so its unit is
            // whatever the caller puts in.
            stmt.bindLong(1, createTime);
        }
 
        String key = entity.getKey();
        if (key != null) {
            // KEY binds at parameter 2 because its ordinal is 1; moving it in Properties would
            // require changing every index here and in readEntity.
            stmt.bindString(2, key);
        }
 
        String value1 = entity.getValue1();
        if (value1 != null) {
            stmt.bindString(3, value1);
        }
 
        String value2 = entity.getValue2();
        if (value2 != null) {
            stmt.bindString(4, value2);
        }
 
        String value3 = entity.getValue3();
        if (value3 != null) {
            stmt.bindString(5, value3);
        }
 
        String value4 = entity.getValue4();
        if (value4 != null) {
            stmt.bindString(6, value4);
        }
 
        String value5 = entity.getValue5();
        if (value5 != null) {
            stmt.bindString(7, value5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // Mirror of the overload above for raw Android statements; indexes 1 to 7 must match it.
        stmt.clearBindings();
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value1 = entity.getValue1();
        if (value1 != null) {
            stmt.bindString(3, value1);
        }
 
        String value2 = entity.getValue2();
        if (value2 != null) {
            stmt.bindString(4, value2);
        }
 
        String value3 = entity.getValue3();
        if (value3 != null) {
            stmt.bindString(5, value3);
        }
 
        String value4 = entity.getValue4();
        if (value4 != null) {
            stmt.bindString(6, value4);
        }
 
        String value5 = entity.getValue5();
        if (value5 != null) {
            stmt.bindString(7, value5);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // KEY has ordinal 1, so it is read at offset + 1: with offset 0 that is cursor column 1,
        // and with offset 7 (this block after another seven-column entity) it is column 8.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, createTime first and key second, with
        // NULL columns mapped to null.
        SearchHistory entity = new SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // createTime
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value3
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // value4
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // value5
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Overwrites all seven fields of an object already loaded, including the key, using null
        // where the column is NULL.
        entity.setCreateTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue4(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The row id is ignored and the entity's own key returned, so inserts never change the
        // entity.
        return entity.getKey();
    }
    
    @Override
    public String getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // Requires a non-null entity; with a null key, save would try an insert, which the NOT
        // NULL KEY column rejects.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
