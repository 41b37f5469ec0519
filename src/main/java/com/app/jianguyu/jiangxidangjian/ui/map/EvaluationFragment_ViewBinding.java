/*
 * Connects an EvaluationFragment's view fields to the views under a given root and routes six
 * clickable text views to the fragment's onclick method. The constructor looks up each required
 * view by id and assigns it to the fragment. For the clickable views it also keeps the view in a
 * field of its own and installs a debouncing click listener. unbind reverses this by nulling the
 * fragment fields and detaching each listener; it may run once per binding, and a second call
 * fails because the target is already cleared.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.github.mikephil.charting.charts.PieChart;
import com.evverio.component.view.round.RoundTextView;

public class EvaluationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  private EvaluationFragment target;

  /**
   * This and the five view fields below keep the click-bound views so unbind can remove their
   * listeners after the fragment's fields are nulled.
   */
  private View viewDayStart1;

  private View viewDayEnd1;

  private View view30Day;

  private View view90Day;

  private View viewParty;

  private View viewFirstParty;

  /**
   * Must run on the UI thread; every lookup is required, so a missing id or a view of the wrong
   * class throws IllegalStateException here rather than leaving a null field.
   */
  @UiThread
  public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the error message when the lookup fails.
    target.pc_member_meeting = Utils.findRequiredViewAsType(source, R.id.pc_member_meeting, "field 'pc_member_meeting'", PieChart.class);
    target.pc_unit_meeting = Utils.findRequiredViewAsType(source, R.id.pc_unit_meeting, "field 'pc_unit_meeting'", PieChart.class);
    target.pc_group_meeting = Utils.findRequiredViewAsType(source, R.id.pc_group_meeting, "field 'pc_group_meeting'", PieChart.class);
    target.pc_party_class = Utils.findRequiredViewAsType(source, R.id.pc_party_class, "field 'pc_party_class'", PieChart.class);
    // Clickable views are fetched once as a plain View and cast for the field, and the same view
    // gets the listener, so field and listener refer to one object.
    view = Utils.findRequiredView(source, R.id.tv_day_start1, "field 'tv_day_start1' and method 'onclick'");
    target.tv_day_start1 = Utils.castView(view, R.id.tv_day_start1, "field 'tv_day_start1'", RoundTextView.class);
    viewDayStart1 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap calls onclick once; the clicked view is passed so onclick can tell the six
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_end1, "field 'tv_day_end1' and method 'onclick'");
    target.tv_day_end1 = Utils.castView(view, R.id.tv_day_end1, "field 'tv_day_end1'", RoundTextView.class);
    viewDayEnd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.lc_sign = Utils.findRequiredViewAsType(source, R.id.lc_sign, "field 'lc_sign'", MarkerLineChart.class);
    target.lc_learn = Utils.findRequiredViewAsType(source, R.id.lc_learn, "field 'lc_learn'", MarkerLineChart.class);
    target.tv_state_time = Utils.findRequiredViewAsType(source, R.id.tv_state_time, "field 'tv_state_time'", TextView.class);
    target.tv_unit_num = Utils.findRequiredViewAsType(source, R.id.tv_unit_num, "field 'tv_unit_num'", TextView.class);
    target.tv_dysj_num = Utils.findRequiredViewAsType(source, R.id.tv_dysj_num, "field 'tv_dysj_num'", TextView.class);
    target.tv_activate_num = Utils.findRequiredViewAsType(source, R.id.tv_activate_num, "field 'tv_activate_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_30_day, "field 'tv_30_day' and method 'onclick'");
    target.tv_30_day = Utils.castView(view, R.id.tv_30_day, "field 'tv_30_day'", RoundTextView.class);
    view30Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_90_day, "field 'tv_90_day' and method 'onclick'");
    target.tv_90_day = Utils.castView(view, R.id.tv_90_day, "field 'tv_90_day'", RoundTextView.class);
    view90Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.chart_bar = Utils.findRequiredViewAsType(source, R.id.chart_bar, "field 'chart_bar'", MarkerBarChart.class);
    target.tvPartyCount = Utils.findRequiredViewAsType(source, R.id.tv_party_count, "field 'tvPartyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_party, "field 'tvParty' and method 'onclick'");
    target.tvParty = Utils.castView(view, R.id.tv_party, "field 'tvParty'", RoundTextView.class);
    viewParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_party, "field 'tvFirstParty' and method 'onclick'");
    target.tvFirstParty = Utils.castView(view, R.id.tv_first_party, "field 'tvFirstParty'", RoundTextView.class);
    viewFirstParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  /**
   * Subclasses overriding this must call super; after it returns the fragment's bound view fields
   * are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    EvaluationFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pc_member_meeting = null;
    target.pc_unit_meeting = null;
    target.pc_group_meeting = null;
    target.pc_party_class = null;
    target.tv_day_start1 = null;
    target.tv_day_end1 = null;
    target.lc_sign = null;
    target.lc_learn = null;
    target.tv_state_time = null;
    target.tv_unit_num = null;
    target.tv_dysj_num = null;
    target.tv_activate_num = null;
    target.tv_30_day = null;
    target.tv_90_day = null;
    target.chart_bar = null;
    target.tvPartyCount = null;
    target.tvParty = null;
    target.tvFirstParty = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the fragment.
    viewDayStart1.setOnClickListener(null);
    viewDayStart1 = null;
    viewDayEnd1.setOnClickListener(null);
    viewDayEnd1 = null;
    view30Day.setOnClickListener(null);
    view30Day = null;
    view90Day.setOnClickListener(null);
    view90Day = null;
    viewParty.setOnClickListener(null);
    viewParty = null;
    viewFirstParty.setOnClickListener(null);
    viewFirstParty = null;
  }
}
