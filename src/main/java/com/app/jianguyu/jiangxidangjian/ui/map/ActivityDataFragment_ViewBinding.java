/*
 * Binds ActivityDataFragment's annotated fields to views found under source, and routes clicks on
 * both date labels and both day tabs to target.onclick. The constructor looks up each required
 * view by id and casts it to the field's type. It also keeps the four clickable views so unbind
 * can detach their listeners. unbind clears the target reference and every bound field; a second
 * call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.github.mikephil.charting.charts.PieChart;
import com.evverio.component.view.round.RoundTextView;

public class ActivityDataFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private ActivityDataFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View viewDayStart;

  private View viewDayEnd;

  private View view30Day;

  private View view90Day;

  @UiThread
  public ActivityDataFragment_ViewBinding(final ActivityDataFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested type, so the
    // layout must contain every bound id.
    target.pieChart_meeting = Utils.findRequiredViewAsType(source, R.id.pieChart_meeting, "field 'pieChart_meeting'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.tv_day_start, "field 'tv_day_start' and method 'onclick'");
    target.tv_day_start = Utils.castView(view, R.id.tv_day_start, "field 'tv_day_start'", RoundTextView.class);
    viewDayStart = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, limiting double taps on the date labels and tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day_end, "field 'tv_day_end' and method 'onclick'");
    target.tv_day_end = Utils.castView(view, R.id.tv_day_end, "field 'tv_day_end'", RoundTextView.class);
    viewDayEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.lc_activity = Utils.findRequiredViewAsType(source, R.id.lc_activity, "field 'lc_activity'", MarkerLineChart.class);
    target.tv_dydh = Utils.findRequiredViewAsType(source, R.id.tv_dydh, "field 'tv_dydh'", TextView.class);
    target.tv_dzbwyh = Utils.findRequiredViewAsType(source, R.id.tv_dzbwyh, "field 'tv_dzbwyh'", TextView.class);
    target.tv_dxzh = Utils.findRequiredViewAsType(source, R.id.tv_dxzh, "field 'tv_dxzh'", TextView.class);
    target.tv_dk = Utils.findRequiredViewAsType(source, R.id.tv_dk, "field 'tv_dk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_30_day, "field 'tv_30_day' and method 'onclick'");
    target.tv_30_day = Utils.castView(view, R.id.tv_30_day, "field 'tv_30_day'", RoundTextView.class);
    view30Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_90_day, "field 'tv_90_day' and method 'onclick'");
    target.tv_90_day = Utils.castView(view, R.id.tv_90_day, "field 'tv_90_day'", RoundTextView.class);
    view90Day = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_struct_time = Utils.findRequiredViewAsType(source, R.id.tv_struct_time, "field 'tv_struct_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llDydh = Utils.findRequiredViewAsType(source, R.id.ll_dydh, "field 'llDydh'", LinearLayout.class);
    target.llDzbwyh = Utils.findRequiredViewAsType(source, R.id.ll_dzbwyh, "field 'llDzbwyh'", LinearLayout.class);
    target.llDxzh = Utils.findRequiredViewAsType(source, R.id.ll_dxzh, "field 'llDxzh'", LinearLayout.class);
    target.llDk = Utils.findRequiredViewAsType(source, R.id.ll_dk, "field 'llDk'", LinearLayout.class);
    // Bound as a plain View, with no cast.
    target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDataFragment target = this.target;
    // Read into a local first so the fields can be cleared after the reference is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart_meeting = null;
    target.tv_day_start = null;
    target.tv_day_end = null;
    target.lc_activity = null;
    target.tv_dydh = null;
    target.tv_dzbwyh = null;
    target.tv_dxzh = null;
    target.tv_dk = null;
    target.tv_30_day = null;
    target.tv_90_day = null;
    target.tv_struct_time = null;
    target.recyclerView = null;
    target.llDydh = null;
    target.llDzbwyh = null;
    target.llDxzh = null;
    target.llDk = null;
    target.v5 = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    viewDayStart.setOnClickListener(null);
    viewDayStart = null;
    viewDayEnd.setOnClickListener(null);
    viewDayEnd = null;
    view30Day.setOnClickListener(null);
    view30Day = null;
    view90Day.setOnClickListener(null);
    view90Day = null;
  }
}
