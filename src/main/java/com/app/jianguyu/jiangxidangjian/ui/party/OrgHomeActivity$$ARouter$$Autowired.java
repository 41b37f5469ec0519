/*
 * When ARouter injects OrgHomeActivity, this sets its signInfo field from the signInfo parcelable
 * extra of the intent that started it. With no such extra, getParcelableExtra returns null.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;

public class OrgHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrgHomeActivity substitute = (OrgHomeActivity)target;
    substitute.signInfo = (SignInfo) substitute.getIntent().getParcelableExtra("signInfo");
  }
}
