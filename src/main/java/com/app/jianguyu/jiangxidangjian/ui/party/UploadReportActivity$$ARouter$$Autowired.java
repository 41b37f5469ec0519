/*
 * Fills the activity's @Autowired fields from its launching Intent; initView calls ARouter's
 * inject to run it. If the reportType or isCompile extras are missing, those fields keep their
 * current values, because those values are passed as the defaults. If reportId is missing, that
 * field is set to null.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UploadReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance()
                                  .navigation(SerializationService.class);
    UploadReportActivity substitute = (UploadReportActivity)target;
    substitute.reportType = substitute.getIntent()
                                      .getIntExtra("reportType", substitute.reportType);
    substitute.isCompile = substitute.getIntent()
                                     .getBooleanExtra("isCompile", substitute.isCompile);
    substitute.reportId = substitute.getIntent()
                                    .getStringExtra("reportId");
  }
}
