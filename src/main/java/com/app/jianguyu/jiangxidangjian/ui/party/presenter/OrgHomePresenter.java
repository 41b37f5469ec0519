/*
 * Builds the organisation home list from one server call. loadOrgHomeData fetches the function
 * groups and flattens them into one MultiItemEntity list. Each non-empty group is added in the
 * fixed order origin, daywork, study: first a MultiItemResult header of type 1, then the group's
 * own entries. The finished list goes to the view's notifyDataChanged. An error leaves the view as
 * it is.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchResultBean;
import com.app.jianguyu.jiangxidangjian.bean.party.OrganWorkResult;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.MultiItemListContract;
import com.app.jianguyu.jiangxidangjian.ui.plugin.DahuaPlugin;
import com.app.jianguyu.jiangxidangjian.ui.plugin.PluginManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class OrgHomePresenter extends BasePresenter<MultiItemListContract.MultiItemListView> {

    private BranchResultBean.OtherBean callBean;

    public void loadOrgHomeData() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().orgHomeFuns(), new HttpSubscriber<OrganWorkResult>(context) {
            @Override
            public void onSuccess(OrganWorkResult o) {
                buildHomeItems(o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void buildHomeItems(OrganWorkResult bean) {
                List<MultiItemEntity> items = new ArrayList<>();
                List<BranchResultBean.OrginBean> list1 = bean.getOrgin();
                // Null and empty groups are both skipped together with their header. For example,
                // 2 origin entries, no daywork and 1 study entry give 5 items: header, 2 entries,
                // header, 1 entry.
                if (list1 != null && list1.size() > 0) {
                    items.add(new MultiItemResult(1, "组织生活"));
                    items.addAll(list1);
                }
                List<BranchResultBean.OtherBean> list2 = bean.getDaywork();
                if (list2 != null && list2.size() > 0) {
                    DahuaPlugin plugin;
                    // Only daywork entries with that function name change, and only when that
                    // plugin is present. Their count is overwritten with the plugin's status
                    // before the entries are added to the list.
                    for (BranchResultBean.OtherBean otherBean : list2) {
                        if ("LA_BMLD".equals(otherBean.getFunName()) && PluginManager.getInstance().hasPlugin("com.guotailimin.plugin.dahua")) {
                            plugin = (DahuaPlugin) PluginManager.getInstance().getPlugin("com.guotailimin.plugin.dahua");
                            otherBean.setCount(plugin.getStatus());
                        }
                    }
                    items.add(new MultiItemResult(1, "日常工作"));
                    items.addAll(list2);
                }
                List<BranchResultBean.StudyBean> list3 = bean.getStudy();
                if (list3 != null && list3.size() > 0) {
                    items.add(new MultiItemResult(1, "学习教育"));
                    items.addAll(list3);
                }
                view.notifyDataChanged(items);
            }
        });
    }

}
