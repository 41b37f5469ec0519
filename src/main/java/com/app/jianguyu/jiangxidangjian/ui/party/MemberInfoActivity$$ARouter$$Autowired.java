/*
 * Sets MemberInfoActivity's userId from the String intent extra "userId" when ARouter injects that
 * activity; userId is null if the extra is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MemberInfoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target other than a MemberInfoActivity throws ClassCastException.
        MemberInfoActivity substitute = (MemberInfoActivity)target;
        substitute.userId = substitute.getIntent().getStringExtra("userId");
    }
}
