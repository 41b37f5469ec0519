/*
 * Binds HeartToHeartListFragment's list, refresh layout, button, title and toolbar by id into the
 * fragment's fields. Debounced clicks on the button go to the fragment's no-argument
 * onViewClicked(). unbind clears those fields and the button's listener, and may be called only
 * once.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HeartToHeartListFragment_ViewBinding implements Unbinder {
  private HeartToHeartListFragment target;

  /**
   * Held only so unbind can remove the click listener it sets.
   */
  private View tvButtonView;

  @UiThread
  public HeartToHeartListFragment_ViewBinding(final HeartToHeartListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The id must exist and cast to RoundTextView, or binding fails with an exception.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", RoundTextView.class);
    tvButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.rcl_toolbar, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartToHeartListFragment target = this.target;
    // The target is cleared first, so any later unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvButton = null;
    target.tvTitle = null;
    target.constraintLayout = null;

    tvButtonView.setOnClickListener(null);
    tvButtonView = null;
  }
}
