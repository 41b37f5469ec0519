/*
 * Binds BranchRankActivity's view fields by id and routes clicks on float_top and icon_back to its
 * OnClick method; unbind undoes both. Required lookups throw if a view is missing or of the wrong
 * type, so the layout must contain every id used here.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BranchRankActivity_ViewBinding implements Unbinder {
  private BranchRankActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View floatTopView;

  private View iconBackView;

  @UiThread
  public BranchRankActivity_ViewBinding(final BranchRankActivity target, View source) {
    this.target = target;

    View view;
    target.spinner_units = Utils.findRequiredViewAsType(source, R.id.spinner_units, "field 'spinner_units'", Spinner.class);
    target.spinner_rank = Utils.findRequiredViewAsType(source, R.id.spinner_rank, "field 'spinner_rank'", Spinner.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.rv_branch_discover = Utils.findRequiredViewAsType(source, R.id.rv_branch_discover, "field 'rv_branch_discover'", RecyclerView.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.float_top, "field 'float_top' and method 'OnClick'");
    target.float_top = Utils.castView(view, R.id.float_top, "field 'float_top'", FloatingActionButton.class);
    floatTopView = view;
    // Debounced, so a rapid second click is ignored before reaching OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nsv_branch = Utils.findRequiredViewAsType(source, R.id.nsv_branch, "field 'nsv_branch'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchRankActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_units = null;
    target.spinner_rank = null;
    target.tv_rule = null;
    target.rv_branch_discover = null;
    target.float_top = null;
    target.nsv_branch = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from calling back into the activity.
    floatTopView.setOnClickListener(null);
    floatTopView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
