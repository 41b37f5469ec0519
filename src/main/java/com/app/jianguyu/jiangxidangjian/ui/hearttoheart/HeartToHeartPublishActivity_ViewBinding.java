/*
 * Connects a HeartToHeartPublishActivity to its inflated layout. The constructor looks up each
 * required view by id and stores the ones the activity keeps as fields. It also attaches click
 * listeners to five views, and every one of them forwards to the activity's onViewClicked. Those
 * five clickable views are held here as well, so unbind can detach their listeners later. The
 * constructor must run once the layout exists under source, and unbind may run only once after it;
 * from then on the activity's view fields are null.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class HeartToHeartPublishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private HeartToHeartPublishActivity target;

  /**
   * Each of these five views is kept only so unbind can remove its click listener; the last three
   * are not fields of the activity at all.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  private View viewLlSelectType;

  private View viewLlSelectStartTime;

  private View viewLlSelectEndTime;

  @UiThread
  public HeartToHeartPublishActivity_ViewBinding(final HeartToHeartPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: if the layout has no view with this id, the call throws an exception
    // whose message includes the description string, so a layout edit that drops an id shows up at
    // bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step; a view of the wrong class
    // fails with an exception naming the field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // These three rows are bound only for clicks and not stored on the activity; all share
    // onViewClicked, which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_select_type, "method 'onViewClicked'");
    viewLlSelectType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_start_time, "method 'onViewClicked'");
    viewLlSelectStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_end_time, "method 'onViewClicked'");
    viewLlSelectEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartToHeartPublishActivity target = this.target;
    // A second call to unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so that this binding no longer refers to the released
    // activity.
    this.target = null;

    target.ivBack = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.ivRight = null;
    target.etContent = null;
    target.recyclerView = null;
    target.etTitle = null;
    target.etAddress = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // The anonymous listeners hold the activity through target, so removing them stops the views
    // from keeping it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlSelectType.setOnClickListener(null);
    viewLlSelectType = null;
    viewLlSelectStartTime.setOnClickListener(null);
    viewLlSelectStartTime = null;
    viewLlSelectEndTime.setOnClickListener(null);
    viewLlSelectEndTime = null;
  }
}
