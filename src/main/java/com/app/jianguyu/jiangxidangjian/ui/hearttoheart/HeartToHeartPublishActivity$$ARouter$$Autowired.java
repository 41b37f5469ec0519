/*
 * Injects routing arguments into the publish activity: the target is cast to that activity and its
 * id field is read from the intent's long extra "id", keeping the field's current value when the
 * extra is missing.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HeartToHeartPublishActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HeartToHeartPublishActivity substitute = (HeartToHeartPublishActivity)target;
        substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    }
}
