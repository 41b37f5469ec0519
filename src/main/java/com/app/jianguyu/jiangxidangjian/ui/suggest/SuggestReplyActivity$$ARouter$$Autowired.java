/*
 * Fills SuggestReplyActivity's suggest and reply fields from the Parcelable extras of the Intent
 * that started it, when ARouter injection runs. The extra keys must match the ones the caller put.
 * An absent "reply" extra leaves reply null, and the activity takes that to mean a new reply is
 * being written.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;

public class SuggestReplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuggestReplyActivity substitute = (SuggestReplyActivity)target;
    substitute.suggest = (SuggestBean) substitute.getIntent().getParcelableExtra("suggest");
    substitute.reply = (ReplyBean) substitute.getIntent().getParcelableExtra("reply");
  }
}
