/*
 * Copies the launching intent's extras into a LearningEducationWebViewActivity's fields when
 * ARouter injects it. The strings "url", "title" and "contentId" and the parcelable "learn" bean
 * are each read under the same key as the field.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;

public class LearningEducationWebViewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is handed any object other than this
        // activity.
        LearningEducationWebViewActivity substitute = ((LearningEducationWebViewActivity) target);
        // getStringExtra returns null for an absent key, so a missing extra leaves the field null
        // rather than failing.
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.contentId = substitute.getIntent().getStringExtra("contentId");
        substitute.learn = ((LearningListBean) substitute.getIntent().getParcelableExtra("learn"));
    }
}
