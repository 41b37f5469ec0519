/*
 * Copies the int extra "tagId" from a MyFavActivity's current intent into its tagId field when
 * ARouter injects into it.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyFavActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFavActivity substitute = (MyFavActivity)target;
    // The field's present value is the default, so a missing extra leaves tagId unchanged, which
    // is 0 on a fresh activity.
    substitute.tagId = substitute.getIntent().getIntExtra("tagId", substitute.tagId);
  }
}
