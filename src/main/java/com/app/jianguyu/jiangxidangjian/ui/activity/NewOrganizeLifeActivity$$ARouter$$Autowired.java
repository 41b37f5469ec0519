/*
 * Fills NewOrganizeLifeActivity's tagId from the launching Intent's "tagId" int extra. When the
 * extra is absent, the field keeps its current value, which is 0 unless it was set earlier.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewOrganizeLifeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewOrganizeLifeActivity substitute = (NewOrganizeLifeActivity)target;
    substitute.tagId = substitute.getIntent().getIntExtra("tagId", substitute.tagId);
  }
}
