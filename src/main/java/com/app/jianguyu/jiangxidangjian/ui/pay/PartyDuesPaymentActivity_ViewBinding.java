/*
 * Connects PartyDuesPaymentActivity's seven view fields to views in source and sends clicks on
 * rll_search, img_back and tv_bar_right to the activity's onViewClicked, which switches on the
 * view id. The three clickable views are held here so unbind can remove their listeners. unbind
 * clears everything and throws if called a second time.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartyDuesPaymentActivity_ViewBinding implements Unbinder {
  private PartyDuesPaymentActivity target;

  private View searchView;

  private View backView;

  private View barRightView;

  @UiThread
  public PartyDuesPaymentActivity_ViewBinding(final PartyDuesPaymentActivity target, View source) {
    this.target = target;

    View view;
    // rll_search is both a field and a click target, so it is found once as a plain View, kept for
    // unbind, then cast; castView throws if it is not a RoundTextView.
    view = Utils.findRequiredView(source, R.id.rll_search, "field 'rllSearch' and method 'onViewClicked'");
    target.rllSearch = Utils.castView(view, R.id.rll_search, "field 'rllSearch'", RoundTextView.class);
    searchView = view;
    // Debouncing lets only the first of several rapid taps within a frame reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayablePeople = Utils.findRequiredViewAsType(source, R.id.tv_payable_people, "field 'tvPayablePeople'", TextView.class);
    target.tvPaidPeople = Utils.findRequiredViewAsType(source, R.id.tv_paid_people, "field 'tvPaidPeople'", TextView.class);
    target.tvPayableNum = Utils.findRequiredViewAsType(source, R.id.tv_payable_num, "field 'tvPayableNum'", TextView.class);
    target.tvPaidNum = Utils.findRequiredViewAsType(source, R.id.tv_paid_num, "field 'tvPaidNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // img_back and tv_bar_right have no field in the activity, only a listener, so they are held
    // only in backView and barRightView.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "method 'onViewClicked'");
    barRightView = view;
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
    PartyDuesPaymentActivity target = this.target;
    // A null target means unbind already ran; the exception makes a double unbind visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllSearch = null;
    target.tvPayablePeople = null;
    target.tvPaidPeople = null;
    target.tvPayableNum = null;
    target.tvPaidNum = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
