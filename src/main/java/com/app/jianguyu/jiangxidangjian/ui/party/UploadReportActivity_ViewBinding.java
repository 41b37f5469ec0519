/*
 * Assigns UploadReportActivity's @BindView fields from the given layout root and routes clicks on
 * submit, exit and the foster people row through debouncing listeners to OnClick. Utils'
 * findRequired lookups throw when an id is missing, so the layout must contain every bound id.
 * unbind clears the fields and the listeners and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class UploadReportActivity_ViewBinding implements Unbinder {
  private UploadReportActivity target;

  private View submitView;

  private View exitView;

  private View fosterPeopleView;

  @UiThread
  public UploadReportActivity_ViewBinding(final UploadReportActivity target, View source) {
    this.target = target;

    View view;
    target.report_title = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'report_title'", TextView.class);
    // tv_submit is both a bound field and a click source, so its view is looked up once and kept
    // in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'OnClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_comment_content = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'et_comment_content'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvFosterPeople = Utils.findRequiredViewAsType(source, R.id.tv_foster_people, "field 'tvFosterPeople'", TextView.class);
    target.tvFosterSelect = Utils.findRequiredViewAsType(source, R.id.tv_foster_select, "field 'tvFosterSelect'", TextView.class);
    // The exit button and the foster people row are click-only: no field is set, only a listener.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'OnClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_foster_people, "method 'OnClick'");
    fosterPeopleView = view;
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
    UploadReportActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_title = null;
    target.tv_submit = null;
    target.et_comment_content = null;
    target.tv_tip = null;
    target.recyclerView = null;
    target.tvFosterPeople = null;
    target.tvFosterSelect = null;

    // Removing the listeners drops their references to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    fosterPeopleView.setOnClickListener(null);
    fosterPeopleView = null;
  }
}
