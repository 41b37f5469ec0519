/*
 * Attaches ReleaseResultActivity's text view and back button to a root view, and removes them
 * again on unbind. The button is assigned to the activity's field and also given a debounced click
 * listener that calls onClick. unbind clears both fields, detaches that listener and throws if
 * called twice.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ReleaseResultActivity_ViewBinding implements Unbinder {
  private ReleaseResultActivity target;

  private View backButtonView;

  @UiThread
  public ReleaseResultActivity_ViewBinding(final ReleaseResultActivity target, View source) {
    this.target = target;

    View view;
    target.tv_release_result = Utils.findRequiredViewAsType(source, R.id.tv_release_result, "field 'tv_release_result'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.btn_back, "field 'button'", Button.class);
    backButtonView = view;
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
    ReleaseResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the exception above.
    this.target = null;

    target.tv_release_result = null;
    target.button = null;

    // Detaching the listener drops the button's reference back to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
