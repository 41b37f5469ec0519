package com.app.jianguyu.jiangxidangjian.ui.suggest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the Parcelable extra "suggest" from the launching intent into
 * `SuggestDetailActivity.suggest`. `ARouter.getInstance().inject` calls it from `initView`.
 */
public class SuggestDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuggestDetailActivity substitute = (SuggestDetailActivity)target;
    substitute.suggest = substitute.getIntent().getParcelableExtra("suggest");
  }
}
