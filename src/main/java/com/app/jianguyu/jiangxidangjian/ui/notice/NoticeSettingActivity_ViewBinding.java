/*
 * Binds a NoticeSettingActivity to its layout. The constructor finds each required view by ID and
 * assigns the text views, switches, layouts and tip container to the activity's fields. Clicks on
 * the three switches, the back image and the right bar image all go to the activity's single
 * Onclick method. The five clickable views are also kept here so unbind can detach their listeners
 * and clear the activity's fields; unbind may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private NoticeSettingActivity target;

  private View viewAppInnerSwitch;

  private View viewSmsSwitch;

  private View viewAppJoinSwitch;

  private View viewImgBack;

  private View viewImgBarRight;

  @UiThread
  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the field assignment and the
    // listener always refer to the same lookup.
    View view;
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvSettingTitle'", TextView.class);
    target.tvSettingNum_1 = Utils.findRequiredViewAsType(source, R.id.tv_setting_num1_txt, "field 'tvSettingNum_1'", TextView.class);
    target.tvSettingNum_2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_num2_txt, "field 'tvSettingNum_2'", TextView.class);
    // The switch is looked up untyped first so the same view can take a listener, then castView
    // checks that it is a SwitchButton; a wrong type throws IllegalStateException naming the
    // field.
    view = Utils.findRequiredView(source, R.id.switch_app_inner, "field 'appInnerSwitchButton' and method 'Onclick'");
    target.appInnerSwitchButton = Utils.castView(view, R.id.switch_app_inner, "field 'appInnerSwitchButton'", SwitchButton.class);
    viewAppInnerSwitch = view;
    // Each DebouncingOnClickListener passes the clicked view through, so Onclick tells the sources
    // apart with getId. Rapid repeated clicks are filtered out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_sms_notice, "field 'smsSwitchButton' and method 'Onclick'");
    target.smsSwitchButton = Utils.castView(view, R.id.switch_sms_notice, "field 'smsSwitchButton'", SwitchButton.class);
    viewSmsSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.rlAppInnerLayout = Utils.findRequiredViewAsType(source, R.id.app_inner_layout, "field 'rlAppInnerLayout'", RelativeLayout.class);
    // lineView is a plain View, so no type cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.app_inner_line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.switch_app_join, "field 'appJoinSwitchButton' and method 'Onclick'");
    target.appJoinSwitchButton = Utils.castView(view, R.id.switch_app_join, "field 'appJoinSwitchButton'", SwitchButton.class);
    viewAppJoinSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.appJoinLayout = Utils.findRequiredViewAsType(source, R.id.app_join_layout, "field 'appJoinLayout'", RelativeLayout.class);
    target.llDzbPleaseTips = Utils.findRequiredViewAsType(source, R.id.ll_dzb_please_tips, "field 'llDzbPleaseTips'", LinearLayout.class);
    // The back and right bar images have no field, only a stored reference used to remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'Onclick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bar_right, "method 'Onclick'");
    viewImgBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // Throws on a second call rather than touching listener references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingTitle = null;
    target.tvSettingNum_1 = null;
    target.tvSettingNum_2 = null;
    target.appInnerSwitchButton = null;
    target.smsSwitchButton = null;
    target.rlAppInnerLayout = null;
    target.lineView = null;
    target.appJoinSwitchButton = null;
    target.appJoinLayout = null;
    target.llDzbPleaseTips = null;

    viewAppInnerSwitch.setOnClickListener(null);
    viewAppInnerSwitch = null;
    viewSmsSwitch.setOnClickListener(null);
    viewSmsSwitch = null;
    viewAppJoinSwitch.setOnClickListener(null);
    viewAppJoinSwitch = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgBarRight.setOnClickListener(null);
    viewImgBarRight = null;
  }
}
