package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.activity.NewActivityDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.party.ActivityRecordBean;
import com.app.jianguyu.jiangxidangjian.bean.party.NewActivityCommentBean;
import com.evverio.component.mvp.MvpView;

public interface ActivityDetailContract {

    /**
     * Callbacks for the activity detail screen: detail, comments, records, support and collection
     * results, each reported on success, and a failed comment page.
     */
    interface ActivityDetailView extends MvpView {
        void getActivityDetailSuc(NewActivityDetailBean data);
        void getActivityCommentsSuc(boolean pageMore, NewActivityCommentBean data);
        void getActivityCommentsFail();
        void getActivityRecordListByActivityIdSuc(ActivityRecordBean data);
        /**
         * position identifies the comment row the support applies to.
         */
        void insertActivityCommentSupporterNewSuc(int position);
        void insertActivitySupporterSuc();

        //收藏 删除
        void insertActivityCollectionSuc();
        void delActivityCollectionSuc();
    }
}
