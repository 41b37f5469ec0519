/*
 * Attaches the pager and tab strip views to StudyStatusActivity and routes clicks on the back icon
 * to its OnClick method. unbind reverses both and may be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;

public class StudyStatusActivity_ViewBinding implements Unbinder {
  private StudyStatusActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View iconBackView;

  @UiThread
  public StudyStatusActivity_ViewBinding(final StudyStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // Throws if the layout has no back icon, and names the OnClick method in the message.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    iconBackView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before it calls
    // target.OnClick.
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
    StudyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
