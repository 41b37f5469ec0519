/*
 * Connects the views of the place-and-sign screen to fields on HuodongSetPlaceAndSignActivity and
 * sends clicks from seven of them to its single onViewClicked method. The constructor looks up
 * every view by id in the given source view, casts it to the type the field declares, and assigns
 * it to the activity. For clickable views it also keeps a private reference and attaches a
 * debouncing listener. unbind reverses this: it clears the activity's fields, detaches the
 * listeners, and drops the references, so it can run only once per binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;

public class HuodongSetPlaceAndSignActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private HuodongSetPlaceAndSignActivity target;

  /**
   * Clickable views are kept here as plain View references so unbind can remove their listeners
   * after the activity's typed fields have been nulled.
   */
  private View ivBackView;

  private View tvConfirmView;

  private View rlSignOrNotView;

  private View llSelectLocationView;

  private View llClearSignLocationView;

  private View etNoSignLocationView;

  private View llClearNoSignLocationView;

  /**
   * Must run on the UI thread after the activity's layout exists, because every lookup is made
   * against source and each id is required to be present.
   */
  @UiThread
  public HuodongSetPlaceAndSignActivity_ViewBinding(HuodongSetPlaceAndSignActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler so that a missing id fails with a
    // message pointing at both; castView then checks the same view against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onViewClicked once; p0 is the clicked view, which the activity
    // uses to tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only for display or state, such as this switch, get a field but no listener and
    // no kept reference.
    target.switchSign = Utils.findRequiredViewAsType(source, R.id.switch_sign, "field 'switchSign'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_sign_or_not, "field 'rlSignOrNot' and method 'onViewClicked'");
    target.rlSignOrNot = Utils.castView(view, R.id.rl_sign_or_not, "field 'rlSignOrNot'", RelativeLayout.class);
    rlSignOrNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectLocation = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'tvSelectLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'onViewClicked'");
    target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
    llSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSignLocationDetail = Utils.findRequiredViewAsType(source, R.id.et_sign_location_detail, "field 'etSignLocationDetail'", EditText.class);
    // The field llClearSingLocation is bound to the id ll_clear_sign_location; a rename of either
    // must keep the description, the cast and the unbind line in step.
    view = Utils.findRequiredView(source, R.id.ll_clear_sign_location, "field 'llClearSingLocation' and method 'onViewClicked'");
    target.llClearSingLocation = Utils.castView(view, R.id.ll_clear_sign_location, "field 'llClearSingLocation'", LinearLayout.class);
    llClearSignLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationNoSign = Utils.findRequiredViewAsType(source, R.id.location_no_sign, "field 'locationNoSign'", RelativeLayout.class);
    target.llSignLocationZone = Utils.findRequiredViewAsType(source, R.id.ll_sign_location_zone, "field 'llSignLocationZone'", LinearLayout.class);
    target.ivNoSignLocation = Utils.findRequiredViewAsType(source, R.id.iv_no_sign_location, "field 'ivNoSignLocation'", ImageView.class);
    // This EditText is bound for clicks as well as assigned to a field, so tapping it calls
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_no_sign_location, "field 'etNoSignLocation' and method 'onViewClicked'");
    target.etNoSignLocation = Utils.castView(view, R.id.et_no_sign_location, "field 'etNoSignLocation'", EditText.class);
    etNoSignLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_no_sign_location, "field 'llClearNoSignLocation' and method 'onViewClicked'");
    target.llClearNoSignLocation = Utils.castView(view, R.id.ll_clear_no_sign_location, "field 'llClearNoSignLocation'", LinearLayout.class);
    llClearNoSignLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivSiteDetail = Utils.findRequiredViewAsType(source, R.id.iv_site_detail, "field 'ivSiteDetail'", ImageView.class);
    target.llNoSignLocationZone = Utils.findRequiredViewAsType(source, R.id.ll_no_sign_location_zone, "field 'llNoSignLocationZone'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException if called twice, because the first call sets target to null
   * before clearing anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    HuodongSetPlaceAndSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released while the activity object itself
    // may still be referenced.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.switchSign = null;
    target.rlSignOrNot = null;
    target.tvSelectLocation = null;
    target.llSelectLocation = null;
    target.etSignLocationDetail = null;
    target.llClearSingLocation = null;
    target.locationNoSign = null;
    target.llSignLocationZone = null;
    target.ivNoSignLocation = null;
    target.etNoSignLocation = null;
    target.llClearNoSignLocation = null;
    target.tvCancel = null;
    target.ivRight = null;
    target.ivSiteDetail = null;
    target.llNoSignLocationZone = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the activity and would keep it reachable through the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlSignOrNotView.setOnClickListener(null);
    rlSignOrNotView = null;
    llSelectLocationView.setOnClickListener(null);
    llSelectLocationView = null;
    llClearSignLocationView.setOnClickListener(null);
    llClearSignLocationView = null;
    etNoSignLocationView.setOnClickListener(null);
    etNoSignLocationView = null;
    llClearNoSignLocationView.setOnClickListener(null);
    llClearNoSignLocationView = null;
  }
}
