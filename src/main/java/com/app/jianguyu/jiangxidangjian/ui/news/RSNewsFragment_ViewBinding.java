/*
 * Connects RSNewsFragment's annotated fields to views in the given layout and routes taps on the
 * add-category and search views to its handlers; unbind reverses this and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class RSNewsFragment_ViewBinding implements Unbinder {
  private RSNewsFragment target;

  private View viewAddCategory;

  private View viewSearch;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type. The two clickable views are also stored so unbind can clear their listeners.
   */
  @UiThread
  public RSNewsFragment_ViewBinding(final RSNewsFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabLayout'", DachshundTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_add_category, "field 'flAddCategory' and method 'onAddCategory'");
    target.flAddCategory = Utils.castView(view, R.id.fl_add_category, "field 'flAddCategory'", FrameLayout.class);
    viewAddCategory = view;
    // The debounced listener ignores further taps that arrive before the previous tap's re-enable
    // has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCategory();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RSNewsFragment target = this.target;
    // A second call finds target null and throws, so unbind must be called once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.flAddCategory = null;
    target.viewPager = null;
    target.llSearch = null;
    target.llContainer = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous click
    // classes after unbinding.
    viewAddCategory.setOnClickListener(null);
    viewAddCategory = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
