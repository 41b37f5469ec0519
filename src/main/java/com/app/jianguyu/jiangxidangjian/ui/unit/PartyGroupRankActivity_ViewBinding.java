/*
 * Connects the back icon inside the given source view to PartyGroupRankActivity.onClick through a
 * debouncing click listener. unbind detaches that listener and drops both references, and calling
 * it twice throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class PartyGroupRankActivity_ViewBinding implements Unbinder {
  private PartyGroupRankActivity target;

  private View iconBackView;

  @UiThread
  public PartyGroupRankActivity_ViewBinding(final PartyGroupRankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no icon_back; the text names the bound method for
    // that error.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
