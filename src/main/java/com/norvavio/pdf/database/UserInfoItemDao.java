/*
 * Maps UserInfoItem objects to the USER_INFO_ITEM table, which has five nullable-looking text
 * columns keyed by a text USERID. Because the key is text rather than a row id, the caller must
 * supply it and the insert never generates it. The two bindValues forms write the same five values
 * in column order, and the cursor-reading constructor form delegates to the setter form, so the
 * read mapping lives in one method.
 */
package com.norvavio.pdf.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_ITEM".
 */
public class UserInfoItemDao extends AbstractDao<UserInfoItem, String> {

    public static final String TABLENAME = "USER_INFO_ITEM";

    /**
     * Properties of entity UserInfoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key property, a String, which matches the String key type of this DAO.
         */
        public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Regregion = new Property(2, String.class, "regregion", false, "REGREGION");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
    }

    public UserInfoItemDao(DaoConfig config) {
        super(config);
    }

    public UserInfoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USERID is NOT NULL with no AUTOINCREMENT, so an entity whose userid is null fails on
        // insert instead of receiving a key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ITEM\" (" + //
                "\"USERID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userid
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"REGREGION\" TEXT," + // 2: regregion
                "\"PIC\" TEXT," + // 3: pic
                "\"ACCOUNT\" TEXT);"); // 4: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoItem entity) {
        // Clearing matters because each null value below is skipped and would otherwise keep the
        // previous entity's binding.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getUserid());
        bindString(stmt, 2, entity.getNickName());
        bindString(stmt, 3, entity.getRegregion());
        bindString(stmt, 4, entity.getPic());
        bindString(stmt, 5, entity.getAccount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoItem entity) {
        stmt.clearBindings();
        // The array order is the column order, so value i binds at index i + 1. For example, a
        // null nickName at i = 1 leaves index 2 unbound, and the column becomes NULL.
        String[] values = {entity.getUserid(), entity.getNickName(), entity.getRegregion(),
                entity.getPic(), entity.getAccount()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /**
     * Skips null values; the caller must clear bindings first so the skipped index reads as NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoItem readEntity(Cursor cursor, int offset) {
        UserInfoItem entity = new UserInfoItem();
        // Delegates to the setter form, so a column change needs editing only there.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoItem entity, int offset) {
        entity.setUserid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegregion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoItem entity, long rowId) {
        // The SQLite row id is not this table's key, so it is ignored and the userid already on
        // the entity is returned.
        return entity.getUserid();
    }

    @Override
    public String getKey(UserInfoItem entity) {
        if (entity != null) {
            return entity.getUserid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoItem entity) {
        // Requires a non-null entity; a user without a userid counts as having no key.
        return entity.getUserid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
