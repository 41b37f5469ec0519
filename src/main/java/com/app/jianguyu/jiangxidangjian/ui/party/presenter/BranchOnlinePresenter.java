/*
 * Loads the current user's branch listings and turns them into one sectioned list for an
 * expandable view. The request uses the session's user and unit ids. On success the three groups
 * are laid out in a fixed order, each under its own header row, and handed to the view in one
 * call.
 */
package com.app.jianguyu.jiangxidangjian.ui.party.presenter;

import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchResultBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.ExpandableListContract;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BranchOnlinePresenter extends BasePresenter<ExpandableListContract.ExpandableListView> {

    public void loadBranchOnline() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().branchList(UserSession.getInstance().getUserId(), UserSession.getInstance().getUnitId()),
                new HttpSubscriber<BranchResultBean>(context, "result") {
                    @Override
                    public void onSuccess(BranchResultBean branch) {
                        showBranches(branch);
                    }

                    // A failure is shown as a toast; the list stays as it was.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(BranchOnlinePresenter.this.context, "加载失败");
                    }

                    public void showBranches(BranchResultBean branch) {
                        // A raw List, because header rows and the three bean types share it.
                        List sections = new ArrayList<>();

                        List<BranchResultBean.OrginBean> orgin = branch.getOrgin();
                        // An empty or missing group gets no header. For example, 2 orgin, no study
                        // and 1 other give header, 2 rows, header, 1 row: 5 entries.
                        if (orgin != null && orgin.size() > 0) {
                            // Type 1 marks a header row that carries the section title.
                            MultiItemResult section = new MultiItemResult(1, "组织生活");
                            sections.add(section);
                            sections.addAll(orgin);
                        }

                        List<BranchResultBean.StudyBean> study = branch.getStudy();
                        if (study != null && study.size() > 0) {
                            MultiItemResult section = new MultiItemResult(1, "学习教育");
                            sections.add(section);
                            sections.addAll(study);
                        }

                        List<BranchResultBean.OtherBean> other = branch.getOther();
                        if (other != null && other.size() > 0) {
                            MultiItemResult section = new MultiItemResult(1, "其他");
                            sections.add(section);
                            sections.addAll(other);
                        }

                        // The view gets the full list every time. It is empty when all three
                        // groups are empty.
                        view.notifyDataChanged(sections);
                    }
                });
    }
}
