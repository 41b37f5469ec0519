/*
 * When ARouter injects a PersonalCenterActivity, copies the "userId" string extra from its
 * launching intent into the activity's userId field; a missing extra leaves the field null.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalCenterActivity substitute = (PersonalCenterActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
