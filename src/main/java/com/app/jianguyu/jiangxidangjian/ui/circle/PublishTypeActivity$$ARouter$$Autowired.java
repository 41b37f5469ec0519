/*
 * When ARouter.inject is called on a PublishTypeActivity, this copies the int "publishShowType"
 * intent extra into the activity's field. If the extra is absent, the field's current value is
 * used as the default.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublishTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublishTypeActivity substitute = (PublishTypeActivity)target;
    substitute.publishShowType = substitute.getIntent().getIntExtra("publishShowType", substitute.publishShowType);
  }
}
