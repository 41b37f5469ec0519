package com.app.jianguyu.jiangxidangjian.db;

import com.app.jianguyu.jiangxidangjian.BaseApplication;

/**
 * The app's greenDAO database (the H5 module cache), opened once on first use.
 */
public class AppDatabase {

    private static DaoSession session;

    public static synchronized DaoSession getInstance() {
        if (session == null) {
            session = new DaoMaster(new DaoMaster.DropAllOpenHelper(BaseApplication.getAppContext(), "app.db", null)
                    .getWritableDb()).newSession();
        }
        return session;
    }
}
