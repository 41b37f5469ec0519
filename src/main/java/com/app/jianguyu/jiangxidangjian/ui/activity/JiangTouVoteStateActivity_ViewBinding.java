/*
 * Connects JiangTouVoteStateActivity's title, tab strip and pager by id and routes back-icon
 * clicks to its onClick. unbind clears those fields and the listener and throws if run twice.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

public class JiangTouVoteStateActivity_ViewBinding implements Unbinder {
  private JiangTouVoteStateActivity target;

  /**
   * The back icon has no activity field; this reference exists only so unbind can remove its
   * listener.
   */
  private View imgBackView;

  @UiThread
  public JiangTouVoteStateActivity_ViewBinding(final JiangTouVoteStateActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // Looked up only to attach the click handler, so it is neither cast nor assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException, then nulls the three view
   * fields and detaches the back-icon listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    JiangTouVoteStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.pagerTabstrip = null;
    target.pager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
