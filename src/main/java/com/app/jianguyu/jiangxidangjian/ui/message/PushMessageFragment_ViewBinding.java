/*
 * Attaches the fragment's four view fields to views in its inflated layout and detaches them on
 * unbind. Each id is looked up with ButterKnife's findRequiredViewAsType, which throws if the view
 * is missing or has another type. unbind can run once; it nulls the fields and the stored target,
 * and a repeated call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.ItemRemoveRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushMessageFragment_ViewBinding implements Unbinder {
  private PushMessageFragment target;

  @UiThread
  public PushMessageFragment_ViewBinding(PushMessageFragment target, View source) {
    this.target = target;

    // The layout's view for this id must be an ItemRemoveRecyclerView, because the fragment relies
    // on its item click and item removal callbacks.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_push_message, "field 'recyclerView'", ItemRemoveRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_push_message, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iconMessageEmpty = Utils.findRequiredViewAsType(source, R.id.icon_message_empty, "field 'iconMessageEmpty'", ImageView.class);
    target.rlMessageEmpty = Utils.findRequiredViewAsType(source, R.id.rl_message_empty, "field 'rlMessageEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind on this binding hits the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iconMessageEmpty = null;
    target.rlMessageEmpty = null;
  }
}
