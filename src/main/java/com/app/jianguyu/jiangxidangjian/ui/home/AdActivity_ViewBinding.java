/*
 * Connects AdActivity's four view fields to the views found in source by id, and sends clicks on
 * the skip button to onViewClicked through a debouncing listener. unbind undoes this and works
 * only once; a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own fields have been
   * set to null.
   */
  private View viewSkipButton;

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'ivAdImage'", ImageView.class);
    target.tvLeftSecond = Utils.findRequiredViewAsType(source, R.id.tv_left_second, "field 'tvLeftSecond'", TextView.class);
    // The skip button is looked up once as a plain View, so the same object serves the field, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_skip_button, "field 'tvSkipButton' and method 'onViewClicked'");
    target.tvSkipButton = Utils.castView(view, R.id.tv_skip_button, "field 'tvSkipButton'", TextView.class);
    viewSkipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLeftZone = Utils.findRequiredViewAsType(source, R.id.ll_left_zone, "field 'llLeftZone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdImage = null;
    target.tvLeftSecond = null;
    target.tvSkipButton = null;
    target.llLeftZone = null;

    viewSkipButton.setOnClickListener(null);
    viewSkipButton = null;
  }
}
