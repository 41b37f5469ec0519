/*
 * Copies the reportUser, reportId and reportType extras from a ReportDetailActivity's launch
 * Intent into its fields. A missing reportType extra leaves the field's current value, while
 * absent string extras leave null. Any other target type makes the cast throw ClassCastException.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReportDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReportDetailActivity substitute = (ReportDetailActivity)target;
    substitute.reportUser = substitute.getIntent().getStringExtra("reportUser");
    substitute.reportId = substitute.getIntent().getStringExtra("reportId");
    substitute.reportType = substitute.getIntent().getIntExtra("reportType", substitute.reportType);
  }
}
