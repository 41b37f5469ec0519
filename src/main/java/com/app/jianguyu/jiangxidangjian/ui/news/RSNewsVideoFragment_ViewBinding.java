/*
 * Connects RSNewsVideoFragment's pager, tab layout and tag-edit button to views in the layout and
 * sends taps on the button to onViewClicked through a debounced listener. unbind clears these
 * fields and the listener and throws if it runs twice.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class RSNewsVideoFragment_ViewBinding implements Unbinder {
  private RSNewsVideoFragment target;

  private View viewUpdateTag;

  @UiThread
  public RSNewsVideoFragment_ViewBinding(final RSNewsVideoFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_updata_tag, "field 'flUpdataTag' and method 'onViewClicked'");
    target.flUpdataTag = Utils.castView(view, R.id.fl_updata_tag, "field 'flUpdataTag'", FrameLayout.class);
    viewUpdateTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RSNewsVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.flUpdataTag = null;

    // The button is kept from the constructor so that its listener, which holds the fragment, can
    // be removed here.
    viewUpdateTag.setOnClickListener(null);
    viewUpdateTag = null;
  }
}
