/*
 * Fills ShareSelectionActivity's shared fields from the extras of the Intent that started it. The
 * activity calls this step through ARouter's inject.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.chat.CardBean;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;

public class ShareSelectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes inject is only handed a ShareSelectionActivity; any other type throws a
    // ClassCastException.
    ShareSelectionActivity substitute = (ShareSelectionActivity)target;
    // Each parcelable extra is left null when its key is missing, so every shared field is
    // optional.
    substitute.rsNews = (RsNews) substitute.getIntent().getParcelableExtra("rsNews");
    substitute.card = (CardBean) substitute.getIntent().getParcelableExtra("card");
    substitute.fileInfo = (FileInfoBean) substitute.getIntent().getParcelableExtra("fileInfo");
    substitute.circleShare = (CircleShareBean) substitute.getIntent().getParcelableExtra("circleShare");
    // The current field value serves as the default, so isSingle stays false unless the caller
    // passes it.
    substitute.isSingle = substitute.getIntent().getBooleanExtra("isSingle", substitute.isSingle);
    substitute.learn = (LearningListBean) substitute.getIntent().getParcelableExtra("learn");
  }
}
