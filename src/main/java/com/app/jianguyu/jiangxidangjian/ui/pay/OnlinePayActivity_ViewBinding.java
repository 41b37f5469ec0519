/*
 * Wires OnlinePayActivity to its layout. The constructor looks up eight views by id and stores
 * them in the activity's fields, then attaches click listeners to four more views that forward to
 * the activity's setSelect, OnClick and toPay. Those four clickable views are kept in this
 * object's own fields so unbind can detach their listeners. unbind clears the activity's view
 * fields and the listeners, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class OnlinePayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private OnlinePayActivity target;

  private View aliPayView;

  private View weiXinPayView;

  private View backView;

  private View toPayView;

  @UiThread
  public OnlinePayActivity_ViewBinding(final OnlinePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from source or has another type, so a layout change fails here rather than at first
    // use.
    target.time_remain = Utils.findRequiredViewAsType(source, R.id.time_remain, "field 'time_remain'", TextView.class);
    target.rl_select_pay_ali = Utils.findRequiredViewAsType(source, R.id.rl_select_pay_ali, "field 'rl_select_pay_ali'", RelativeLayout.class);
    target.iv_select_ali_no = Utils.findRequiredViewAsType(source, R.id.iv_select_ali_no, "field 'iv_select_ali_no'", ImageView.class);
    target.iv_select_ali_yes = Utils.findRequiredViewAsType(source, R.id.iv_select_ali_yes, "field 'iv_select_ali_yes'", ImageView.class);
    target.dangfei_num = Utils.findRequiredViewAsType(source, R.id.dangfei_num, "field 'dangfei_num'", TextView.class);
    target.rl_select_pay_weixin = Utils.findRequiredViewAsType(source, R.id.rl_select_pay_weixin, "field 'rl_select_pay_weixin'", RelativeLayout.class);
    target.iv_select_weixin_no = Utils.findRequiredViewAsType(source, R.id.iv_select_weixin_no, "field 'iv_select_weixin_no'", ImageView.class);
    target.iv_select_weixin_yes = Utils.findRequiredViewAsType(source, R.id.iv_select_weixin_yes, "field 'iv_select_weixin_yes'", ImageView.class);
    // ll_ali_pay and ll_weiXin_pay both route to setSelect(View), which receives the clicked view
    // and can tell the two rows apart by its id.
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'setSelect'");
    aliPayView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the next
    // frame, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weiXin_pay, "method 'setSelect'");
    weiXinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_pay, "method 'toPay'");
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail fast with
    // the exception below.
    OnlinePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_remain = null;
    target.rl_select_pay_ali = null;
    target.iv_select_ali_no = null;
    target.iv_select_ali_yes = null;
    target.dangfei_num = null;
    target.rl_select_pay_weixin = null;
    target.iv_select_weixin_no = null;
    target.iv_select_weixin_yes = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    weiXinPayView.setOnClickListener(null);
    weiXinPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
  }
}
