/*
 * Connects MyQrcodeActivity's annotated fields to views found under the given root and routes
 * back-button clicks to onViewClicked through a debouncing listener. The constructor fills every
 * field, and unbind nulls them again and detaches the listener. Each lookup is a required one, so
 * a layout without one of these ids fails at bind time rather than later.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.CircleImageView;

public class MyQrcodeActivity_ViewBinding implements Unbinder {
  private MyQrcodeActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View viewIvBack;

  @UiThread
  public MyQrcodeActivity_ViewBinding(final MyQrcodeActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once and used both as the ivBack field and as the click target,
    // because it carries both bindings.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining view is found and cast in one call, with the description naming the field in
    // any error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.civUserPortrait = Utils.findRequiredViewAsType(source, R.id.civ_user_portrait, "field 'civUserPortrait'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.vQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'vQrCode'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQrcodeActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.civUserPortrait = null;
    target.tvUserName = null;
    target.vQrCode = null;
    target.tvTips = null;

    // Clears the listener so the view no longer holds a reference back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
