/*
 * Fills CreateHuodongActivity's huodongTags, huodongNames and currentActivityDetail from the
 * launching intent's extras of the same names, when ARouter calls inject with that activity as the
 * target.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;

/**
 * Copies intent extras into the fields of CreateHuodongActivity. initView then reads the same
 * names again.
 */
public class CreateHuodongActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up ARouter's SerializationService; the three extras below are still read with the
    // plain Intent getters.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CreateHuodongActivity, or the cast throws ClassCastException.
    CreateHuodongActivity substitute = (CreateHuodongActivity)target;
    substitute.huodongTags = substitute.getIntent().getStringExtra("huodongTags");
    substitute.huodongNames = substitute.getIntent().getStringExtra("huodongNames");
    substitute.currentActivityDetail = substitute.getIntent().getParcelableExtra("activityDetail");
  }
}
