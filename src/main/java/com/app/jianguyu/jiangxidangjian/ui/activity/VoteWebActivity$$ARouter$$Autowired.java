/*
 * Fills VoteWebActivity's url and title from the string extras of its launch intent when inject is
 * called. Either field becomes null if its extra is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VoteWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a VoteWebActivity, since any other object fails this cast.
    VoteWebActivity substitute = (VoteWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
