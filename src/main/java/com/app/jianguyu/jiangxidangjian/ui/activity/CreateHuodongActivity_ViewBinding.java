/*
 * Wires CreateHuodongActivity's layout to its fields and its one click handler. The constructor
 * looks up each required view by id in source, casts it to the field's declared type and assigns
 * it on target. For ten views it also keeps the view in a private field and installs a debouncing
 * listener that forwards to target.onViewClicked, so one method handles all clicks by switching on
 * the view id. unbind reverses this: it nulls every field on the target, then detaches and forgets
 * each listener view, and it may be called only once per binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class CreateHuodongActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the binding as cleared, and unbind checks for that
   * before doing anything else.
   */
  private CreateHuodongActivity target;

  /**
   * Each viewXxx field keeps a clickable view so unbind can remove its listener even after the
   * matching target field has been nulled.
   */
  private View viewTvCancel;

  private View viewTvConfirm;

  private View viewLlSelectJoin;

  private View viewLlSelectTime;

  private View viewLlSelectFj;

  private View viewLlMoreSetting;

  private View viewTvBelongOrg;

  private View viewTvHuodongName;

  private View viewTvSelectTime;

  private View viewTvSelectPlaceAndSign;

  @UiThread
  public CreateHuodongActivity_ViewBinding(final CreateHuodongActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the found view is cast once
    // for the field and also stored for unbind.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing wrapper drops a rapid second tap. The clicked view is passed on so
    // onViewClicked can tell the ten sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Looked up only, with no listener, like the other findRequiredViewAsType fields.
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_join, "field 'llSelectJoin' and method 'onViewClicked'");
    target.llSelectJoin = Utils.castView(view, R.id.ll_select_join, "field 'llSelectJoin'", LinearLayout.class);
    viewLlSelectJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onViewClicked'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    viewLlSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_fj, "field 'llSelectFj' and method 'onViewClicked'");
    target.llSelectFj = Utils.castView(view, R.id.ll_select_fj, "field 'llSelectFj'", LinearLayout.class);
    viewLlSelectFj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_setting, "field 'llMoreSetting' and method 'onViewClicked'");
    target.llMoreSetting = Utils.castView(view, R.id.ll_more_setting, "field 'llMoreSetting'", LinearLayout.class);
    viewLlMoreSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottomTools = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tools, "field 'llBottomTools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_belong_org, "field 'tvBelongOrg' and method 'onViewClicked'");
    target.tvBelongOrg = Utils.castView(view, R.id.tv_belong_org, "field 'tvBelongOrg'", TextView.class);
    viewTvBelongOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huodong_name, "field 'tvHuodongName' and method 'onViewClicked'");
    target.tvHuodongName = Utils.castView(view, R.id.tv_huodong_name, "field 'tvHuodongName'", TextView.class);
    viewTvHuodongName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The description is bound as an EditText, unlike the TextView rows around it, so the activity
    // can read typed input from it.
    target.etDetailDesc = Utils.findRequiredViewAsType(source, R.id.et_detail_desc, "field 'etDetailDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    viewTvSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_place_and_sign, "field 'tvSelectPlaceAndSign' and method 'onViewClicked'");
    target.tvSelectPlaceAndSign = Utils.castView(view, R.id.tv_select_place_and_sign, "field 'tvSelectPlaceAndSign'", TextView.class);
    viewTvSelectPlaceAndSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUploadFileNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_file_num, "field 'tvUploadFileNum'", TextView.class);
    target.tvNeedSign = Utils.findRequiredViewAsType(source, R.id.tv_need_sign, "field 'tvNeedSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateHuodongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding is marked as used even if a later step
    // fails.
    this.target = null;

    // Nulls every bound field, including views that had no listener, so the activity holds no view
    // references after this.
    target.ivBack = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.ivRight = null;
    target.tvSelectedNum = null;
    target.llSelectJoin = null;
    target.llSelectTime = null;
    target.llSelectFj = null;
    target.llMoreSetting = null;
    target.llBottomTools = null;
    target.tvBelongOrg = null;
    target.tvHuodongName = null;
    target.etDetailDesc = null;
    target.tvSelectTime = null;
    target.tvSelectPlaceAndSign = null;
    target.tvUploadFileNum = null;
    target.tvNeedSign = null;

    // Removing the listeners drops the anonymous DebouncingOnClickListener instances, each of
    // which captured target. The stored views are then released too.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlSelectJoin.setOnClickListener(null);
    viewLlSelectJoin = null;
    viewLlSelectTime.setOnClickListener(null);
    viewLlSelectTime = null;
    viewLlSelectFj.setOnClickListener(null);
    viewLlSelectFj = null;
    viewLlMoreSetting.setOnClickListener(null);
    viewLlMoreSetting = null;
    viewTvBelongOrg.setOnClickListener(null);
    viewTvBelongOrg = null;
    viewTvHuodongName.setOnClickListener(null);
    viewTvHuodongName = null;
    viewTvSelectTime.setOnClickListener(null);
    viewTvSelectTime = null;
    viewTvSelectPlaceAndSign.setOnClickListener(null);
    viewTvSelectPlaceAndSign = null;
  }
}
