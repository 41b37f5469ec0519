/*
 * Fills the annotated fields of a VideoBrowseActivity from its launching Intent. ARouter calls
 * inject with the activity as target, and it reads the "videoUrl" and "thumbUrl" string extras and
 * the "rect" Parcelable extra. Any extra that is absent leaves its field null.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.graphics.Rect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoBrowseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    VideoBrowseActivity substitute = (VideoBrowseActivity)target;

    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");

    substitute.thumbUrl = substitute.getIntent().getStringExtra("thumbUrl");

    substitute.rect = (Rect) substitute.getIntent().getParcelableExtra("rect");
  }
}
