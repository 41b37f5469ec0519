/*
 * Binds PaySuccessActivity's two text fields and routes clicks on icon_back to its onClick; unbind
 * reverses this once and throws on a second call.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View backView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view is not a TextView.
    target.tv_release_result = Utils.findRequiredViewAsType(source, R.id.tv_release_result, "field 'tv_release_result'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_release_result = null;
    target.tv_pay = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
