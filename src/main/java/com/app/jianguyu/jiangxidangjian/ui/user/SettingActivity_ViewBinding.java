/*
 * Binds the settings layout to SettingActivity. The constructor looks up each required view in
 * source, stores it in the matching activity field, and routes clicks from six views to
 * setSetting. unbind reverses this by clearing the fields and listeners and dropping the target,
 * so a binding can be cleared only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewSettingExit;

  private View viewModifyPassword;

  private View viewCheckVersion;

  private View viewAboutUs;

  private View viewSettingNotice;

  private View viewImgBack;

  /**
   * findRequiredView fails at once if an id is missing from the layout. tv_setting_notice and
   * img_back get only a listener and no field. DebouncingOnClickListener ignores further clicks
   * until the current one has been handled, so a double tap does not open two dialogs or start two
   * checks.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting_exit, "field 'tv_setting_exit' and method 'setSetting'");
    target.tv_setting_exit = Utils.castView(view, R.id.tv_setting_exit, "field 'tv_setting_exit'", TextView.class);
    viewSettingExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
    target.switch_notice_app = Utils.findRequiredViewAsType(source, R.id.switch_notice_app, "field 'switch_notice_app'", SwitchButton.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modifyPassword, "field 'modifyPassword' and method 'setSetting'");
    target.modifyPassword = Utils.castView(view, R.id.modifyPassword, "field 'modifyPassword'", TextView.class);
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersion, "field 'checkVersion' and method 'setSetting'");
    target.checkVersion = Utils.castView(view, R.id.checkVersion, "field 'checkVersion'", TextView.class);
    viewCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'setSetting'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", TextView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_notice, "method 'setSetting'");
    viewSettingNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'setSetting'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSetting(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_exit = null;
    target.switch_notice_app = null;
    target.tvBarTitle = null;
    target.modifyPassword = null;
    target.checkVersion = null;
    target.aboutUs = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // handlers that call into the activity.
    viewSettingExit.setOnClickListener(null);
    viewSettingExit = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewCheckVersion.setOnClickListener(null);
    viewCheckVersion = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSettingNotice.setOnClickListener(null);
    viewSettingNotice = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
