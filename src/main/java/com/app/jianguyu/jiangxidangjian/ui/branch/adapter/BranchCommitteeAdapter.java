/*
 * Binds each committee member row: the avatar from the user's icon and name, the name and post
 * text, and the last replacement time formatted as a yyyy-MM-dd date.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch.adapter;

import android.support.annotation.Nullable;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchUserInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.view.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

/**
 * 支部委员adapter
 */
public class BranchCommitteeAdapter extends BaseQuickAdapter {
    public BranchCommitteeAdapter(@Nullable List data) {
        super(R.layout.branch_committee_item, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be a BranchUserInfo; any other type throws
        // ClassCastException here.
        BranchUserInfo branchUserInfo = (BranchUserInfo) item;
        bindItem(helper, branchUserInfo);
    }

    protected void bindItem(BaseViewHolder helper, BranchUserInfo item) {
        CircleImageView circleImageView = helper.getView(com.app.jianguyu.jiangxidangjian.R.id.uri);
        circleImageView.setUserInfo(item.getUserIcon(), item.getUser_name(), true);
        helper.setText(com.app.jianguyu.jiangxidangjian.R.id.name, item.getUser_name()).setText(com.app.jianguyu.jiangxidangjian.R.id.post, item.getPost_name());
        // A null time sets an empty string, so a reused row does not keep an earlier member's
        // date.
        if (item.getLast_replacement_time() != null) {
            helper.setText(com.app.jianguyu.jiangxidangjian.R.id.time, TimeUtil.getDateTimeString(item.getLast_replacement_time(), "yyyy-MM-dd"));
        } else {
            helper.setText(com.app.jianguyu.jiangxidangjian.R.id.time, "");
        }
    }
}
