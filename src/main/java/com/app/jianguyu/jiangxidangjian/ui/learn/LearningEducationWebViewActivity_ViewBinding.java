/*
 * Connects LearningEducationWebViewActivity's sixteen view fields to views looked up by id under
 * the given root. It also sends clicks from nine views (the font, mode, share, report, support and
 * collect icons, the comment area, and the icon_back and tv_confirm views) to the single
 * onClick(View) method. That method receives the clicked view, so it has to tell the sources apart
 * itself, for instance by id. Each required lookup throws when an id is missing or the view has
 * the wrong type. unbind clears every field, detaches all nine listeners and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.learn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.view.round.RoundTextView;

public class LearningEducationWebViewActivity_ViewBinding implements Unbinder {
  private LearningEducationWebViewActivity target;

  /**
   * One private reference per clickable view. These are kept so unbind can detach listeners even
   * from views that have no field on the activity.
   */
  private View ivFontView;

  private View ivModeView;

  private View ivShareView;

  private View ivReportView;

  private View ivSupportView;

  private View ivCollectView;

  private View rlCommentView;

  private View iconBackView;

  private View tvConfirmView;

  @UiThread
  public LearningEducationWebViewActivity_ViewBinding(final LearningEducationWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // The field named tvBarTitle is bound to the tv_title id, not tv_bar_title.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvBarTitle'", TextView.class);
    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    // A single lookup serves both purposes: the found view is cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_font, "field 'iv_font' and method 'onClick'");
    target.iv_font = Utils.castView(view, R.id.iv_font, "field 'iv_font'", ImageView.class);
    ivFontView = view;
    // Debouncing drops clicks that arrive too close together, so rapid taps do not run onClick
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'iv_mode' and method 'onClick'");
    target.iv_mode = Utils.castView(view, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    ivModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back is stored as a field only, and no click listener is attached here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar field holds the view with id toolbar_webView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_webView, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'iv_report' and method 'onClick'");
    target.iv_report = Utils.castView(view, R.id.iv_report, "field 'iv_report'", ImageView.class);
    ivReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_support, "field 'iv_support' and method 'onClick'");
    target.iv_support = Utils.castView(view, R.id.iv_support, "field 'iv_support'", ImageView.class);
    ivSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_support_num = Utils.findRequiredViewAsType(source, R.id.tv_support_num, "field 'tv_support_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onClick'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_new is only stored, while rl_comment below is both stored and clickable.
    target.rl_new = Utils.findRequiredViewAsType(source, R.id.rl_new, "field 'rl_new'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'onClick'");
    target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // icon_back and tv_confirm have no activity fields. They exist here only as click sources and
    // in the private references.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningEducationWebViewActivity target = this.target;
    // target is cleared first, so a second call fails here rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.rsWebView = null;
    target.progressBar = null;
    target.iv_font = null;
    target.iv_mode = null;
    target.iv_back = null;
    target.iv_share = null;
    target.toolbar = null;
    target.iv_report = null;
    target.et_comment = null;
    target.tv_comment_num = null;
    target.iv_support = null;
    target.tv_support_num = null;
    target.iv_collect = null;
    target.rl_new = null;
    target.rl_comment = null;

    // Each listener is removed before its reference is dropped, which breaks the link from the
    // view back to the activity through the anonymous listener.
    ivFontView.setOnClickListener(null);
    ivFontView = null;
    ivModeView.setOnClickListener(null);
    ivModeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivReportView.setOnClickListener(null);
    ivReportView = null;
    ivSupportView.setOnClickListener(null);
    ivSupportView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
