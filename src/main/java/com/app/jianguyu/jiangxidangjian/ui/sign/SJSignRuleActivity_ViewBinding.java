/*
 * Binds an SJSignRuleActivity to its layout. The constructor fills the activity's recyclerView and
 * routes clicks on img_back to the activity's Onclick through a debounced listener. unbind()
 * clears the field, the listener and the stored activity. A second call to unbind() throws,
 * because the stored activity is already null by then.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class SJSignRuleActivity_ViewBinding implements Unbinder {
  private SJSignRuleActivity activity;

  private View backView;

  @UiThread
  public SJSignRuleActivity_ViewBinding(SJSignRuleActivity activity, View view) {
    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    backView =
            Utils.findRequiredView(view, R.id.img_back, "method 'Onclick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.Onclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SJSignRuleActivity activity = this.activity;
    // A null activity here means unbind() already ran once, so any repeat call fails instead of
    // silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recyclerView = null;

      backView.setOnClickListener(null);
      backView = null;
  }
}
