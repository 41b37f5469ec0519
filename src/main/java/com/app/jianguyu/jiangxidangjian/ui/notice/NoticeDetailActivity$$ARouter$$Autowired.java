/*
 * Copies the "noticeId" string extra from the launching Intent of the target NoticeDetailActivity
 * into its noticeId field when inject is called.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives any other object.
    NoticeDetailActivity substitute = (NoticeDetailActivity)target;
    substitute.noticeId = substitute.getIntent().getStringExtra("noticeId");
  }
}
