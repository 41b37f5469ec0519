/*
 * Copies the launching intent's "position" int extra into the activity's position field when
 * ARouter.inject is called. If the extra is missing, getIntExtra returns the field's current
 * value, so the field keeps its default of zero.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SuggestListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuggestListActivity substitute = (SuggestListActivity)target;
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
