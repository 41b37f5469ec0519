/*
 * Copies the activity's launch extras from its Intent into its fields when ARouter injects it. The
 * int and boolean fields keep their current values when an extra is absent. The key and sessionId
 * fields take whatever getStringExtra returns, which is null when the extra is missing.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchCommunityMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchCommunityMoreActivity substitute = (SearchCommunityMoreActivity)target;
    // The field itself is passed as the default, so an absent extra leaves the field's initial
    // value unchanged.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.key = substitute.getIntent().getStringExtra("key");
    substitute.sessionId = substitute.getIntent().getStringExtra("sessionId");
    substitute.isVoice = substitute.getIntent().getBooleanExtra("isVoice", substitute.isVoice);
    substitute.answerType = substitute.getIntent().getIntExtra("answerType", substitute.answerType);
  }
}
