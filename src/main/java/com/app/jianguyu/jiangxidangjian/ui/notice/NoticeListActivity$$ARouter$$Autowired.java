/*
 * Sets the target NoticeListActivity's isMine from the launching Intent's "isMine" boolean extra.
 * When the extra is absent, the field keeps its current value. ARouter.inject reaches this class
 * at the start of the activity's initView.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoticeListActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target.
    NoticeListActivity substitute = (NoticeListActivity)target;
    substitute.isMine = substitute.getIntent().getBooleanExtra("isMine", substitute.isMine);
  }
}
