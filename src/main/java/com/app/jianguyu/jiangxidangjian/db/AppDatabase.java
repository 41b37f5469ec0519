package com.app.jianguyu.jiangxidangjian.db;

import com.app.jianguyu.jiangxidangjian.BaseApplication;

/**
 * The app's greenDAO database (the cache of offline H5 modules), opened once on the application
 * context.
 */
public class AppDatabase {
    private static AppDatabase instance;
    private final DaoSession session;

    private AppDatabase() {
        DaoMaster.DropAllOpenHelper helper = new DaoMaster.DropAllOpenHelper(BaseApplication.getAppContext(), "dangjian.db", null);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase();
        }
        return instance;
    }

    public Html5ModuleDao getHtml5ModuleDao() {
        return session.getHtml5ModuleDao();
    }
}
