/*
 * Connects HuodongMoreSettingActivity's fields and its single onViewClicked handler to the
 * inflated layout. The constructor finds every view by id and fails fast with a descriptive
 * exception if one is absent or of the wrong type. For five clickable views it also records the
 * view and installs a debouncing listener that forwards the click. unbind, allowed once, nulls the
 * activity's fields and then strips those five listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;

public class HuodongMoreSettingActivity_ViewBinding implements Unbinder {
  private HuodongMoreSettingActivity target;

  /**
   * Listener views are kept apart from the target fields so unbind can reach them after the fields
   * are cleared.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  private View viewRlPushNotice;

  private View viewRlCreateChatGroup;

  /**
   * rl_sms_notice has no field on the activity. This is the only reference to it, kept so its
   * listener can be removed on unbind.
   */
  private View viewRlSmsNotice;

  @UiThread
  public HuodongMoreSettingActivity_ViewBinding(final HuodongMoreSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_back is found with findRequiredView rather than findRequiredViewAsType because the same
    // view also gets the click listener below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    // The switches and remaining views get fields only. Their clicks are not routed to
    // onViewClicked, so a direct toggle of a switch reaches the activity only through its own
    // change listener.
    target.switchOriginVideo = Utils.findRequiredViewAsType(source, R.id.switch_origin_video, "field 'switchOriginVideo'", SwitchButton.class);
    target.switchInnerNotice = Utils.findRequiredViewAsType(source, R.id.switch_inner_notice, "field 'switchInnerNotice'", SwitchButton.class);
    target.switchSmsNotice = Utils.findRequiredViewAsType(source, R.id.switch_sms_notice, "field 'switchSmsNotice'", SwitchButton.class);
    target.switchChatGroup = Utils.findRequiredViewAsType(source, R.id.switch_chat_group, "field 'switchChatGroup'", SwitchButton.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rcvJoinMem = Utils.findRequiredViewAsType(source, R.id.rcv_join_mem, "field 'rcvJoinMem'", RecyclerView.class);
    target.switchPushNotice = Utils.findRequiredViewAsType(source, R.id.switch_push_notice, "field 'switchPushNotice'", SwitchButton.class);
    // The row and the switch inside it are separate views. This row's listener lets a tap anywhere
    // on the row toggle switchPushNotice through onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_push_notice, "field 'rlPushNotice' and method 'onViewClicked'");
    target.rlPushNotice = Utils.castView(view, R.id.rl_push_notice, "field 'rlPushNotice'", RelativeLayout.class);
    viewRlPushNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlOriginVideo = Utils.findRequiredViewAsType(source, R.id.rl_origin_video, "field 'rlOriginVideo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_create_chat_group, "field 'rlCreateChatGroup' and method 'onViewClicked'");
    target.rlCreateChatGroup = Utils.castView(view, R.id.rl_create_chat_group, "field 'rlCreateChatGroup'", RelativeLayout.class);
    viewRlCreateChatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound for the method only: the description names no field, and the R.id.rl_sms_notice case
    // in the activity's onViewClicked is what gives the click its effect.
    view = Utils.findRequiredView(source, R.id.rl_sms_notice, "method 'onViewClicked'");
    viewRlSmsNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields;
    // a second call finds null and throws.
    HuodongMoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.switchOriginVideo = null;
    target.switchInnerNotice = null;
    target.switchSmsNotice = null;
    target.switchChatGroup = null;
    target.tvCancel = null;
    target.ivRight = null;
    target.rcvJoinMem = null;
    target.switchPushNotice = null;
    target.rlPushNotice = null;
    target.rlOriginVideo = null;
    target.rlCreateChatGroup = null;

    // Listeners are removed after the fields are nulled. These calls use the private copies, so
    // they do not depend on the activity's fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlPushNotice.setOnClickListener(null);
    viewRlPushNotice = null;
    viewRlCreateChatGroup.setOnClickListener(null);
    viewRlCreateChatGroup = null;
    viewRlSmsNotice.setOnClickListener(null);
    viewRlSmsNotice = null;
  }
}
