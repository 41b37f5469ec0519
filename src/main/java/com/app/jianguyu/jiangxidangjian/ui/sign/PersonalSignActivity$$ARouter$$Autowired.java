/*
 * Fills PersonalSignActivity's routed fields from its launching intent when ARouter inject runs.
 * isSj keeps its current value when the extra is absent, while userId and userName become null
 * when their extras are missing.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalSignActivity substitute = (PersonalSignActivity)target;
    substitute.isSj = substitute.getIntent().getBooleanExtra("isSj", substitute.isSj);
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
