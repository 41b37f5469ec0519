/*
 * Injects route extras into an ExamActivity. It first looks up the router's SerializationService,
 * then copies the intent's "url" and "title" string extras into the activity's fields.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ExamActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an ExamActivity, or this cast throws ClassCastException.
        ExamActivity substitute = (ExamActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
