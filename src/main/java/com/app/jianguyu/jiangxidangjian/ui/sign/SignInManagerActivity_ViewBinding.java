/*
 * Connects SignInManagerActivity to its layout: the constructor looks up six views by id in the
 * given source view, stores them in the activity's fields, and routes taps on the select-all icon,
 * the back text and the commit button to the activity's single OnClick method. A missing or
 * wrongly typed view makes the lookup helpers fail during construction. unbind reverses all of
 * this, clearing the fields and the three listeners, and works only once per binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignInManagerActivity_ViewBinding implements Unbinder {
  private SignInManagerActivity activity;

  /**
   * Held only so unbind can detach the click listener later; the same goes for the next two
   * fields.
   */
  private View tvIconChoiceView;
  private View tvBackView;
  private View btSignCommitView;

  @UiThread
  public SignInManagerActivity_ViewBinding(final SignInManagerActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_icon_choice, "field 'tviconChoice' and method 'OnClick'");
    activity.tviconChoice = Utils.castView(view, R.id.tv_icon_choice, "field 'tviconChoice'", TextView.class);
    tvIconChoiceView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to OnClick,
    // which tells the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'OnClick'");
    activity.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnClick(v);
      }
    });
    activity.llSigninTitle = Utils.findRequiredViewAsType(source, R.id.ll_signin_manager_title, "field 'llSigninTitle'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_signin_commit, "field 'btSignCommit' and method 'OnClick'");
    activity.btSignCommit = Utils.castView(view, R.id.bt_signin_commit, "field 'btSignCommit'", Button.class);
    btSignCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInManagerActivity activity = this.activity;
    // A second call fails here because the first one cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tviconChoice = null;
    activity.tvBack = null;
    activity.llSigninTitle = null;
    activity.recyclerView = null;
    activity.refreshLayout = null;
    activity.btSignCommit = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views stop
    // referencing it.
    tvIconChoiceView.setOnClickListener(null);
    tvIconChoiceView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btSignCommitView.setOnClickListener(null);
    btSignCommitView = null;
  }
}
