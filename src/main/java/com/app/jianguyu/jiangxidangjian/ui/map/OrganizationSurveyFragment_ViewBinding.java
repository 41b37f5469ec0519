/*
 * Binds OrganizationSurveyFragment's chart, text, layout and divider fields to views found in a
 * source view, and sends clicks on tv_site, tv_expand and tv_data_expand to the fragment's
 * onClick. The constructor looks up each view and fails if any required one is missing. It keeps
 * the three clickable views in its own fields. unbind nulls every bound field on the fragment,
 * detaches the three listeners and drops its own references, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.RoseChart.NightingaleRoseChart;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class OrganizationSurveyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private OrganizationSurveyFragment target;

  /**
   * The three clickable views are held here because unbind still needs them after the fragment's
   * matching fields have been cleared.
   */
  private View tvExpandView;

  private View tvSiteView;

  private View tvDataExpandView;

  @UiThread
  public OrganizationSurveyFragment_ViewBinding(final OrganizationSurveyFragment target,
      View source) {
    this.target = target;

    View view;
    // Typed lookups both find the view and check its class, so a layout with a view of the wrong
    // class fails at bind time, not later in the fragment.
    target.pieChart_age = Utils.findRequiredViewAsType(source, R.id.pieChart_age, "field 'pieChart_age'", PieChart.class);
    target.chart_bar = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'chart_bar'", BarChart.class);
    target.tv_member_num = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tv_member_num'", TextView.class);
    target.tv_probationary_member = Utils.findRequiredViewAsType(source, R.id.tv_probationary_member, "field 'tv_probationary_member'", TextView.class);
    target.tv_flow_member = Utils.findRequiredViewAsType(source, R.id.tv_flow_member, "field 'tv_flow_member'", TextView.class);
    target.tv_integral_member = Utils.findRequiredViewAsType(source, R.id.tv_integral_member, "field 'tv_integral_member'", TextView.class);
    target.tv_develop_member = Utils.findRequiredViewAsType(source, R.id.tv_develop_member, "field 'tv_develop_member'", TextView.class);
    // The description names both the field and onClick, so an error for a missing tv_site reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_site, "field 'tv_site' and method 'onClick'");
    target.tv_site = Utils.castView(view, R.id.tv_site, "field 'tv_site'", TextView.class);
    tvSiteView = view;
    // Debouncing listener that drops rapid repeat clicks before forwarding; all three clickable
    // views call the same onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_unit = Utils.findRequiredViewAsType(source, R.id.iv_unit, "field 'iv_unit'", ImageView.class);
    target.tv_unit_name = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tv_unit_name'", TextView.class);
    target.tv_below35 = Utils.findRequiredViewAsType(source, R.id.tv_below35, "field 'tv_below35'", TextView.class);
    target.tv_36_45 = Utils.findRequiredViewAsType(source, R.id.tv_36_45, "field 'tv_36_45'", TextView.class);
    target.tv_46_55 = Utils.findRequiredViewAsType(source, R.id.tv_46_55, "field 'tv_46_55'", TextView.class);
    target.tv_56_60 = Utils.findRequiredViewAsType(source, R.id.tv_56_60, "field 'tv_56_60'", TextView.class);
    target.tv_up_60 = Utils.findRequiredViewAsType(source, R.id.tv_up_60, "field 'tv_up_60'", TextView.class);
    target.tv_struct_time = Utils.findRequiredViewAsType(source, R.id.tv_struct_time, "field 'tv_struct_time'", TextView.class);
    target.roseChartSmall = Utils.findRequiredViewAsType(source, R.id.roseChartSmall, "field 'roseChartSmall'", NightingaleRoseChart.class);
    // Id names and field names differ in form here, e.g. R.id.ll_30_40 fills ll3040, so renaming
    // either side must keep this pairing.
    target.ll30 = Utils.findRequiredViewAsType(source, R.id.ll_30, "field 'll30'", LinearLayout.class);
    target.ll3040 = Utils.findRequiredViewAsType(source, R.id.ll_30_40, "field 'll3040'", LinearLayout.class);
    target.ll4050 = Utils.findRequiredViewAsType(source, R.id.ll_40_50, "field 'll4050'", LinearLayout.class);
    target.ll5060 = Utils.findRequiredViewAsType(source, R.id.ll_50_60, "field 'll5060'", LinearLayout.class);
    target.ll60 = Utils.findRequiredViewAsType(source, R.id.ll_60, "field 'll60'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onClick'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    tvExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // v2 and v6 are bound as plain View, so no class check is made for them.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tvDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_title, "field 'tvDataTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_data_expand, "field 'tvDataExpand' and method 'onClick'");
    target.tvDataExpand = Utils.castView(view, R.id.tv_data_expand, "field 'tvDataExpand'", TextView.class);
    tvDataExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDataContent = Utils.findRequiredViewAsType(source, R.id.tv_data_content, "field 'tvDataContent'", TextView.class);
    target.v6 = Utils.findRequiredView(source, R.id.v6, "field 'v6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above, even if
    // a step below throws.
    this.target = null;

    // Every bound field is nulled so the fragment holds no views from a torn-down layout; code
    // that reads these fields after unbind sees null.
    target.pieChart_age = null;
    target.chart_bar = null;
    target.tv_member_num = null;
    target.tv_probationary_member = null;
    target.tv_flow_member = null;
    target.tv_integral_member = null;
    target.tv_develop_member = null;
    target.tv_site = null;
    target.tv_user_name = null;
    target.iv_unit = null;
    target.tv_unit_name = null;
    target.tv_below35 = null;
    target.tv_36_45 = null;
    target.tv_46_55 = null;
    target.tv_56_60 = null;
    target.tv_up_60 = null;
    target.tv_struct_time = null;
    target.roseChartSmall = null;
    target.ll30 = null;
    target.ll3040 = null;
    target.ll4050 = null;
    target.ll5060 = null;
    target.ll60 = null;
    target.tvTitle = null;
    target.tvExpand = null;
    target.tvContent = null;
    target.v2 = null;
    target.tvDataTitle = null;
    target.tvDataExpand = null;
    target.tvDataContent = null;
    target.v6 = null;

    // Listeners are removed through the saved views because the fragment's tv_site, tvExpand and
    // tvDataExpand fields are already null at this point.
    tvSiteView.setOnClickListener(null);
    tvSiteView = null;
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
    tvDataExpandView.setOnClickListener(null);
    tvDataExpandView = null;
  }
}
