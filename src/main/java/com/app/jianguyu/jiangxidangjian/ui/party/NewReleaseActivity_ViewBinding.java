/*
 * Links NewReleaseActivity's six view fields to views under the given root, and routes clicks on
 * the release and exit views to onClickSome; unbind undoes both. Every view is found by id and
 * cast to its field's class, so a missing id or a wrong class fails in the constructor. The two
 * clickable views are kept in fields of their own so unbind can remove their listeners, even
 * though the exit view has no field on the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class NewReleaseActivity_ViewBinding implements Unbinder {
  private NewReleaseActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewRelease;

  private View viewReleaseExit;

  @UiThread
  public NewReleaseActivity_ViewBinding(final NewReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
    target.tv_activity_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tv_activity_time'", TextView.class);
    target.tv_activity_site = Utils.findRequiredViewAsType(source, R.id.tv_activity_site, "field 'tv_activity_site'", TextView.class);
    target.tv_activity_create = Utils.findRequiredViewAsType(source, R.id.tv_activity_create, "field 'tv_activity_create'", TextView.class);
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClickSome'");
    target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    viewRelease = view;
    // DebouncingOnClickListener filters rapid repeat clicks, in addition to the activity's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSome(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_exit, "method 'onClickSome'");
    viewReleaseExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSome(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReleaseActivity target = this.target;
    // Calling unbind twice throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_activity_name = null;
    target.tv_activity_time = null;
    target.tv_activity_site = null;
    target.tv_activity_create = null;
    target.et_comment_content = null;
    target.tv_release = null;

    viewRelease.setOnClickListener(null);
    viewRelease = null;
    viewReleaseExit.setOnClickListener(null);
    viewReleaseExit = null;
  }
}
