/*
 * When ARouter injects a CircleDetailActivity, this reads the launching intent's "circleId" long
 * extra into the activity's circleId field.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CircleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CircleDetailActivity substitute = (CircleDetailActivity)target;
    // The field's own value is passed as the default, so an intent without the extra leaves
    // circleId as it was, which is 0 unless something set it before injection.
    substitute.circleId = substitute.getIntent().getLongExtra("circleId", substitute.circleId);
  }
}
