/*
 * Connects SignManagerActivity to its layout. The constructor finds each view by id in the source
 * view and assigns sixteen of them to activity fields. It gives nine views a debounced listener
 * that forwards the tapped view to onViewClicked, so that one method must tell the taps apart by
 * view id. unbind clears the sixteen fields, detaches the nine listeners and throws if run a
 * second time.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignManagerActivity_ViewBinding implements Unbinder {
  private SignManagerActivity activity;

  /**
   * Each of these nine holds a clickable view only so unbind can remove its listener; backView is
   * the one clickable view with no activity field.
   */
  private View rtvSignView;
  private View switchView;
  private View allowDownView;
  private View restLocationView;
  private View signDate1View;
  private View signDate4View;
  private View bzbView;
  private View firstSjView;
  private View backView;

  @UiThread
  public SignManagerActivity_ViewBinding(final SignManagerActivity activity, View source) {
    this.activity = activity;

    View view;
    // The required lookups fail at construction if the layout lacks the id, so every id used here
    // must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.rtv_sign, "field 'rtvSign' and method 'onViewClicked'");
    activity.rtvSign = Utils.castView(view, R.id.rtv_sign, "field 'rtvSign'", TextView.class);
    rtvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // These four are display-only: bound to fields but given no listener.
    activity.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    activity.tvSignHas = Utils.findRequiredViewAsType(source, R.id.tv_sign_has, "field 'tvSignHas'", TextView.class);
    activity.tvSignNo = Utils.findRequiredViewAsType(source, R.id.tv_sign_no, "field 'tvSignNo'", TextView.class);
    activity.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The view with id img_switch is stored as a TextView; castView fails at construction if the
    // layout declares another type there.
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'tvSwitch' and method 'onViewClicked'");
    activity.tvSwitch = Utils.castView(view, R.id.img_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Stored as a plain View with no cast, so the layout may use any view type for this id.
    view = Utils.findRequiredView(source, R.id.img_allow_down, "field 'imgAllowDown' and method 'onViewClicked'");
    activity.imgAllowDown = view;
    allowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rest_location, "field 'tvRestLocation' and method 'onViewClicked'");
    activity.tvRestLocation = Utils.castView(view, R.id.tv_rest_location, "field 'tvRestLocation'", TextView.class);
    restLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field refreshLayout is bound to the id sign_refreshLayout, so renaming either the field
    // or the id means changing this lookup.
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sign_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Two date views share the same onViewClicked entry point as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.tv_sign_date1, "field 'tvSignDate1' and method 'onViewClicked'");
    activity.tvSignDate1 = Utils.castView(view, R.id.tv_sign_date1, "field 'tvSignDate1'", TextView.class);
    signDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_date4, "field 'tvSignDate4' and method 'onViewClicked'");
    activity.tvSignDate4 = Utils.castView(view, R.id.tv_sign_date4, "field 'tvSignDate4'", TextView.class);
    signDate4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Bound as a container only; its child views tv_bzb and tv_firstsj get their own listeners
    // next.
    activity.llBzbSjLayout = Utils.findRequiredViewAsType(source, R.id.ll_bzb_sj_swick, "field 'llBzbSjLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bzb, "field 'tvBzbView' and method 'onViewClicked'");
    activity.tvBzbView = Utils.castView(view, R.id.tv_bzb, "field 'tvBzbView'", TextView.class);
    bzbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_firstsj, "field 'tvFirstSjView' and method 'onViewClicked'");
    activity.tvFirstSjView = Utils.castView(view, R.id.tv_firstsj, "field 'tvFirstSjView'", TextView.class);
    firstSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Found only for its click; the back tap reaches onViewClicked but leaves no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignManagerActivity activity = this.activity;
    // A second call fails here because the first one cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Clears all sixteen view fields, so the activity must not touch them after unbind.
    activity.rtvSign = null;
    activity.tvSignDate = null;
    activity.tvSignHas = null;
    activity.tvSignNo = null;
    activity.tvLocation = null;
    activity.tvSwitch = null;
    activity.imgAllowDown = null;
    activity.tvRestLocation = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
    activity.flContainer = null;
    activity.tvSignDate1 = null;
    activity.tvSignDate4 = null;
    activity.llBzbSjLayout = null;
    activity.tvBzbView = null;
    activity.tvFirstSjView = null;

    // Then detaches each of the nine listeners and drops the held views, so none keeps a reference
    // to the activity.
    rtvSignView.setOnClickListener(null);
    rtvSignView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    allowDownView.setOnClickListener(null);
    allowDownView = null;
    restLocationView.setOnClickListener(null);
    restLocationView = null;
    signDate1View.setOnClickListener(null);
    signDate1View = null;
    signDate4View.setOnClickListener(null);
    signDate4View = null;
    bzbView.setOnClickListener(null);
    bzbView = null;
    firstSjView.setOnClickListener(null);
    firstSjView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
