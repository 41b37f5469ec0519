/*
 * Opens a local SQLite database at version 3 holding one Schedule table of calendar activities.
 * The table has time, date, place and creator columns, and an upgrade to another version drops and
 * rebuilds it.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  手机本地SQLite数据库帮助类
 */
public class JeekSQLiteHelper extends SQLiteOpenHelper {

    public JeekSQLiteHelper(Context context) {
        super(context, "JeekCalendarDB", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is AUTOINCREMENT, so SQLite never reuses the id of a deleted schedule. SQLite does
        // not enforce the VARCHAR lengths, and it gives the LONG columns NUMERIC affinity.
        String sql = "CREATE TABLE Schedule(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "activityId INTEGER, " +
                "TypeId INTEGER, " +
                "title VARCHAR(255), " +
                "activityAddress VARCHAR(255), " +
                "activityAddX VARCHAR(255), " +
                "activityAddY VARCHAR(255), " +
                "intro VARCHAR(800), " +
                "activityState INTEGER, " +
                "startTime LONG, " +
                "endTime LONG, " +
                "create_id VARCHAR(255), " +
                "year INTEGER, " +
                "month INTEGER, " +
                "day INTEGER, " +
                "create_unitId VARCHAR(255))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade erases all stored schedules, and DROP TABLE without IF EXISTS fails if the
        // Schedule table is missing.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE Schedule");
            //执行创建表的方法
            onCreate(db);
        }
    }
}
