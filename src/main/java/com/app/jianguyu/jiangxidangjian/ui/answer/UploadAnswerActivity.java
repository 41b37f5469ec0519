/*
 * Hosts the question-posting flow and chooses its root fragment from the routed "type" value.
 * Types 1 and 2 open UploadAnswer2Fragment with the question data; type 2 also passes an existing
 * answer's id, content and imgs. Any other value opens the search-first UploadAnswerFragment.
 * Activity results are passed on to whichever fragment is on top.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

@Route(path = "/base/uploadAnswer")
public class UploadAnswerActivity extends BaseActivity {
    @Autowired
    int type;
    @Autowired
    String questionTitle;
    @Autowired
    String questionId;
    @Autowired
    String answerId;
    @Autowired
    String content;
    @Autowired
    String imgs;
    @Autowired
    String topicFlag;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This must run before the type check. Without it type stays 0, and every launch would
        // show UploadAnswerFragment.
        ARouter.getInstance().inject(this);
        // For example, type 1 passes only title, type, questionId and topicFlag; any answerId,
        // content or imgs extras are ignored.
        if (type == 1) {
            loadRootFragment(R.id.fl_container, UploadAnswer2Fragment.newInstance(questionTitle, type, questionId, topicFlag));
        } else if (type == 2) {
            loadRootFragment(R.id.fl_container, UploadAnswer2Fragment.newInstance(questionTitle, type, questionId, answerId, content, imgs));
        } else {
            // This branch covers every other type, including the default 0 when no "type" extra
            // was sent.
            loadRootFragment(R.id.fl_container, UploadAnswerFragment.newInstance());
        }
    }

    @Override
    protected int setLayoutID() {
        // The layout must contain fl_container, which each branch of initView loads into.
        return R.layout.activity_share_selection;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((SupportFragment) getTopFragment()).onActivityResult(requestCode, resultCode, data);
    }
}
