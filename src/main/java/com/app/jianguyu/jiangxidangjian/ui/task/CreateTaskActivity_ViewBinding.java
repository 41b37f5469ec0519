/*
 * Looks up each view the create-task screen declares in the given layout root, stores it into the
 * matching field of the target activity, and attaches click handlers to eight of them. Every
 * handler passes the tapped view to the target's single onViewClicked method, so the target must
 * tell the views apart by the view it receives. The constructor can only run once the layout
 * holding all these ids is in place. Each lookup throws an exception naming the field when an id
 * is absent or the view has another type. unbind() undoes this work and may be called only once
 * per instance.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class CreateTaskActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); unbind() nulls it first, which is how a second
   * unbind() call is detected.
   */
  private CreateTaskActivity target;

  /**
   * Each of these eight fields keeps the view that received a click listener, so unbind() can
   * detach exactly those listeners even after the target's own fields are cleared.
   */
  private View viewCancelTextClickView;

  private View viewConfirmTextClickView;

  private View viewLlSelectExecutorClickView;

  private View viewLlSelectTimeClickView;

  private View viewLlSelectFjClickView;

  private View viewLlMoreSettingClickView;

  private View viewTvBelongOrgClickView;

  private View viewSelectTimeTextClickView;

  @UiThread
  public CreateTaskActivity_ViewBinding(CreateTaskActivity target, View source) {
    this.target = target;

    // ivBack is bound without a listener here, so taps on it reach no handler from this class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    // A view that also needs a listener is found untyped and then cast, instead of using
    // findRequiredViewAsType. The untyped View is kept for unbinding, and the cast copy goes into
    // the target field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancelTextClickView = view;
    // DebouncingOnClickListener drops a tap that arrives before the re-enable posted after the
    // previous tap has run. A fast double tap on cancel or confirm therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirmTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_executor, "field 'llSelectExecutor' and method 'onViewClicked'");
    target.llSelectExecutor = Utils.castView(view, R.id.ll_select_executor, "field 'llSelectExecutor'", LinearLayout.class);
    viewLlSelectExecutorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onViewClicked'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    viewLlSelectTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_fj, "field 'llSelectFj' and method 'onViewClicked'");
    target.llSelectFj = Utils.castView(view, R.id.ll_select_fj, "field 'llSelectFj'", LinearLayout.class);
    viewLlSelectFjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_setting, "field 'llMoreSetting' and method 'onViewClicked'");
    target.llMoreSetting = Utils.castView(view, R.id.ll_more_setting, "field 'llMoreSetting'", LinearLayout.class);
    viewLlMoreSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomTools = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tools, "field 'llBottomTools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_belong_org, "field 'tvBelongOrg' and method 'onViewClicked'");
    target.tvBelongOrg = Utils.castView(view, R.id.tv_belong_org, "field 'tvBelongOrg'", TextView.class);
    viewTvBelongOrgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are bound as EditText; a view of another class under these ids makes the
    // lookup throw rather than store a wrong type.
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'etTaskName'", EditText.class);
    target.etDetailDesc = Utils.findRequiredViewAsType(source, R.id.et_detail_desc, "field 'etDetailDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    viewSelectTimeTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUploadFileNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_file_num, "field 'tvUploadFileNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTaskActivity target = this.target;
    // The target reference is the only state that records whether clearing already happened, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references into the view tree, so a finished
    // activity no longer holds its views through these fields.
    target.ivBack = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.tvSelectedNum = null;
    target.llSelectExecutor = null;
    target.llSelectTime = null;
    target.llSelectFj = null;
    target.llMoreSetting = null;
    target.llBottomTools = null;
    target.tvBelongOrg = null;
    target.etTaskName = null;
    target.etDetailDesc = null;
    target.tvSelectTime = null;
    target.tvUploadFileNum = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // dropped; otherwise views that outlive the activity would keep it reachable.
    viewCancelTextClickView.setOnClickListener(null);
    viewCancelTextClickView = null;
    viewConfirmTextClickView.setOnClickListener(null);
    viewConfirmTextClickView = null;
    viewLlSelectExecutorClickView.setOnClickListener(null);
    viewLlSelectExecutorClickView = null;
    viewLlSelectTimeClickView.setOnClickListener(null);
    viewLlSelectTimeClickView = null;
    viewLlSelectFjClickView.setOnClickListener(null);
    viewLlSelectFjClickView = null;
    viewLlMoreSettingClickView.setOnClickListener(null);
    viewLlMoreSettingClickView = null;
    viewTvBelongOrgClickView.setOnClickListener(null);
    viewTvBelongOrgClickView = null;
    viewSelectTimeTextClickView.setOnClickListener(null);
    viewSelectTimeTextClickView = null;
  }
}
