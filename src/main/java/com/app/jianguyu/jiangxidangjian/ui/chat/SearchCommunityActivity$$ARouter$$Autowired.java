/*
 * Sets SearchCommunityActivity's type field from the launching intent's "type" int extra. When the
 * extra is missing, the field keeps its current value, which is 0 unless it was set earlier.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchCommunityActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchCommunityActivity substitute = (SearchCommunityActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
