/*
 * Exercises two local stores: the greenDAO Html5Module table reached through AppDatabase, and the
 * city SQLite database that DBSQLHelper creates from the app's assets. The first test inserts a
 * row, finds it by moduleProperty, updates it and reads it back. The second test deletes any
 * earlier copy of the database file before running createDatabase, then queries the result.
 */
package com.app.jianguyu.jiangxidangjian.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The H5 module cache (greenDAO, as the H5 module presenter uses it) and the city database
 * the city picker copies out of the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

    @Test
    public void h5ModuleCacheKeepsEachModulesFolder() {
        Html5ModuleDao dao = AppDatabase.getInstance().getHtml5ModuleDao();
        dao.insert(new Html5Module(7, "http://files.example/h5/answer.zip", "answer", 3, null));

        List<Html5Module> found = dao.queryBuilder().where(Html5ModuleDao.Properties.moduleProperty.eq("answer")).build().list();
        found.get(0).setFileName("/h5/answer");
        dao.update(found.get(0));

        // detachAll clears the DAO's identity scope. The next query then reads the row from the
        // database instead of handing back the object already updated in memory.
        dao.detachAll();
        Html5Module stored = (Html5Module) dao.queryBuilder().where(Html5ModuleDao.Properties.moduleProperty.eq("answer")).build().unique();
        assertEquals(3, stored.getVersion());
        assertEquals("/h5/answer", stored.getFileName());
    }

    @Test
    public void cityDatabaseComesFromTheAssets() {
        // Deleting the file first makes the result depend on createDatabase itself, not on a copy
        // left by an earlier run.
        new File("/data/data/com.app.jianguyu.jiangxidangjian/databases/meituan_cities.db").delete();
        DBSQLHelper helper = new DBSQLHelper(RuntimeEnvironment.getApplication());
        helper.createDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from city where name like ? or pinyin like ?", new String[]{"%nanchang%", "%nanchang%"});
        // Only the first matching row is checked, and column 1 is read as the city name.
        cursor.moveToFirst();
        assertEquals("南昌", cursor.getString(1));
        cursor.close();
        db.close();
    }
}
