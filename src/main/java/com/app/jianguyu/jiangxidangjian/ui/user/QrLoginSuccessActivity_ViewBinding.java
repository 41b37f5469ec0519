/*
 * Binds the QR login success screen: five views are looked up and cast into the activity's fields,
 * and only the back arrow gets a debouncing click listener that calls the activity's
 * onViewClicked. unbind nulls those fields and detaches that listener, and it throws if called
 * twice.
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

public class QrLoginSuccessActivity_ViewBinding implements Unbinder {
  private QrLoginSuccessActivity target;

  /**
   * The back arrow view, kept so unbind can remove its listener after the activity's ivBack field
   * is nulled.
   */
  private View viewBack;

  @UiThread
  public QrLoginSuccessActivity_ViewBinding(final QrLoginSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // The remaining views only display content, so they are bound without listeners; a missing id
    // throws from findRequiredViewAsType.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.civUserPortrait = Utils.findRequiredViewAsType(source, R.id.civ_user_portrait, "field 'civUserPortrait'", CircleImageView.class);
    target.tvQrloginSuc = Utils.findRequiredViewAsType(source, R.id.tv_qrlogin_suc, "field 'tvQrloginSuc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrLoginSuccessActivity target = this.target;
    // A second unbind call throws here instead of failing on the null viewBack below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.civUserPortrait = null;
    target.tvQrloginSuc = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
