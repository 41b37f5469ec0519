/*
 * Binds the report result screen's views to its activity. The constructor finds the result text
 * view and the back button in the source view, keeps the button view, and sends its debounced
 * clicks to the activity's onClick. unbind undoes this once by clearing the fields and the
 * listener, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class SummitThoughtResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SummitThoughtResultActivity target;

  private View btnBackView;

  @UiThread
  public SummitThoughtResultActivity_ViewBinding(final SummitThoughtResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_release_result = Utils.findRequiredViewAsType(source, R.id.tv_release_result, "field 'tv_release_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.btn_back, "field 'button'", Button.class);
    // Kept so unbind can detach the click listener after the activity's button field has been
    // nulled.
    btnBackView = view;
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
    SummitThoughtResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_release_result = null;
    target.button = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
