/*
 * Wires NewOrganizeLifeActivity to its layout. The constructor finds the title text, tab strip,
 * pager and right-hand bar view in the source view and stores them on the activity. Clicks on the
 * right bar view and on the back view both go to the activity's OnClick. unbind reverses this by
 * clearing the activity fields and both listeners, and it can succeed only once per binding.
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
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class NewOrganizeLifeActivity_ViewBinding implements Unbinder {
  private NewOrganizeLifeActivity target;

  /**
   * Held only by this binding, so unbind can detach the back view's click listener.
   */
  private View imgBackView;

  /**
   * Kept alongside the activity's imgBarRight field so that unbind can remove the listener even
   * after that field is nulled.
   */
  private View imgBarRightView;

  @UiThread
  public NewOrganizeLifeActivity_ViewBinding(final NewOrganizeLifeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    // The view is looked up once and serves as both the imgBarRight field and the click source, so
    // the listener lands on the same instance the activity holds.
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'OnClick'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    imgBarRightView = view;
    // Clicks reach OnClick through ButterKnife's debouncing listener, which drops repeat clicks
    // that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOrganizeLifeActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.imgBarRight = null;

    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
