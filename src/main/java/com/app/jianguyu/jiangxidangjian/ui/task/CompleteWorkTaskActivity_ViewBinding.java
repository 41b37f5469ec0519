/*
 * Binds a CompleteWorkTaskActivity to its layout. The constructor looks up each required view
 * under the given root and stores it in the activity's fields. It also attaches debounced click
 * listeners that all forward to the activity's one OnClick method, so that method must tell the
 * clicked views apart by the view it receives. unbind reverses this once: it clears the activity's
 * fields, removes the listeners and drops its own view references.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class CompleteWorkTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether the bindings have already been cleared.
   */
  private CompleteWorkTaskActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's own tv_start_time field is
   * cleared separately.
   */
  private View startTimeView;

  private View stopTimeView;

  private View sendEventView;

  private View uploadView;

  private View backIconView;

  @UiThread
  public CompleteWorkTaskActivity_ViewBinding(CompleteWorkTaskActivity target, View source) {
    this.target = target;
    target.et_task_content = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'et_task_content'", EditText.class);
    target.et_task_name = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'et_task_name'", TextView.class);
    target.cb_connect_activity = Utils.findRequiredViewAsType(source, R.id.cb_connect_activity, "field 'cb_connect_activity'", CheckBox.class);
    View view;
    // The description names both the field and the method, so an error about a missing
    // tv_start_time reports both bindings.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'OnClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    startTimeView = view;
    // The debouncing listener suppresses repeated clicks fired in quick succession before
    // forwarding to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_time, "field 'tv_stop_time' and method 'OnClick'");
    target.tv_stop_time = Utils.castView(view, R.id.tv_stop_time, "field 'tv_stop_time'", TextView.class);
    stopTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.llUnitActivities = Utils.findRequiredViewAsType(source, R.id.ll_unit_activities, "field 'llUnitActivities'", LinearLayout.class);
    target.llUploadFiles = Utils.findRequiredViewAsType(source, R.id.ll_upload_files, "field 'llUploadFiles'", LinearLayout.class);
    target.llActivityTime = Utils.findRequiredViewAsType(source, R.id.ll_activity_time, "field 'llActivityTime'", LinearLayout.class);
    // This view and the two after it get a listener but no activity field, so the saved reference
    // is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btn_send_event, "method 'OnClick'");
    sendEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload, "method 'OnClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteWorkTaskActivity target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.et_task_content = null;
    target.et_task_name = null;
    target.cb_connect_activity = null;
    target.tv_start_time = null;
    target.tv_stop_time = null;
    target.tvUnitName = null;
    target.llUnitActivities = null;
    target.llUploadFiles = null;
    target.llActivityTime = null;

    // Each anonymous listener captures the activity, so it is removed here; otherwise the views
    // would keep the activity reachable after unbinding.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    stopTimeView.setOnClickListener(null);
    stopTimeView = null;
    sendEventView.setOnClickListener(null);
    sendEventView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
