/*
 * Maps the Temp entity to a two-column SQLite table for greenDAO: an integer _id key and a
 * nullable DATA text. AbstractDao drives this class: inserts and updates call bindValues to fill a
 * prepared statement, queries call readKey and readEntity with a cursor offset, and after an
 * insert updateKeyAfterInsert copies the new row id into the entity. The static createTable and
 * dropTable work on the database directly and need no DAO instance.
 */
package com.obnevio.erp.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obnevio.erp.model.dao.entity.Temp;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Temp to the TEMP table.
 */
public class TempDao extends AbstractDao<Temp, Long> {

    public static final String TABLENAME = "TEMP";

    /**
     * Properties of entity Temp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal (0, 1) is its column's place in the table and in every cursor
         * read below, so the two must stay in the same order as the CREATE statement.
         */
        public final static Property Row = new Property(0, Long.class, "row", true, "_id");
        public final static Property Data = new Property(1, String.class, "data", false, "DATA");
    }


    public TempDao(DaoConfig config) {
        super(config);
    }
    
    public TempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the rowid: an insert with the key
        // left unbound gets a fresh id, which updateKeyAfterInsert then writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: row
                "\"DATA\" TEXT);"); // 1: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Temp entity) {
        // Statements are reused across entities, so old bindings are cleared first; without this a
        // null field would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long row = entity.getRow();
        if (row != null) {
            stmt.bindLong(1, row);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Temp entity) {
        // Same binding as the overload above, for the platform SQLiteStatement; both must follow
        // the column order 1 = _id, 2 = DATA.
        stmt.clearBindings();
 
        Long row = entity.getRow();
        if (row != null) {
            stmt.bindLong(1, row);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Temp readEntity(Cursor cursor, int offset) {
        Temp entity = new Temp(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // row
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Temp entity, int offset) {
        // Refills an existing instance in place, which greenDAO does because isEntityUpdateable
        // returns true; a NULL column sets the field to null rather than keeping the old value.
        entity.setRow(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Temp entity, long rowId) {
        entity.setRow(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Temp entity) {
        if(entity != null) {
            return entity.getRow();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Temp entity) {
        return entity.getRow() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
