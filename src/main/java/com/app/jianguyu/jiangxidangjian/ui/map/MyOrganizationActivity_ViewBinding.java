/*
 * Binds MyOrganizationActivity's annotated view fields to views found in a source view, and routes
 * clicks on the back and right bar icons to onViewClicked through debouncing listeners. The
 * constructor fills the fields and keeps both clickable views. unbind clears the fields and
 * detaches the listeners, and it may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

public class MyOrganizationActivity_ViewBinding implements Unbinder {
  private MyOrganizationActivity target;

  private View imgBarRightView;

  private View imgBackView;

  @UiThread
  public MyOrganizationActivity_ViewBinding(final MyOrganizationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, or if a typed lookup finds a
    // view of another class; the message names the field.
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_back has no field on the activity; its view is kept here only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrganizationActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTabstrip = null;
    target.pager = null;
    target.v1 = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;

    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
