/*
 * Binds PartyAffairsFragment's fields to views in the source layout and wires four of those views
 * to one onViewClicked(View). The tapped view is passed in, so the fragment can tell them apart by
 * id. Every lookup is required, so a missing id or a mismatched type fails while binding. Each
 * clickable view is also stored in this object's own fields, so unbind can detach its listener
 * after the fragment's fields are nulled. Unbind may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartyAffairsFragment_ViewBinding implements Unbinder {
  private PartyAffairsFragment target;

  /**
   * Held here, apart from the fragment's field, because unbind nulls the fragment's fields before
   * it detaches the listeners.
   */
  private View llSignView;

  private View imgPostSwitchView;

  private View clTestView;

  private View ivCodeScanView;

  @UiThread
  public PartyAffairsFragment_ViewBinding(final PartyAffairsFragment target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", RoundTextView.class);
    target.tvSignInfo = Utils.findRequiredViewAsType(source, R.id.tv_sign_info, "field 'tvSignInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    // llSign is stored as a plain View, so no cast is needed.
    target.llSign = view;
    llSignView = view;
    // All four click listeners are debounced and call the same handler with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_post_switch, "field 'imgPostSwitch' and method 'onViewClicked'");
    target.imgPostSwitch = Utils.castView(view, R.id.img_post_switch, "field 'imgPostSwitch'", ImageView.class);
    imgPostSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // noticeView is also a plain View, so it is bound without a type check.
    target.noticeView = Utils.findRequiredView(source, R.id.ll_notice, "field 'noticeView'");
    target.filpper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'filpper'", AdapterViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.cl_test, "field 'cl_test' and method 'onViewClicked'");
    target.cl_test = Utils.castView(view, R.id.cl_test, "field 'cl_test'", ConstraintLayout.class);
    clTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code_scan, "field 'ivCodeScan' and method 'onViewClicked'");
    target.ivCodeScan = Utils.castView(view, R.id.iv_code_scan, "field 'ivCodeScan'", ImageView.class);
    ivCodeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyAffairsFragment target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;
    target.tvSign = null;
    target.tvSignInfo = null;
    target.llSign = null;
    target.imgPostSwitch = null;
    target.refreshLayout = null;
    target.noticeView = null;
    target.filpper = null;
    target.cl_test = null;
    target.ivCodeScan = null;

    // Detaching each listener drops its reference to the fragment.
    llSignView.setOnClickListener(null);
    llSignView = null;
    imgPostSwitchView.setOnClickListener(null);
    imgPostSwitchView = null;
    clTestView.setOnClickListener(null);
    clTestView = null;
    ivCodeScanView.setOnClickListener(null);
    ivCodeScanView = null;
  }
}
