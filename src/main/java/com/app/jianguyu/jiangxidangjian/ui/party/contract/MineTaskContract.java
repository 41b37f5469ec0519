/*
 * Declares view callbacks that deliver a loaded list of MineTaskBean items and a message string
 * for the view.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.contract;

import com.app.jianguyu.jiangxidangjian.bean.party.MineTaskBean;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface MineTaskContract {

    interface MineTaskView extends MvpView {
        void onMineTasksLoaded(List<MineTaskBean> list);
        void showMessage(String message);
    }
}
