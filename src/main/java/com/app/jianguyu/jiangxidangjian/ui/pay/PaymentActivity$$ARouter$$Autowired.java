/*
 * Copies the "title" string extra from the launching intent into a PaymentActivity's title field
 * when ARouter injects that activity, so the target passed in must be a PaymentActivity.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PaymentActivity substitute = (PaymentActivity) target;
        // getStringExtra gives null when no "title" extra was sent, and the activity then shows
        // its default heading.
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
