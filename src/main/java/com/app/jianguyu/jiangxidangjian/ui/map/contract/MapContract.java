/*
 * Declares the callbacks MapPresenter uses to hand the map screen its detail entries, area markers
 * with a summary and level, paged search results with a total, and errors.
 */
package com.app.jianguyu.jiangxidangjian.ui.map.contract;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.ui.map.ClusterItem;
import com.evverio.component.mvp.MvpView;

import java.util.List;

public interface MapContract {

    interface MapView2 extends MvpView {
        void showResults(List<MultiItemResult> multiItemResults);

        void showClusters(List<ClusterItem> clusterItems, String summary, int level);

        void showSearchResults(List<MultiItemResult> results, List<ClusterItem> clusterItems, int total);

        void showError(Throwable e);
    }
}
