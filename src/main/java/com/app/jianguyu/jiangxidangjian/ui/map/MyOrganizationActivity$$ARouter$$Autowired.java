/*
 * Copies the "permissionId" and "unitId" string extras from the launching Intent into a
 * MyOrganizationActivity's matching fields when ARouter injects it.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyOrganizationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a MyOrganizationActivity or the cast throws; an absent extra leaves
        // its field null.
        MyOrganizationActivity substitute = (MyOrganizationActivity)target;
        substitute.permissionId = substitute.getIntent().getStringExtra("permissionId");
        substitute.unitId = substitute.getIntent().getStringExtra("unitId");

    }
}
