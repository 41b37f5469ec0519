/*
 * Wires MailUserActivity's views. It finds the confirm TextView and attaches debouncing click
 * listeners to the back and search-all views, both calling OnClick, which switches on the view id.
 * unbind reverses this once by clearing the field and listeners, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class MailUserActivity_ViewBinding implements Unbinder {
  private MailUserActivity target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View viewBack;

  private View viewSearchAll;

  @UiThread
  public MailUserActivity_ViewBinding(final MailUserActivity target, View source) {
    this.target = target;

    View view;
    target.btn_checkSelection = Utils.findRequiredViewAsType(source, R.id.btn_checkSelection, "field 'btn_checkSelection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_all, "method 'OnClick'");
    viewSearchAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MailUserActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_checkSelection = null;

    // Removing the listeners drops their references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchAll.setOnClickListener(null);
    viewSearchAll = null;
  }
}
