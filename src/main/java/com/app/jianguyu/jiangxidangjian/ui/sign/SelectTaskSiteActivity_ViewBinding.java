/*
 * Connects the views of the SelectTaskSiteActivity layout to the activity's fields, and sends
 * their touch and click events back to the activity, using ButterKnife's Utils lookups. The
 * constructor finds each required view under the given root and stores it in the target's field.
 * It also keeps its own reference to every view that got a listener. unbind then clears the
 * target's fields and removes those listeners, and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.MyViewPager;

public class SelectTaskSiteActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind call detects that null.
   */
  private SelectTaskSiteActivity target;

  /**
   * Kept only so unbind can remove the touch listener; the same view also fills target.tv_city.
   */
  private View viewTvCity;

  private View viewEtSiteDetail;

  private View viewConfirmSite;

  private View viewIconBack;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SelectTaskSiteActivity_ViewBinding(final SelectTaskSiteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string when the id is absent, so the layout must
    // contain tv_city.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onTouchSome'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    viewTvCity = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The touch counts as consumed only if onTouchSome returns true.
        return target.onTouchSome(v, event);
      }
    });
    target.sh = Utils.findRequiredViewAsType(source, R.id.sh, "field 'sh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_site_detail, "field 'et_site_detail' and method 'onTouchSome'");
    target.et_site_detail = Utils.castView(view, R.id.et_site_detail, "field 'et_site_detail'", AutoCompleteTextView.class);
    viewEtSiteDetail = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchSome(v, event);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_main, "field 'mViewPager'", MyViewPager.class);
    // confirm_site is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.confirm_site, "method 'setconfirm_site'");
    viewConfirmSite = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so rapid taps reach
    // setconfirm_site once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setconfirm_site();
      }
    });
    // icon_back shares the onTouchSome handler with tv_city and et_site_detail; the handler gets
    // the view so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onTouchSome'");
    viewIconBack = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchSome(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTaskSiteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.sh = null;
    target.et_site_detail = null;
    target.mViewPager = null;

    // Each listener is detached before the reference is dropped, so the view no longer holds an
    // anonymous class that captures the activity.
    viewTvCity.setOnTouchListener(null);
    viewTvCity = null;
    viewEtSiteDetail.setOnTouchListener(null);
    viewEtSiteDetail = null;
    viewConfirmSite.setOnClickListener(null);
    viewConfirmSite = null;
    viewIconBack.setOnTouchListener(null);
    viewIconBack = null;
  }
}
