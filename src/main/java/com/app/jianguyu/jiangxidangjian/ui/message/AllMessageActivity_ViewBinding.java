/*
 * Attaches the views of AllMessageActivity's layout to its fields and routes taps on img_back to
 * onBack; unbind undoes both. Every lookup is required, so the constructor fails if an id is
 * absent from the source view. A second call to unbind throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllMessageActivity_ViewBinding implements Unbinder {
  private AllMessageActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View imgBackView;

  @UiThread
  public AllMessageActivity_ViewBinding(final AllMessageActivity target, View source) {
    this.target = target;

    View view;
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_all_message, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.v1 = null;
    target.imgBack = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
