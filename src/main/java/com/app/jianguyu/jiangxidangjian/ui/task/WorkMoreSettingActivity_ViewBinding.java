/*
 * Wires a WorkMoreSettingActivity to its layout: it fills nine view fields and sends clicks on
 * five of them to the activity's onViewClicked. The back icon, the confirm text and the three row
 * layouts get click listeners. The three switches are only stored, so their own changes reach the
 * activity through the listeners it adds in initView. The five clickable views are kept here so
 * unbind can detach them, and unbind throws if called twice.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;

public class WorkMoreSettingActivity_ViewBinding implements Unbinder {
  private WorkMoreSettingActivity target;

  /**
   * Held only for unbind, like the other four view fields below, each matching one view that gets
   * a click listener.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  private View viewRlRelateToLife;

  private View viewRlPushNotice;

  private View viewRlSmsNotice;

  @UiThread
  public WorkMoreSettingActivity_ViewBinding(final WorkMoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws if the layout lacks this id; the text names the field and method in that error,
    // so every id here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a second tap arriving before the first is handled, so one
    // tap on a row toggles its switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only stored, with no listener set here; the switch's own changes reach the activity through
    // the listener it adds in initView.
    target.switchRelateToLife = Utils.findRequiredViewAsType(source, R.id.switch_relate_to_life, "field 'switchRelateToLife'", SwitchButton.class);
    // Tapping this row reaches onViewClicked, which flips switchRelateToLife; the push and SMS
    // rows below work the same way with their switches.
    view = Utils.findRequiredView(source, R.id.rl_relate_to_life, "field 'rlRelateToLife' and method 'onViewClicked'");
    target.rlRelateToLife = Utils.castView(view, R.id.rl_relate_to_life, "field 'rlRelateToLife'", RelativeLayout.class);
    viewRlRelateToLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchPushNotice = Utils.findRequiredViewAsType(source, R.id.switch_push_notice, "field 'switchPushNotice'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_push_notice, "field 'rlPushNotice' and method 'onViewClicked'");
    target.rlPushNotice = Utils.castView(view, R.id.rl_push_notice, "field 'rlPushNotice'", RelativeLayout.class);
    viewRlPushNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchSmsNotice = Utils.findRequiredViewAsType(source, R.id.switch_sms_notice, "field 'switchSmsNotice'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_sms_notice, "field 'rlSmsNotice' and method 'onViewClicked'");
    target.rlSmsNotice = Utils.castView(view, R.id.rl_sms_notice, "field 'rlSmsNotice'", RelativeLayout.class);
    viewRlSmsNotice = view;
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
    WorkMoreSettingActivity target = this.target;
    // Stops a repeat unbind early, before it can dereference the view fields that the first call
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are cleared, so the activity must not touch these views after
    // unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.switchRelateToLife = null;
    target.rlRelateToLife = null;
    target.switchPushNotice = null;
    target.rlPushNotice = null;
    target.switchSmsNotice = null;
    target.rlSmsNotice = null;

    // The listeners each capture the activity, so removing them stops the views from keeping it
    // reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlRelateToLife.setOnClickListener(null);
    viewRlRelateToLife = null;
    viewRlPushNotice.setOnClickListener(null);
    viewRlPushNotice = null;
    viewRlSmsNotice.setOnClickListener(null);
    viewRlSmsNotice = null;
  }
}
