/*
 * Maps LabelTmpItem objects to the LABEL_TMP_ITEM table. Each row pairs a file id with a tag id,
 * and LabelFileItemDao and LabelTagItemDao join through these rows for their file and tag lookups.
 * The table has its own autoincrement key, and both id columns are nullable. Unlike those two
 * DAOs, this one keeps no session and does not override attachEntity.
 */
package com.norvavio.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.norvavio.pdf.share.database.items.labelItems.LabelTmpItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_TMP_ITEM".
 */
public class LabelTmpItemDao extends AbstractDao<LabelTmpItem, Long> {

    public static final String TABLENAME = "LABEL_TMP_ITEM";

    /**
     * Properties of entity LabelTmpItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FileId and TagId are the join properties the other two DAOs use; TmpId is only this
         * row's own key.
         */
        public final static Property TmpId = new Property(0, Long.class, "tmpId", true, "_id");
        public final static Property FileId = new Property(1, Long.class, "fileId", false, "FILE_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    public LabelTmpItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class and is not stored here.
     */
    public LabelTmpItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Neither id column carries a constraint, so the same file and tag pair can be stored
        // twice, and deleting a file or a tag leaves its link rows in place.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_TMP_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tmpId
                "\"FILE_ID\" INTEGER," + // 1: fileId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_TMP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelTmpItem entity) {
        // Clearing stops any skipped null id from keeping the value bound for the previous entity.
        stmt.clearBindings();

        Long tmpId = entity.getTmpId();
        // A null tmpId leaves _id unbound, so SQLite's AUTOINCREMENT assigns it on insert.
        if (tmpId != null) {
            stmt.bindLong(1, tmpId);
        }

        Long fileId = entity.getFileId();
        // A null fileId or tagId is stored as NULL, and such a row never matches either join.
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelTmpItem entity) {
        stmt.clearBindings();

        Long tmpId = entity.getTmpId();
        if (tmpId != null) {
            stmt.bindLong(1, tmpId);
        }

        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(2, fileId);
        }

        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelTmpItem readEntity(Cursor cursor, int offset) {
        // Column order is key, file, tag, and the same order is used by the setter form below.
        LabelTmpItem entity = new LabelTmpItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tmpId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fileId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelTmpItem entity, int offset) {
        entity.setTmpId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelTmpItem entity, long rowId) {
        // The SQLite row id equals this table's _id, so it becomes the tmpId.
        entity.setTmpId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelTmpItem entity) {
        if (entity != null) {
            return entity.getTmpId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelTmpItem entity) {
        return entity.getTmpId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
