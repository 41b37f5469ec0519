/*
 * Fills the annotated field of a SignManagerSJActivity when ARouter injects it: the target is
 * cast, and its signInfo is read as a Parcelable from the launching intent's "signInfo" extra, so
 * it is null when that extra is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignManagerSJActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SignManagerSJActivity substitute = (SignManagerSJActivity)target;
        substitute.signInfo = substitute.getIntent().getParcelableExtra("signInfo");
    }
}
