/*
 * Wires the recording screen's views into a RecordedActivity and routes taps on the flash,
 * camera-switch, cancel and finish controls to its onViewClicked. The constructor looks up each
 * view by id in the source view, casts it to the field's type and stores it in the activity.
 * unbind reverses this by nulling those fields and detaching the four click listeners. The
 * constructor runs once after the layout is inflated, and unbind may be called only once after
 * that.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.video.view.FocusSurfaceView;
import com.app.jianguyu.jiangxidangjian.ui.video.view.MyVideoView;
import com.app.jianguyu.jiangxidangjian.ui.video.view.RecordedButton;

public class RecordedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the binding can clear the activity's fields; null afterwards marks the
   * binding as spent.
   */
  private RecordedActivity target;

  /**
   * The four clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View viewTvFinish;

  private View viewIvChangeCamera;

  private View viewIvChangeFlash;

  private View viewTvCancel;

  @UiThread
  public RecordedActivity_ViewBinding(final RecordedActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so the layout and the field types must stay in step.
    target.svFfmpeg = Utils.findRequiredViewAsType(source, R.id.sv_ffmpeg, "field 'svFfmpeg'", FocusSurfaceView.class);
    target.vvPlay = Utils.findRequiredViewAsType(source, R.id.vv_play, "field 'vvPlay'", MyVideoView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_flash, "field 'ivChangeFlash' and method 'onViewClicked'");
    target.ivChangeFlash = Utils.castView(view, R.id.iv_change_flash, "field 'ivChangeFlash'", ImageView.class);
    viewIvChangeFlash = view;
    // DebouncingOnClickListener drops taps that arrive before an earlier tap has been handled, so
    // a quick double tap reaches onViewClicked once; all four controls share that one handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_camera, "field 'ivChangeCamera' and method 'onViewClicked'");
    target.ivChangeCamera = Utils.castView(view, R.id.iv_change_camera, "field 'ivChangeCamera'", ImageView.class);
    viewIvChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rbStart'", RecordedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordedActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svFfmpeg = null;
    target.vvPlay = null;
    target.ivPhoto = null;
    target.ivChangeFlash = null;
    target.ivChangeCamera = null;
    target.rlTop = null;
    target.tvCancel = null;
    target.tvFinish = null;
    target.rlBottom = null;
    target.tvHint = null;
    target.rbStart = null;

    viewIvChangeFlash.setOnClickListener(null);
    viewIvChangeFlash = null;
    viewIvChangeCamera.setOnClickListener(null);
    viewIvChangeCamera = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
