package com.app.jianguyu.jiangxidangjian.db;

import com.app.jianguyu.jiangxidangjian.bean.home.Html5Module;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Each session holds one Html5ModuleDao, built from the config map that DaoMaster registered.
 */
public class DaoSession extends c_2 {
    private final org.greenrobot.greendao.b.a html5ModuleDaoConfig;
    private final Html5ModuleDao html5ModuleDao;

    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a> daoConfigMap) {
        super(db);
        // If Html5ModuleDao is not in the map, this throws NullPointerException.
        html5ModuleDaoConfig = daoConfigMap.get(Html5ModuleDao.class).a();
        html5ModuleDaoConfig.a(type);
        html5ModuleDao = new Html5ModuleDao(html5ModuleDaoConfig, this);
        a(Html5Module.class, html5ModuleDao);
    }

    public Html5ModuleDao getHtml5ModuleDao() {
        return html5ModuleDao;
    }
}
