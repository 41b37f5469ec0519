/*
 * Opens recent_city.db at schema version 1 and creates the recentcity table with an auto-increment
 * id, a name of up to 40 characters and an integer date.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database of recently visited cities: table recentcity (id, name, date).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "recent_city.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes the statement harmless if the table is already there.
        db.execSQL("create table if not exists recentcity (id integer primary key autoincrement, name varchar(40), date integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
