/*
 * Copies a ready-made SQLite database file from the app's assets into the app's databases folder
 * the first time createDatabase finds none that opens. The check tries a read-only open. If that
 * fails, the code makes the folder, creates an empty database file, and then overwrites it byte
 * for byte with the asset. The helper's own onCreate and onUpgrade do nothing, so the tables are
 * whatever the copied file holds.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBSQLHelper extends SQLiteOpenHelper {

    /**
     * Path, file name and asset name are static and shared by every instance; the check, the copy
     * and the default constructor all read them.
     */
    private static String databasePath = "/data/data/com.app.jianguyu.jiangxidangjian/databases/";
    private static String databaseName = "meituan_cities.db";
    private static String assetName = "meituan_cities.db";

    private SQLiteDatabase database = null;
    //当前程序上下文环境
    private final Context context;

    public DBSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    public DBSQLHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBSQLHelper(Context context, String name) {
        this(context, name, 3);
    }

    public DBSQLHelper(Context context) {
        // The no-argument form opens the copied file by full path at version 3.
        this(context, databasePath + databaseName);
    }

    /**
     * 创建数据库
     */
    public void createDatabase() {
        //判断数据库是否存在，存在则不创建
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // An IOException from making or copying the file is turned into an Error, so a failed
            // copy halts the caller instead of returning.
            try {
                File tmpFile = new File(databasePath);
                if (!tmpFile.exists()) {
                    // The databases folder may not exist yet on a fresh install, and both the open
                    // and the copy below need it.
                    tmpFile.mkdirs();
                }
                //先创建空的数据库文件
                SQLiteDatabase.openOrCreateDatabase(new File(databasePath + databaseName), null).close();
                //复制数据库文件
                copyDatabaseFromAssets();
            } catch (IOException e) {
                //出错
                throw new Error("数据库创建失败");
            }
        }
    }



    /**
     * 判断数据库是否存在
     */
    private boolean databaseExists() {
        // A file that exists but will not open as a database counts as missing, which causes
        // createDatabase to copy over it again.
        String dbPath = databasePath + databaseName;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (null != database) {
            database.close();
        }
        // True only when the read-only open succeeded; that handle is closed above, so no
        // connection stays open.
        return null != database;
    }

    /**
     * 复制数据库文件
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream istr = context.getAssets().open(assetName);
        try {
            String outFileName = databasePath + databaseName;
            // FileOutputStream truncates the empty database file made in createDatabase before the
            // asset bytes go in.
            OutputStream outputer = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the asset, which ends the loop; each pass writes
                // only the bytes actually read.
                while ((length = istr.read(buffer)) > 0) {
                    outputer.write(buffer, 0, length);
                }
                //关闭文件流
                outputer.flush();
            } finally {
                // Output is closed before input, each in its own finally, so a failed write still
                // releases both streams.
                outputer.close();
            }
        } finally {
            istr.close();
        }
    }

    @Override
    public synchronized void close() {
        // Closes the held database if one was set, then lets SQLiteOpenHelper close its own
        // connection.
        if (null != database) {
            database.close();
        }
        super.close();
    }

    /**
     * Creates no tables; the schema comes from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
