/*
 * Looks up nine views in the given source view and assigns them to PartyMemberRankActivity's
 * fields, failing if any is missing or has the wrong type. Clicks on float_top and icon_back both
 * go to target.OnClick through debouncing listeners that ignore rapid repeats. unbind reverses
 * this: it nulls every assigned field, detaches both listeners and drops the kept views, and a
 * second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PartyMemberRankActivity_ViewBinding implements Unbinder {
  private PartyMemberRankActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View floatTopView;

  private View iconBackView;

  @UiThread
  public PartyMemberRankActivity_ViewBinding(final PartyMemberRankActivity target, View source) {
    this.target = target;

    View view;
    target.spinner_units = Utils.findRequiredViewAsType(source, R.id.spinner_units, "field 'spinner_units'", Spinner.class);
    target.spinner_rank = Utils.findRequiredViewAsType(source, R.id.spinner_rank, "field 'spinner_rank'", Spinner.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.rv_discover = Utils.findRequiredViewAsType(source, R.id.rv_discover, "field 'rv_discover'", RecyclerView.class);
    target.spinner_units_rules = Utils.findRequiredViewAsType(source, R.id.spinner_units_rules, "field 'spinner_units_rules'", Spinner.class);
    target.ll_select_branch = Utils.findRequiredViewAsType(source, R.id.ll_select_branch, "field 'll_select_branch'", LinearLayout.class);
    target.nsv_people_rank = Utils.findRequiredViewAsType(source, R.id.nsv_people_rank, "field 'nsv_people_rank'", NestedScrollView.class);
    // float_top is both a field and a click target, so it is found once as a View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.float_top, "field 'float_top' and method 'OnClick'");
    target.float_top = Utils.castView(view, R.id.float_top, "field 'float_top'", FloatingActionButton.class);
    floatTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The back icon has no field on the activity; only its click is bound, to the same OnClick as
    // float_top, so OnClick receives either view as its argument.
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
    // Copied to a local so this.target can be cleared first while the activity's fields are still
    // reachable through the copy.
    PartyMemberRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_units = null;
    target.spinner_rank = null;
    target.tv_rule = null;
    target.rv_discover = null;
    target.spinner_units_rules = null;
    target.ll_select_branch = null;
    target.nsv_people_rank = null;
    target.float_top = null;
    target.refreshLayout = null;

    // Listeners are cleared after the fields; floatTopView and float_top refer to the same view.
    floatTopView.setOnClickListener(null);
    floatTopView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
