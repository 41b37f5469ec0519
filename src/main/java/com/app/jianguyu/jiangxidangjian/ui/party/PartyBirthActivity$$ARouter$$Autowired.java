/*
 * Copies the "url" and "infoCardBirthdayId" string extras from the launching Intent into the
 * matching PartyBirthActivity fields when ARouter injection runs; an extra absent from the Intent
 * leaves its field null.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PartyBirthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PartyBirthActivity substitute = (PartyBirthActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.infoCardBirthdayId = substitute.getIntent().getStringExtra("infoCardBirthdayId");
  }
}
