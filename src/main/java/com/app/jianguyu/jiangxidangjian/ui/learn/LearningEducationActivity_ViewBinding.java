/*
 * Connects LearningEducationActivity's view fields to views looked up by id under the given root,
 * and routes clicks on the back image to onBack. Each lookup throws if its id is missing or the
 * view has the wrong type, so binding fails at once rather than leaving nulls. unbind undoes all
 * of this and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class LearningEducationActivity_ViewBinding implements Unbinder {
  private LearningEducationActivity target;

  /**
   * The back image is kept privately because it has no field on the activity, yet unbind still has
   * to remove its listener.
   */
  private View imgBackView;

  @UiThread
  public LearningEducationActivity_ViewBinding(final LearningEducationActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabLayout'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_averageTime = Utils.findRequiredViewAsType(source, R.id.tv_averageTime, "field 'tv_averageTime'", TextView.class);
    target.tv_studyPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_studyPeopleNum, "field 'tv_studyPeopleNum'", TextView.class);
    target.tv_studyPeopleTotal = Utils.findRequiredViewAsType(source, R.id.tv_studyPeopleTotal, "field 'tv_studyPeopleTotal'", TextView.class);
    target.tv_totalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tv_totalTime'", TextView.class);
    target.ll_study_data = Utils.findRequiredViewAsType(source, R.id.ll_study_data, "field 'll_study_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    imgBackView = view;
    // The debouncing listener drops clicks that arrive too close together, so onBack is not
    // triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningEducationActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_averageTime = null;
    target.tv_studyPeopleNum = null;
    target.tv_studyPeopleTotal = null;
    target.tv_totalTime = null;
    target.ll_study_data = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
