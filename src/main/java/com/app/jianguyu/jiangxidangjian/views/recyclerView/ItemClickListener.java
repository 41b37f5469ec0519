/*
 * Callback that receives the position of a clicked item.
 */
package com.app.jianguyu.jiangxidangjian.views.recyclerView;

public interface ItemClickListener {
    void onItemClick(int position);
}
