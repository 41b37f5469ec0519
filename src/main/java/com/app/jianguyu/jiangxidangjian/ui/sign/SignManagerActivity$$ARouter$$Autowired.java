/*
 * Injects routed arguments into a SignManagerActivity: inject casts the target and copies the
 * Parcelable intent extra keyed "signInfo" into its signInfo field, leaving it null when that
 * extra is absent.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignManagerActivity substitute = (SignManagerActivity)target;
    substitute.signInfo = substitute.getIntent().getParcelableExtra("signInfo");
  }
}
