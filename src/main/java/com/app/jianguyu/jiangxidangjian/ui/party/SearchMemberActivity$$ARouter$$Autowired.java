/*
 * Fills SearchMemberActivity.searchPayment from the launching intent's boolean extra of the same
 * name, keeping the field's current value when the extra is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchMemberActivity substitute = (SearchMemberActivity)target;
    // Passing the field as the default means a launch without the extra leaves searchPayment
    // false.
    substitute.searchPayment = substitute.getIntent().getBooleanExtra("searchPayment", substitute.searchPayment);
  }
}
