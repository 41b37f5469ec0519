/*
 * Attaches the back button to FeelingsResultActivity's button field and sends its clicks to
 * onClick through a debouncing listener that drops rapid repeat clicks. Binding throws if the id
 * is missing from the root view. unbind clears the field, removes the listener and releases both
 * references; it works only once, and a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class FeelingsResultActivity_ViewBinding implements Unbinder {
  private FeelingsResultActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewBtnBack;

  @UiThread
  public FeelingsResultActivity_ViewBinding(final FeelingsResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.btn_back, "field 'button'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeelingsResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
