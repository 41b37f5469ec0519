/*
 * Binds `SuggestDetailActivity`'s list, refresh layout and title fields by id and routes the back
 * button through a debouncing listener to `back()`. `unbind` nulls those fields and detaches the
 * listener.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SuggestDetailActivity_ViewBinding implements Unbinder {
  private SuggestDetailActivity target;

  private View backView;

  @UiThread
  public SuggestDetailActivity_ViewBinding(SuggestDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestDetailActivity target = this.target;
    // Throws on a second call, because the first call nulls `target` before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvBarTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
