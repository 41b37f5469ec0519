/*
 * Connects ParticipantDetailsActivity's annotated fields to views in the given source layout and
 * sends back-icon clicks to onViewClicked. Every lookup is required, so a missing id or a wrong
 * view type fails during binding rather than later. The back view is kept in iconBackView so that
 * unbind can remove its listener after clearing the activity's fields.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParticipantDetailsActivity_ViewBinding implements Unbinder {
  private ParticipantDetailsActivity target;

  private View iconBackView;

  @UiThread
  public ParticipantDetailsActivity_ViewBinding(final ParticipantDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onViewClicked'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    iconBackView = view;
    // Debounced listener, so rapid repeated taps do not each call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llMailTitle = Utils.findRequiredViewAsType(source, R.id.ll_mail_title, "field 'llMailTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipantDetailsActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBack = null;
    target.llMailTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference back to the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
