/*
 * Binds NoticeDetailActivity's button, list and refresh layout from a source view and routes
 * clicks on bt_notice and icon_back to the activity's OnClick. unbind clears those fields and
 * detaches both listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View noticeButtonView;

  private View backIconView;

  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.bt_notice, "field 'bt_notice' and method 'OnClick'");
    target.bt_notice = Utils.castView(view, R.id.bt_notice, "field 'bt_notice'", Button.class);
    noticeButtonView = view;
    // DebouncingOnClickListener ignores clicks arriving before its re-enable runnable has run on
    // the main thread, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.notice_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // icon_back gets no field, only a listener; the view is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_notice = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    noticeButtonView.setOnClickListener(null);
    noticeButtonView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
