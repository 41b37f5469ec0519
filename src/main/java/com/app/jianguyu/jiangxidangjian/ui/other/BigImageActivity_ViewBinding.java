/*
 * Wires BigImageActivity's layout to its fields and click handler. The constructor looks up each
 * required view and fails with the quoted description if an id is missing or has the wrong type.
 * It routes clicks on big_image and icon_back to OnClick through debouncing listeners. unbind
 * clears the fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.image.BaseDragZoomImageView;

public class BigImageActivity_ViewBinding implements Unbinder {
  private BigImageActivity target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View bigImageClickView;
  private View backClickView;

  @UiThread
  public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
    this.target = target;

    View view;
    target.iv_big_img = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'iv_big_img'", BaseDragZoomImageView.class);
    view = Utils.findRequiredView(source, R.id.big_image, "field 'big_image' and method 'OnClick'");
    target.big_image = Utils.castView(view, R.id.big_image, "field 'big_image'", ImageView.class);
    bigImageClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps do not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImageActivity target = this.target;
    // target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_big_img = null;
    target.big_image = null;
    target.tv_title = null;

    bigImageClickView.setOnClickListener(null);
    bigImageClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
