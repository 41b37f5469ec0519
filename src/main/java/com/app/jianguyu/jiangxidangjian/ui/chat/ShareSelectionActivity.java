/*
 * Screen for choosing where to share one of several kinds of content. Callers pass a news item,
 * file, circle post, card or learning item, plus a flag, as ARouter extras. The activity reads
 * these extras, decides between single and non-single mode, and loads ShareSelectionFragment with
 * a matching type code. The getters then let other code read whichever item was passed.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.chat.CardBean;
import com.app.jianguyu.jiangxidangjian.bean.cricle.CircleShareBean;
import com.app.jianguyu.jiangxidangjian.bean.lib.FileInfoBean;
import com.app.jianguyu.jiangxidangjian.bean.news.RsNews;
import com.app.jianguyu.jiangxidangjian.bean.party.LearningListBean;
import com.evverio.component.base.BaseActivity;

/**
 * 分享信息-选择
 */
@Route(path = "/base/shareSelection")
public class ShareSelectionActivity extends BaseActivity {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * A card always forces this to true in initView, whatever value the caller passed.
     */
    @Autowired
    boolean isSingle;
    @Autowired
    RsNews rsNews;
    @Autowired
    FileInfoBean fileInfo;
    @Autowired
    CircleShareBean circleShare;
    @Autowired
    CardBean card;
    @Autowired
    LearningListBean learn;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_share_selection;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before the fields below are read; until then they hold only their defaults.
        ARouter.getInstance().inject(this);

        // Sharing a card always uses single mode.
        if (card != null) {
            isSingle = true;
        }

        // For example, passing a card gives newInstance(3, true); passing only a news item with no
        // flag gives newInstance(1, false).
        loadRootFragment(R.id.fl_container, ShareSelectionFragment.newInstance(isSingle ? 3 : 1, isSingle));
    }

    /**
     * Each getter returns null when its extra was not passed, so callers must check for null.
     */
    public RsNews getRsNews() {
        return rsNews;
    }

    public CardBean getCard() {
        return card;
    }

    public FileInfoBean getFileInfo() {
        return fileInfo;
    }

    public CircleShareBean getCircleShare() {
        return circleShare;
    }

    public LearningListBean getLearn() {
        return learn;
    }
}
