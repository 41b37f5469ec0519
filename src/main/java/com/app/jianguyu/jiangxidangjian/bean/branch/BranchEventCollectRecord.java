package com.app.jianguyu.jiangxidangjian.bean.branch;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A collected activity, shown as an activity row (item type 5) in the collection list.
 */
public class BranchEventCollectRecord implements MultiItemEntity {

    private int activity_id;
    private String activity_name;
    private long gmt_create;

    @Override
    public int getItemType() {
        return 5;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public long getGmt_create() {
        return gmt_create;
    }
}
