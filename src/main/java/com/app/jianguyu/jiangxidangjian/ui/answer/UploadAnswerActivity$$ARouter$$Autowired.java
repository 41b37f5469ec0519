/*
 * Fills UploadAnswerActivity's routed fields from the extras of the Intent that launched it; the
 * activity calls this through ARouter's inject.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UploadAnswerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UploadAnswerActivity substitute = (UploadAnswerActivity)target;
    // If the "type" extra is absent, type keeps its current value, 0 for a new activity, and the
    // activity then loads UploadAnswerFragment.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getStringExtra returns null when an extra is absent, so each of these fields is overwritten
    // with null in that case.
    substitute.questionTitle = substitute.getIntent().getStringExtra("questionTitle");
    substitute.questionId = substitute.getIntent().getStringExtra("questionId");
    substitute.answerId = substitute.getIntent().getStringExtra("answerId");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.imgs = substitute.getIntent().getStringExtra("imgs");
    substitute.topicFlag = substitute.getIntent().getStringExtra("topicFlag");
  }
}
