/*
 * Binds PaymentActivity's annotated fields to the views found under the given root and sends
 * clicks on the pay button, the monthly-pay row and the back arrow to the activity's onClick.
 * unbind undoes all of this once: it clears the fields and the click listeners so the activity no
 * longer holds those views.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View viewBtnToPay;

  private View viewLlEachMonthPay;

  private View viewImgBack;

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvPayAll = Utils.findRequiredViewAsType(source, R.id.tv_payAll, "field 'tvPayAll'", TextView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'onClick'");
    target.btnToPay = Utils.castView(view, R.id.btn_to_pay, "field 'btnToPay'", RoundTextView.class);
    viewBtnToPay = view;
    // The debouncing listener drops a click that follows another one too closely, so a fast double
    // tap does not open the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEachMonthPay = Utils.findRequiredViewAsType(source, R.id.tv_each_month_pay, "field 'tvEachMonthPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_each_month_pay, "field 'llEachMonthPay' and method 'onClick'");
    target.llEachMonthPay = Utils.castView(view, R.id.ll_each_month_pay, "field 'llEachMonthPay'", LinearLayout.class);
    viewLlEachMonthPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPayedMonth = Utils.findRequiredViewAsType(source, R.id.tv_payed_month, "field 'tvPayedMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even though the activity object may still be
    // referenced.
    target.recyclerView = null;
    target.tvPayAll = null;
    target.tvBarTitle = null;
    target.btnToPay = null;
    target.refreshLayout = null;
    target.tvEachMonthPay = null;
    target.llEachMonthPay = null;
    target.tvPayedMonth = null;
    target.ivBack = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener classes.
    viewBtnToPay.setOnClickListener(null);
    viewBtnToPay = null;
    viewLlEachMonthPay.setOnClickListener(null);
    viewLlEachMonthPay = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
