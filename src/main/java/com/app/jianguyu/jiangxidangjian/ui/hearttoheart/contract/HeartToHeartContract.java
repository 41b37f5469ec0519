/*
 * Declares the callbacks a presenter delivers to a heart-to-heart screen. onError handles
 * failures, and there is one success method per request. List results carry their page index, and
 * the main list also carries a refresh flag, which its failure callback receives too.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartDetailBean;
import com.app.jianguyu.jiangxidangjian.bean.hearttoheart.HeartToHeartTypeBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface HeartToHeartContract {

    interface HeartToHeartView extends MvpView {
        void onError(Throwable e);

        void getHeartTypeListSuc(HeartToHeartTypeBean data);

        void getHeartToHeartListSuc(List<MultiItemResult> data, int pageIndex, boolean isRefresh);

        void getHeartToHeartListFail(boolean isRefresh);

        void getHeartToHeartById(HeartToHeartDetailBean data);

        void operationHeartToHeartSuc(int type,long result);

        void getHeartToHeartCommentSuc(List<MultiItemResult> data,int pageIndex);
    }

}
