package com.app.jianguyu.jiangxidangjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

public class Html5ModuleDao extends a_2 {

    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets below.
         * Statement bind indexes are these ordinals plus one.
         */
        public final static f idProperty = new f(0, Long.TYPE, "id", true, "_id");
        public final static f downLoadUrlProperty = new f(1, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static f moduleProperty = new f(2, String.class, "module", false, "MODULE");
        public final static f versionProperty = new f(3, Integer.TYPE, "version", false, "VERSION");
        public final static f fileNameProperty = new f(4, String.class, "fileName", false, "FILE_NAME");
    }

    /**
     * Each override casts to Html5Module, so any other entity type throws ClassCastException.
     */
    @Override
    protected Object a(Object entity, long rowId) {
        return assignKey((Html5Module) entity, rowId);
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        readEntityInto(cursor, (Html5Module) entity, offset);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (Html5Module) entity);
    }

    @Override
    protected void a(org.greenrobot.greendao.a.c stmt, Object entity) {
        bindValues(stmt, (Html5Module) entity);
    }

    @Override
    public boolean a(Object entity) {
        return isUpdateable((Html5Module) entity);
    }

    @Override
    public Object b(Object entity) {
        return getKey((Html5Module) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return createEntity(cursor, offset);
    }

    public Html5ModuleDao(org.greenrobot.greendao.b.a config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VERSION is NOT NULL, matching the primitive int that is always bound at index 4.
        db.a("CREATE TABLE " + constraint + "\"HTML5_MODULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DOWN_LOAD_URL\" TEXT," + // 1: downLoadUrl
                "\"MODULE\" TEXT," + // 2: module
                "\"VERSION\" INTEGER NOT NULL ," + // 3: version
                "\"FILE_NAME\" TEXT);"); // 4: fileName
    }

    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTML5_MODULE\"";
        db.a(sql);
    }

    /**
     * Null text fields are left unbound and so stay SQL NULL. id and version are primitives per
     * Properties and are always bound.
     */
    protected final void bindValues(org.greenrobot.greendao.a.c stmt, Html5Module entity) {
        stmt.d();
        stmt.a(1, entity.getId());

        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.a(2, downLoadUrl);
        }

        String module = entity.getModule();
        if (module != null) {
            stmt.a(3, module);
        }
        stmt.a(4, entity.getVersion());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.a(5, fileName);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, Html5Module entity) {
        // Clearing first stops a value from the previous row carrying over when a text field is
        // null.
        stmt.clearBindings();
        // The key is always bound, so a row is stored under the entity's own id.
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
        // The offset lets the columns start partway into a cursor. Example: with offset 3, id is
        // read from column 3 and version from column 6.
        return cursor.getLong(offset + 0);
    }

    public Html5Module createEntity(Cursor cursor, int offset) {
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
        entity.setId(cursor.getLong(offset + 0));
        entity.setDownLoadUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModule(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersion(cursor.getInt(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    protected final Long assignKey(Html5Module entity, long id) {
        entity.setId(id);
        return id;
    }

    public Long getKey(Html5Module entity) {
        // A null entity gives a null key instead of throwing.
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
    protected final boolean a() {
        return true;
    }
}
