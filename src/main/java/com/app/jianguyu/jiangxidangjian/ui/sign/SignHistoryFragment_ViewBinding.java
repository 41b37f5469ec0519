/*
 * Binds the list, the refresh layout and the date label of SignHistoryFragment's layout into its
 * fields; each lookup throws, naming the field, if its id is absent. unbind nulls the three fields
 * and can run once; a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignHistoryFragment_ViewBinding implements Unbinder {
  private SignHistoryFragment target;

  @UiThread
  public SignHistoryFragment_ViewBinding(SignHistoryFragment target, View source) {
    this.target = target;

    // The fragment's fields are set only once this constructor runs over the inflated view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sign_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at once with
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvSignDate = null;
  }
}
