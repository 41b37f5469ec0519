/*
 * Copies the launching intent's "url" and "title" string extras into the matching fields of the
 * target activity. The activity must call inject before it reads either field.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LibraryWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LibraryWebActivity substitute = (LibraryWebActivity) target;
    // If the extra is absent, getStringExtra yields null, and the activity's later url.contains
    // calls would fail on that.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
