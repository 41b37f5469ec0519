/*
 * Connects PartyUnitUserActivity's annotated views and click handlers: four views are looked up by
 * id into the activity's fields, and clicks on the back and confirm views are sent to its OnClick.
 * unbind clears all of these, and calling it a second time throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class PartyUnitUserActivity_ViewBinding implements Unbinder {
  private PartyUnitUserActivity target;

  private View imgBackView;

  private View confirmView;

  @UiThread
  public PartyUnitUserActivity_ViewBinding(final PartyUnitUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if a view is missing or has the wrong type, naming the
    // field in the message.
    target.btn_selectAll = Utils.findRequiredViewAsType(source, R.id.btn_selectAll, "field 'btn_selectAll'", Button.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.tv_search_error = Utils.findRequiredViewAsType(source, R.id.tv_search_error, "field 'tv_search_error'", TextView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    imgBackView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyUnitUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_selectAll = null;
    target.tv_user_num = null;
    target.tv_search_error = null;
    target.tvBarTitle = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
