/*
 * Declares the view side of the favourites screen: one display callback for each favourite kind
 * (news, questions, activities, documents and study), plus an error callback and a delete-success
 * callback that the presenter calls when its network requests finish.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine.collect;

import com.app.jianguyu.jiangxidangjian.bean.collect.FavActivitiInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavDocumentInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavNewsInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavQuestionInfo;
import com.app.jianguyu.jiangxidangjian.bean.collect.FavStudyInfo;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface CollectContract {


    interface CollectView extends MvpView {
        void showNewsCollection(List<FavNewsInfo> newsInfos);

        void showQuestionCollection(List<FavQuestionInfo> questionInfos);

        void showActivityCollection(List<FavActivitiInfo> activitiInfos);

        void showDocumentCollection(List<FavDocumentInfo> documentInfos);

        void showStudyCollection(List<FavStudyInfo> studyInfos);

        void showError(String msg);

        /**
         * Carries no data; it only signals that the server accepted a delete.
         */
        void onDeleteSuccess();
    }
}
