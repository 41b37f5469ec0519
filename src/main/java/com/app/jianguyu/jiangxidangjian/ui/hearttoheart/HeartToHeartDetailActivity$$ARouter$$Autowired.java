/*
 * Fills the detail screen's id from its launch intent when ARouter injects into it; the
 * serialization service is looked up again on each inject.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HeartToHeartDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HeartToHeartDetailActivity heartToHeartDetailActivity = (HeartToHeartDetailActivity) obj;
        // Reads the long extra "id", keeping the field's current value when the extra is absent.
        heartToHeartDetailActivity.id = heartToHeartDetailActivity.getIntent().getLongExtra("id", heartToHeartDetailActivity.id);
    }
}
