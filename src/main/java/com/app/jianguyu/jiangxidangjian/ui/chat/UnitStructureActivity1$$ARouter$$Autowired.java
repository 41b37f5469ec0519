/*
 * Fills UnitStructureActivity1.type from the "type" int extra of the intent that launched it. It
 * is invoked through ARouter's inject, which the activity calls at the start of initView.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UnitStructureActivity1$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnitStructureActivity1 substitute = (UnitStructureActivity1)target;
    // The field's current value serves as the fallback. Because type has no initializer, a launch
    // without the extra leaves it at 0, which the activity treats as the non-1 mode.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
