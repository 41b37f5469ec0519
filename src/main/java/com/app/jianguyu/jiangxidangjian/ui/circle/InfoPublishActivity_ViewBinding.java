/*
 * Binds the views of InfoPublishActivity's layout to the activity's fields and connects four
 * clickable views to the activity's single onViewClicked handler. unbind reverses all of this. The
 * constructor looks up every view by id under source. The four click targets are also kept in
 * private fields so unbind can detach their listeners later. The binding is meant to be used once:
 * after unbind clears target, a second unbind throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class InfoPublishActivity_ViewBinding implements Unbinder {
  private InfoPublishActivity target;

  /**
   * Each of these four fields holds a view that received a click listener. They are kept only so
   * unbind can remove that listener, because the activity's own fields are nulled separately.
   */
  private View viewLlSelectShowType;

  private View viewLlSelectLocation;

  private View viewTvCancel;

  private View viewTvConfirm;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if its id is missing under source,
   * and each typed lookup also throws if the view is not of the given class, so a layout change
   * surfaces here rather than as a later null.
   */
  @UiThread
  public InfoPublishActivity_ViewBinding(final InfoPublishActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tv_cancel is both a field and a click target. It is fetched as a plain View, cast for the
    // field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener swallows rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click targets call the same onViewClicked, which has to tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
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
    target.etPublishContent = Utils.findRequiredViewAsType(source, R.id.et_publish_content, "field 'etPublishContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // v2 and v3 are bound as plain Views with no cast.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tvSelectLocation = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'tvSelectLocation'", TextView.class);
    target.ivSelectLocation = Utils.findRequiredViewAsType(source, R.id.iv_select_location, "field 'ivSelectLocation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_location, "field 'llSelectLocation' and method 'onViewClicked'");
    target.llSelectLocation = Utils.castView(view, R.id.ll_select_location, "field 'llSelectLocation'", LinearLayout.class);
    viewLlSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSharePic = Utils.findRequiredViewAsType(source, R.id.iv_share_pic, "field 'ivSharePic'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
    target.llShareInfo = Utils.findRequiredViewAsType(source, R.id.ll_share_info, "field 'llShareInfo'", LinearLayout.class);
    target.llShowInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_info, "field 'llShowInfo'", LinearLayout.class);
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
    target.tvSelectShowType = Utils.findRequiredViewAsType(source, R.id.tv_select_show_type, "field 'tvSelectShowType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_show_type, "field 'llSelectShowType' and method 'onViewClicked'");
    target.llSelectShowType = Utils.castView(view, R.id.ll_select_show_type, "field 'llSelectShowType'", LinearLayout.class);
    viewLlSelectShowType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears this.target before anything else, so a repeated call fails fast on the null check.
   * CallSuper obliges overriders to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    InfoPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.ivRight = null;
    target.etPublishContent = null;
    target.recyclerView = null;
    target.v2 = null;
    target.tvSelectLocation = null;
    target.ivSelectLocation = null;
    target.llSelectLocation = null;
    target.ivSharePic = null;
    target.tvShareTitle = null;
    target.llShareInfo = null;
    target.llShowInfo = null;
    target.v3 = null;
    target.tvSelectShowType = null;
    target.llSelectShowType = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLlSelectLocation.setOnClickListener(null);
    viewLlSelectLocation = null;
    viewLlSelectShowType.setOnClickListener(null);
    viewLlSelectShowType = null;
  }
}
