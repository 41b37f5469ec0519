/*
 * Looks up the fragment's recycler view and refresh layout in the inflated view and assigns them;
 * lookup fails if either id is missing. unbind clears both fields again.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFavTypeFragment_ViewBinding implements Unbinder {
  private MyFavTypeFragment target;

  @UiThread
  public MyFavTypeFragment_ViewBinding(MyFavTypeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavTypeFragment target = this.target;
    // Once target is set to null, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
