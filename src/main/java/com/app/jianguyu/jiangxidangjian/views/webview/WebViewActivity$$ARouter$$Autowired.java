/*
 * Fills WebViewActivity's @Autowired field when ARouter injects into it: inject casts the target
 * to the activity and copies the parcelable "rsNews" extra of its launching intent into rsNews.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    // Null when the launching intent carries no "rsNews" extra.
    substitute.rsNews = (RsNews)substitute.getIntent().getParcelableExtra("rsNews");
  }
}
