/*
 * Copies the "speak" and "infoCardBirthdayId" string extras from the launching Intent into the
 * PartyDaySpeak fields; PartyBirthActivity sends "speak" only when the page's query has a speech
 * value, so speak may stay null.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PartyDaySpeak$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PartyDaySpeak substitute = (PartyDaySpeak)target;
    substitute.speak = substitute.getIntent().getStringExtra("speak");
    substitute.infoCardBirthdayId = substitute.getIntent().getStringExtra("infoCardBirthdayId");
  }
}
