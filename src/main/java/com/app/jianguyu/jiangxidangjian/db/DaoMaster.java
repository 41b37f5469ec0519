/*
 * Sets up the greenDAO schema, version 1, which has one table for Html5Module. It offers static
 * create and drop of all tables, plus open helpers that build the tables on first open. One
 * variant rebuilds them from scratch on upgrade. An instance registers the DAO class and hands out
 * DaoSession objects, all sharing one database and config map.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static void createAllTables(Database db, boolean ifNotExists) {
        Html5ModuleDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        Html5ModuleDao.dropTable(db, ifExists);
    }

    public static abstract class CreateTablesOpenHelper extends DatabaseOpenHelper {
        public CreateTablesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The schema version is fixed at 1, and the open helper compares it with the stored
            // version to decide on onCreate or onUpgrade.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false builds plain CREATE TABLE statements, which fail if the table is already
            // there.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DropAllOpenHelper extends CreateTablesOpenHelper {
        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // An upgrade discards all Html5Module rows, then rebuilds the tables through onCreate(db)
            // above.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(Database db) {
        super(db, 1);
        // Registration puts the DAO's config into daoConfigMap, which every session below clones
        // from.
        registerDaoClass((Class) Html5ModuleDao.class);
    }

    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same row twice in one session
        // gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
