/*
 * Connects the search-community-more activity's layout to its fields and click handling, and
 * disconnects it again. The constructor looks up each required view in the given root, assigns the
 * typed fields, and attaches one click listener to each of four clickable views. All four
 * listeners forward to the activity's single onClick, so that method must tell the clicks apart by
 * view id. unbind clears the fields and listeners and can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the target and the clickable views so that unbind can detach their listeners later.
 */
public class SearchCommunityMoreActivity_ViewBinding implements Unbinder {
  private SearchCommunityMoreActivity target;

  /**
   * Kept apart from target.tvCancel so the listener can still be removed after the target's fields
   * are cleared.
   */
  private View viewTvCancel;

  private View viewImgVoice;

  private View viewImgBack;

  private View viewRtvAnswer;

  @UiThread
  public SearchCommunityMoreActivity_ViewBinding(final SearchCommunityMoreActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, so a layout change fails when the
    // screen opens rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is looked up first and cast afterwards because the same view object also receives
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener drops rapid repeat taps, so onClick runs once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onClick'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    viewImgVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flAnswer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'flAnswer'", FrameLayout.class);
    // img_back has no field in the activity; the view is kept only here so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_answer, "method 'onClick'");
    viewRtvAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCommunityMoreActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvCancel = null;
    target.etSearch = null;
    target.imgVoice = null;
    target.flAnswer = null;

    // Listeners are removed through the saved views, which also covers img_back and rtv_answer
    // because those have no activity field.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewImgVoice.setOnClickListener(null);
    viewImgVoice = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRtvAnswer.setOnClickListener(null);
    viewRtvAnswer = null;
  }
}
