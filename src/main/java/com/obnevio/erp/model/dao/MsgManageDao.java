/*
 * Translates MsgManage objects to and from rows of a nine-column table keyed by a text message id.
 * Writes go through bindValues, which fills the insert or update statement's parameters in column
 * order. Reads go through readEntity and readKey, which take values from a cursor starting at a
 * given column offset. Because the key is a caller-supplied string rather than a row id, inserts
 * leave the key unchanged, and a row without a message id cannot be stored.
 */
package com.obnevio.erp.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obnevio.erp.model.dao.entity.MsgManage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MsgManage to the MSG_MANAGE table.
 */
public class MsgManageDao extends AbstractDao<MsgManage, String> {

    public static final String TABLENAME = "MSG_MANAGE";

    /**
     * Properties of entity MsgManage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 match both the column order in createTable and the cursor offsets in
         * readEntity; the true flag marks MsgID as the primary key.
         */
        public final static Property MsgID = new Property(0, String.class, "msgID", true, "MSG_ID");
        public final static Property SessionID = new Property(1, String.class, "sessionID", false, "SESSION_ID");
        /**
         * Integer so an absent value maps to SQL NULL; readFlag, by contrast, is a primitive and
         * is stored for every row.
         */
        public final static Property SID = new Property(2, Integer.class, "sID", false, "S_ID");
        public final static Property ReadFlag = new Property(3, boolean.class, "readFlag", false, "READ_FLAG");
        public final static Property SubType = new Property(4, String.class, "subType", false, "SUB_TYPE");
        public final static Property Attr1 = new Property(5, String.class, "attr1", false, "ATTR1");
        public final static Property Attr2 = new Property(6, String.class, "attr2", false, "ATTR2");
        public final static Property Attr3 = new Property(7, String.class, "attr3", false, "ATTR3");
        public final static Property Attr4 = new Property(8, String.class, "attr4", false, "ATTR4");
    }


    public MsgManageDao(DaoConfig config) {
        super(config);
    }
    
    public MsgManageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is skipped for an existing table; without it SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_MANAGE\" (" +
                "\"MSG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: msgID
                "\"SESSION_ID\" TEXT," + // 1: sessionID
                "\"S_ID\" INTEGER," + // 2: sID
                "\"READ_FLAG\" INTEGER NOT NULL ," + // 3: readFlag
                "\"SUB_TYPE\" TEXT," + // 4: subType
                "\"ATTR1\" TEXT," + // 5: attr1
                "\"ATTR2\" TEXT," + // 6: attr2
                "\"ATTR3\" TEXT," + // 7: attr3
                "\"ATTR4\" TEXT);"); // 8: attr4
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_MANAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgManage entity) {
        // Clearing first matters because the statement is reused: a field skipped below because it
        // is null then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            // Statement parameters count from 1, so the property with ordinal n binds at n+1;
            // msgID, ordinal 0, goes to parameter 1.
            stmt.bindString(1, msgID);
        }
 
        String sessionID = entity.getSessionID();
        if (sessionID != null) {
            stmt.bindString(2, sessionID);
        }
 
        Integer sID = entity.getSID();
        if (sID != null) {
            stmt.bindLong(3, sID);
        }
        // READ_FLAG is NOT NULL, so it is bound for every entity, as 1 for true and 0 for false.
        stmt.bindLong(4, entity.getReadFlag() ? 1L: 0L);
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(5, subType);
        }
 
        String attr1 = entity.getAttr1();
        if (attr1 != null) {
            stmt.bindString(6, attr1);
        }
 
        String attr2 = entity.getAttr2();
        if (attr2 != null) {
            stmt.bindString(7, attr2);
        }
 
        String attr3 = entity.getAttr3();
        if (attr3 != null) {
            stmt.bindString(8, attr3);
        }
 
        String attr4 = entity.getAttr4();
        if (attr4 != null) {
            stmt.bindString(9, attr4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgManage entity) {
        // Same bindings as the DatabaseStatement overload but on a raw Android statement; the two
        // bodies must keep the same indexes.
        stmt.clearBindings();
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(1, msgID);
        }
 
        String sessionID = entity.getSessionID();
        if (sessionID != null) {
            stmt.bindString(2, sessionID);
        }
 
        Integer sID = entity.getSID();
        if (sID != null) {
            stmt.bindLong(3, sID);
        }
        stmt.bindLong(4, entity.getReadFlag() ? 1L: 0L);
 
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(5, subType);
        }
 
        String attr1 = entity.getAttr1();
        if (attr1 != null) {
            stmt.bindString(6, attr1);
        }
 
        String attr2 = entity.getAttr2();
        if (attr2 != null) {
            stmt.bindString(7, attr2);
        }
 
        String attr3 = entity.getAttr3();
        if (attr3 != null) {
            stmt.bindString(8, attr3);
        }
 
        String attr4 = entity.getAttr4();
        if (attr4 != null) {
            stmt.bindString(9, attr4);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block, so it sits at offset + 0 even when the
        // cursor holds other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MsgManage readEntity(Cursor cursor, int offset) {
        // Argument order must match the MsgManage constructor's parameters; each nullable column
        // is checked with isNull so a NULL S_ID becomes null rather than 0.
        MsgManage entity = new MsgManage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sID
            cursor.getShort(offset + 3) != 0, // readFlag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attr1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attr2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attr3
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // attr4
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgManage entity, int offset) {
        // Used when refreshing an object that is already loaded; every field is set, including
        // null for NULL columns.
        entity.setMsgID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSessionID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // A stored 1 reads as true and 0 as false; any other non-zero value also counts as true.
        entity.setReadFlag(cursor.getShort(offset + 3) != 0);
        entity.setSubType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttr1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttr2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttr3(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttr4(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MsgManage entity, long rowId) {
        // The SQLite row id is ignored because the entity's own msgID is the key, so nothing is
        // written back.
        return entity.getMsgID();
    }
    
    @Override
    public String getKey(MsgManage entity) {
        if(entity != null) {
            return entity.getMsgID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgManage entity) {
        // Requires a non-null entity, unlike getKey; a null msgID means the entity has no key yet.
        return entity.getMsgID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
