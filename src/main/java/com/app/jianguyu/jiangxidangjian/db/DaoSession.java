/*
 * Holds one unit of work over the database: it clones the Html5Module DAO config from DaoMaster,
 * gives the clone the requested identity scope, and builds and registers the DAO on it.
 */
package com.app.jianguyu.jiangxidangjian.db;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig html5ModuleDaoConfig;
    private final Html5ModuleDao html5ModuleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps each session's identity scope apart, so sessions made from one DaoMaster
        // do not share cached entities.
        html5ModuleDaoConfig = daoConfigMap.get(Html5ModuleDao.class).clone();
        html5ModuleDaoConfig.initIdentityScope(type);
        html5ModuleDao = new Html5ModuleDao(html5ModuleDaoConfig, this);
        registerDao(Html5Module.class, html5ModuleDao);
    }

    public Html5ModuleDao getHtml5ModuleDao() {
        return html5ModuleDao;
    }
}
