/*
 * Maps Html5Module objects to rows of the HTML5_MODULE table for greenDAO. It uses five columns:
 * id, download URL, module, version and file name. The untyped overrides that greenDAO calls only
 * cast the entity and pass it to the typed helpers below. A single column order joins all the
 * parts: Properties ordinals 0–4, the CREATE TABLE column list, cursor offsets +0 to +4, and bind
 * positions 1 to 5. Changing one without the others misreads or miswrites rows.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class Html5ModuleDao extends AbstractDao {

    public static final String TABLENAME = "HTML5_MODULE";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and it is stored in the "_id" column.
         */
        public final static Property idProperty = new Property(0, Long.TYPE, "id", true, "_id");
        public final static Property downLoadUrlProperty = new Property(1, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property moduleProperty = new Property(2, String.class, "module", false, "MODULE");
        public final static Property versionProperty = new Property(3, Integer.TYPE, "version", false, "VERSION");
        public final static Property fileNameProperty = new Property(4, String.class, "fileName", false, "FILE_NAME");
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // After an insert, the new SQLite row id is written into the entity's id and returned as
        // its key.
        return assignKey((Html5Module) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntityInto(cursor, (Html5Module) entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Html5Module) entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (Html5Module) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return isUpdateable((Html5Module) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((Html5Module) entity);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the long in the first column of this entity's part of the row.
        return readKeyValue(cursor, offset);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    public Html5ModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so running
        // it again is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTML5_MODULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWN_LOAD_URL\" TEXT," + // 1: downLoadUrl
                "\"MODULE\" TEXT," + // 2: module
                "\"VERSION\" INTEGER NOT NULL ," + // 3: version
                "\"FILE_NAME\" TEXT);"); // 4: fileName
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTML5_MODULE\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, Html5Module entity) {
        // Statements are reused between entities, so without this a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Bind positions start at 1, so position n holds the column with Properties ordinal n−1.
        stmt.bindLong(1, entity.getId());

        String downLoadUrl = entity.getDownLoadUrl();
        // A null string is left unbound, and after clearBindings that stores NULL in the column.
        if (downLoadUrl != null) {
            stmt.bindString(2, downLoadUrl);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(3, module);
        }
        // version is a primitive and always bound, matching its NOT NULL column.
        stmt.bindLong(4, entity.getVersion());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, Html5Module entity) {
        // Same binding as the DatabaseStatement version above, for raw Android statements.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(2, downLoadUrl);
        }

        String Module = entity.getModule();
        if (Module != null) {
            stmt.bindString(3, Module);
        }
        stmt.bindLong(4, entity.getVersion());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
    }

    public Long readKeyValue(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 5 the id is
        // read from column 5.
        return cursor.getLong(offset + 0);
    }

    public Html5Module createEntity(Cursor cursor, int offset) {
        // Text columns come back as null when SQL NULL; id and version are read directly, since
        // their columns are NOT NULL.
        Html5Module entity = new Html5Module(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // downLoadUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // module
                cursor.getInt(offset + 3), // version
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // fileName
        );
        return entity;
    }

    public void readEntityInto(Cursor cursor, Html5Module entity, int offset) {
        // Refills an existing instance in place with the same column mapping as createEntity,
        // overwriting every field.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDownLoadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.getInt(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    protected final Long assignKey(Html5Module entity, long id) {
        // Used after insert so the object in memory carries the id SQLite gave the row.
        entity.setId(id);
        return id;
    }

    public Long getKey(Html5Module entity) {
        // A null entity has no key, so null comes back instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean isUpdateable(Html5Module entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
