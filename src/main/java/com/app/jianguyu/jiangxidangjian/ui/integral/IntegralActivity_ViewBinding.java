/*
 * Binds IntegralActivity's views by id into its fields and routes clicks to its handlers, using
 * ButterKnife's helpers. The constructor looks up each view in source and casts it to the field's
 * type. For the four clickable views, it installs debounced listeners that call onClick or back,
 * and it keeps each view so that the listener can be removed later. unbind reverses all of this
 * and may be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.integral;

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
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  /**
   * The four views with listeners are kept only so that unbind can clear them.
   */
  private View viewIntegralPoint;

  private View viewIntegralSign;

  private View viewChangzheng;

  private View viewIconBack;

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_integral_point, "field 'tvIntegralPoint' and method 'onClick'");
    target.tvIntegralPoint = Utils.castView(view, R.id.tv_integral_point, "field 'tvIntegralPoint'", TextView.class);
    viewIntegralPoint = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_integral_sign, "field 'imgIntegralSign' and method 'onClick'");
    target.imgIntegralSign = Utils.castView(view, R.id.img_integral_sign, "field 'imgIntegralSign'", ImageView.class);
    viewIntegralSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_changzheng, "field 'iv_changzheng' and method 'onClick'");
    target.iv_changzheng = Utils.castView(view, R.id.iv_changzheng, "field 'iv_changzheng'", ImageView.class);
    viewChangzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field; only its click is bound, to back().
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'back'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity no longer holds these views, then detaches each
    // listener.
    target.tvIntegralPoint = null;
    target.imgIntegralSign = null;
    target.mViewPager = null;
    target.tabStrip = null;
    target.tvBarTitle = null;
    target.iv_changzheng = null;

    viewIntegralPoint.setOnClickListener(null);
    viewIntegralPoint = null;
    viewIntegralSign.setOnClickListener(null);
    viewIntegralSign = null;
    viewChangzheng.setOnClickListener(null);
    viewChangzheng = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
  }
}
