/*
 * Connects ReplacementActivity's annotated fields to views found under the given root and routes
 * clicks on the two filter frames and the back button to the activity's handlers. Each lookup is
 * required, so a missing id or a view of the wrong type makes binding fail with the named field or
 * method in the message. The clicked views are kept so unbind can detach their listeners; unbind
 * then nulls every field and the target, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplacementActivity_ViewBinding implements Unbinder {
  private ReplacementActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View viewSelectOrgan;

  private View viewSelectStatus;

  private View viewBack;

  @UiThread
  public ReplacementActivity_ViewBinding(final ReplacementActivity target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rfl_select_organ, "field 'rflSelectOrgan' and method 'onViewClicked'");
    target.rflSelectOrgan = Utils.castView(view, R.id.rfl_select_organ, "field 'rflSelectOrgan'", RoundFrameLayout.class);
    viewSelectOrgan = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // requests for the sub-unit list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rfl_select_status, "field 'rflSelectStatus' and method 'onViewClicked'");
    target.rflSelectStatus = Utils.castView(view, R.id.rfl_select_status, "field 'rflSelectStatus'", RoundFrameLayout.class);
    viewSelectStatus = view;
    // Both filter frames call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvSelectOrgan = Utils.findRequiredViewAsType(source, R.id.tv_select_organ, "field 'tvSelectOrgan'", TextView.class);
    target.tvSelectStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_status, "field 'tvSelectStatus'", TextView.class);
    // The back button is not stored in a field; only its click is wired to onBack.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementActivity target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvPart = null;
    target.rflSelectOrgan = null;
    target.rflSelectStatus = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.flContainer = null;
    target.tvSelectOrgan = null;
    target.tvSelectStatus = null;

    viewSelectOrgan.setOnClickListener(null);
    viewSelectOrgan = null;
    viewSelectStatus.setOnClickListener(null);
    viewSelectStatus = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
