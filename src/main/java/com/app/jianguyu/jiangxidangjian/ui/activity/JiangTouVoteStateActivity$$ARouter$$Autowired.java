/*
 * Fills JiangTouVoteStateActivity's activityId, canPutongVote and canMzpyVote from its launching
 * intent when ARouter.inject is called on it.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JiangTouVoteStateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on each inject, though none of the three int fields
    // uses it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JiangTouVoteStateActivity substitute = (JiangTouVoteStateActivity)target;
    // Each field's current value is the default, so an absent extra leaves the field unchanged
    // rather than zeroing it.
    substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
    substitute.canPutongVote = substitute.getIntent().getIntExtra("canPutongVote", substitute.canPutongVote);
    substitute.canMzpyVote = substitute.getIntent().getIntExtra("canMzpyVote", substitute.canMzpyVote);
  }
}
