/*
 * Attaches the fragment's five view fields to views in its inflated layout and detaches them on
 * unbind. The constructor looks up each id with ButterKnife's findRequiredViewAsType, which throws
 * if a view is missing or has the wrong type. unbind can run once per binding; it nulls the fields
 * so the fragment stops holding the views.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeMessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private NoticeMessageFragment target;

  @UiThread
  public NoticeMessageFragment_ViewBinding(NoticeMessageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_all_message, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iconMessageEmpty = Utils.findRequiredViewAsType(source, R.id.icon_message_empty, "field 'iconMessageEmpty'", ImageView.class);
    target.tvMessageEmpty = Utils.findRequiredViewAsType(source, R.id.tv_message_empty, "field 'tvMessageEmpty'", TextView.class);
    target.rlMessageEmpty = Utils.findRequiredViewAsType(source, R.id.rl_message_empty, "field 'rlMessageEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMessageFragment target = this.target;
    // A repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iconMessageEmpty = null;
    target.tvMessageEmpty = null;
    target.rlMessageEmpty = null;
  }
}
