/*
 * Translates QuestionSaved objects to and from a four-column table with an auto-assigned row id,
 * two text columns and an integer column. Writes bind fields in column order through bindValues,
 * and reads rebuild entities from cursor columns at an offset. After an insert, the new row id is
 * written back into the entity so the object and its row stay linked.
 */
package com.obnevio.erp.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obnevio.erp.model.dao.entity.QuestionSaved;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps QuestionSaved to the QUESTION_SAVED table.
 */
public class QuestionSavedDao extends AbstractDao<QuestionSaved, Long> {

    public static final String TABLENAME = "QUESTION_SAVED";

    /**
     * Properties of entity QuestionSaved.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is both cursor column offset + n and bind parameter n + 1; examID, ordinal 3,
         * binds at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionInfo = new Property(1, String.class, "questionInfo", false, "QUESTION_INFO");
        public final static Property PaperId = new Property(2, String.class, "paperId", false, "PAPER_ID");
        /**
         * Integer rather than int so a missing exam id is stored as NULL.
         */
        public final static Property ExamID = new Property(3, Integer.class, "examID", false, "EXAM_ID");
    }


    public QuestionSavedDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionSavedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An _id declared INTEGER PRIMARY KEY is SQLite's row id, so a null id on insert is filled
        // in by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_SAVED\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QUESTION_INFO\" TEXT," + // 1: questionInfo
                "\"PAPER_ID\" TEXT," + // 2: paperId
                "\"EXAM_ID\" INTEGER);"); // 3: examID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_SAVED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionSaved entity) {
        // Clearing resets every parameter to NULL, which is what a null field below should store,
        // since that field is skipped rather than bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String questionInfo = entity.getQuestionInfo();
        if (questionInfo != null) {
            stmt.bindString(2, questionInfo);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(3, paperId);
        }
 
        Integer examID = entity.getExamID();
        if (examID != null) {
            // bindLong takes a long, so the Integer is unboxed and widened; values read back with
            // getInt fit again.
            stmt.bindLong(4, examID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionSaved entity) {
        // Same bindings for raw Android statements; keep the indexes in step with the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String questionInfo = entity.getQuestionInfo();
        if (questionInfo != null) {
            stmt.bindString(2, questionInfo);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(3, paperId);
        }
 
        Integer examID = entity.getExamID();
        if (examID != null) {
            stmt.bindLong(4, examID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's columns, found at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuestionSaved readEntity(Cursor cursor, int offset) {
        // Constructor argument order must follow the column order; NULL columns become null
        // instead of 0, which matters for id and examID.
        QuestionSaved entity = new QuestionSaved(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paperId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // examID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuestionSaved entity, int offset) {
        // Overwrites every field of an already loaded object, setting null where the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaperId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExamID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuestionSaved entity, long rowId) {
        // Writes SQLite's new row id into the entity; for example, a first insert into an empty
        // table gets 1, and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionSaved entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionSaved entity) {
        // The entity must not be null; with a null id, save treats the entity as having no row and
        // inserts it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
