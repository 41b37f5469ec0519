/*
 * Injects the routed int extra "activityId" into NewActivityDetailActivity. inject casts the
 * target, looks up ARouter's SerializationService, then reads getIntExtra with the field's current
 * value as the default, so a missing extra leaves the field unchanged.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewActivityDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewActivityDetailActivity substitute = (NewActivityDetailActivity)target;
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
  }
}
