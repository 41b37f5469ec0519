/*
 * Copies the launch intent's extras into an AppraisementActivity whenever inject is called with
 * one: url as a string, and activityId, mzpyVoteZp and mzpyVoteHp as ints.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppraisementActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AppraisementActivity substitute = (AppraisementActivity)target;
        // getStringExtra returns null when there is no url extra, so url can be null.
        substitute.url = substitute.getIntent().getStringExtra("url");
        // The field's current value is the default for each int, so a missing extra leaves the
        // field as it was (0 on a new activity).
        substitute.activityId = substitute.getIntent().getIntExtra("activityId", substitute.activityId);
        substitute.mzpyVoteZp = substitute.getIntent().getIntExtra("mzpyVoteZp", substitute.mzpyVoteZp);
        substitute.mzpyVoteHp = substitute.getIntent().getIntExtra("mzpyVoteHp", substitute.mzpyVoteHp);
    }
}
