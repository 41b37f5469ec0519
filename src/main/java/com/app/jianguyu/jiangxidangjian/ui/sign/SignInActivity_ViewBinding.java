/*
 * Binds SignInActivity's view fields to views found by id under the given root, and routes clicks
 * on rl_sign and tv_sign_exit to setSignIn and setExit. The constructor has to run before the
 * activity reads those fields. unbind clears the fields and detaches both listeners, and may be
 * called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.jianguyu.jiangxidangjian.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View signView;
  private View exitView;

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.smap, "field 'mapView'", MapView.class);
    target.tv_sign_time_run = Utils.findRequiredViewAsType(source, R.id.tv_sign_time_run, "field 'tv_sign_time_run'", TextView.class);
    target.tv_sign_in_btn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_btn, "field 'tv_sign_in_btn'", TextView.class);
    target.tv_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tv_sign_time'", TextView.class);
    target.tv_sign_name = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'tv_sign_name'", TextView.class);
    target.tv_activity_site = Utils.findRequiredViewAsType(source, R.id.tv_activity_site, "field 'tv_activity_site'", TextView.class);
    View view;
    // rl_sign is both a field and a click target, so it is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.rl_sign, "field 'rl_sign' and method 'setSignIn'");
    target.rl_sign = Utils.castView(view, R.id.rl_sign, "field 'rl_sign'", RelativeLayout.class);
    signView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled,
    // which limits repeated sign-in submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_exit, "method 'setExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_sign_time_run = null;
    target.tv_sign_in_btn = null;
    target.tv_sign_time = null;
    target.tv_sign_name = null;
    target.tv_activity_site = null;
    target.rl_sign = null;

    signView.setOnClickListener(null);
    signView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
