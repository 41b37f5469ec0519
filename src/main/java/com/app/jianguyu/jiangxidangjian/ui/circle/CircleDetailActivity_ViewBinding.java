/*
 * Binds CircleDetailActivity's views from a root view into its fields, and routes taps on the send
 * button and the back icon to the activity's onClick. unbind reverses this: it nulls the fields
 * and detaches both listeners, and it can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundLinearLayout;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  private CircleDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View sendView;

  private View backView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The send view is first looked up as a plain View because it needs both a typed field and a
    // click listener; the cast to RoundTextView follows.
    view = Utils.findRequiredView(source, R.id.rtv_send, "field 'rtvSend' and method 'onClick'");
    target.rtvSend = Utils.castView(view, R.id.rtv_send, "field 'rtvSend'", RoundTextView.class);
    sendView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rllBottom = Utils.findRequiredViewAsType(source, R.id.rll_bottom, "field 'rllBottom'", RoundLinearLayout.class);
    // The back icon has no field, only a click handler, so it is kept only in backView for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComment = null;
    target.rtvSend = null;
    target.rllBottom = null;

    // Detaching the listeners drops their references to the activity once the views are released.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
