/*
 * Declares view callbacks for task feedback: the task detail as WorkTaskDetailBean, a feedback
 * list with a pageMore flag, the task person list as a raw JSON string, and a general error.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface TaskFeedbackContract {

    interface TaskFeedbackView extends MvpView {
        void onError(Throwable e);
        void getTaskDetailSuc(WorkTaskDetailBean data);
        void getFeedBackListSuc(List<MultiItemResult> data, boolean pageMore);

        void getTaskPersonListSuc(String json);
    }
}
