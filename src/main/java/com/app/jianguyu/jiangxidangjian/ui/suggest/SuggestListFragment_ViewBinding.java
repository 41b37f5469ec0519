/*
 * Binds SuggestListFragment's five annotated view fields from its inflated view and fails at once
 * if an id is missing or a view has another type. unbind nulls those fields once and throws
 * IllegalStateException on a second call, because the stored target is cleared first. No click
 * handlers are bound here, so unbind has no listeners to detach.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SuggestListFragment_ViewBinding implements Unbinder {
  private SuggestListFragment target;

  @UiThread
  public SuggestListFragment_ViewBinding(SuggestListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.rtvSuggest = Utils.findRequiredViewAsType(source, R.id.rtv_suggest, "field 'rtvSuggest'", RoundTextView.class);
    target.clSuggestHeader = Utils.findRequiredViewAsType(source, R.id.cl_suggest_header, "field 'clSuggestHeader'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before nulling the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvEmptyTip = null;
    target.rtvSuggest = null;
    target.clSuggestHeader = null;
  }
}
