/*
 * Copies the Parcelable intent extra keyed "signInfo" into BranchOnlineActivity's signInfo field
 * when ARouter.inject runs on that activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;

public class BranchOnlineActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a BranchOnlineActivity; any other object throws
        // ClassCastException.
        BranchOnlineActivity substitute = (BranchOnlineActivity)target;
        // If the intent has no such extra, signInfo becomes null.
        substitute.signInfo = substitute.getIntent().getParcelableExtra("signInfo");
    }
}
