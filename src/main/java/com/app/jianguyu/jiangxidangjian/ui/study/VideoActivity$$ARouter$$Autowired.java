/*
 * Fills VideoActivity's url, title and thumbUrl fields from string extras of the same names in its
 * launching intent when ARouter injects it.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a VideoActivity or this cast throws; an extra missing from the intent
    // leaves its field null.
    VideoActivity substitute = (VideoActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.thumbUrl = substitute.getIntent().getStringExtra("thumbUrl");
  }
}
