/*
 * Wires WebViewActivity's fields to views in its layout and attaches click handlers, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the activity. Twelve views also get a debouncing click listener:
 * icon_collect calls setIcon_collect(), and the other eleven all call icon_back(v), so the
 * activity must tell those apart by the clicked view. unbind() reverses everything once: it nulls
 * the activity's fields, detaches the twelve listeners and drops its own references.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private WebViewActivity target;

  /**
   * The twelve View fields below keep each clicked view only so that unbind can remove its
   * listener; icon_back and tv_confirm have no activity field, so these are their only references.
   */
  private View viewIconCollect;

  private View viewActivityReport;

  private View viewIvShare;

  private View viewIvTop;

  private View viewIvFont;

  private View viewIvMode;

  private View viewIvCollect;

  private View viewIvSupport;

  private View viewIvComment;

  private View viewIconFinish;

  private View viewIconBack;

  private View viewTvConfirm;

  /**
   * source is the root searched for each id. Every lookup is required, so a layout missing any of
   * these ids makes the constructor throw, and the error names the field or method from the
   * description string.
   */
  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Reused as scratch for each view that needs both a cast field and a listener.
    View view;
    // findRequiredViewAsType both finds and casts; a view of another type throws instead of
    // storing a wrong reference.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_detail, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_webView, "field 'toolbar'", Toolbar.class);
    // Views with listeners are found first as plain View and then cast separately, because the
    // same reference is needed for setOnClickListener and for the stored field.
    view = Utils.findRequiredView(source, R.id.icon_collect, "field 'icon_collect' and method 'setIcon_collect'");
    target.icon_collect = Utils.castView(view, R.id.icon_collect, "field 'icon_collect'", ImageView.class);
    viewIconCollect = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the action
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIcon_collect();
      }
    });
    target.videoFullView = Utils.findRequiredViewAsType(source, R.id.video_fullView, "field 'videoFullView'", FrameLayout.class);
    target.activity_report_no = Utils.findRequiredViewAsType(source, R.id.activity_report_no, "field 'activity_report_no'", ImageView.class);
    target.activity_report_yes = Utils.findRequiredViewAsType(source, R.id.activity_report_yes, "field 'activity_report_yes'", ImageView.class);
    // activity_report and the clickable views after it share icon_back(v); v is the clicked view,
    // which is how the activity tells them apart.
    view = Utils.findRequiredView(source, R.id.activity_report, "field 'activity_report' and method 'icon_back'");
    target.activity_report = Utils.castView(view, R.id.activity_report, "field 'activity_report'", RelativeLayout.class);
    viewActivityReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'icon_back'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'icon_back'");
    target.iv_top = Utils.castView(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
    viewIvTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    // Plain fields such as et_comment get no listener, and so no View field here.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_font, "field 'iv_font' and method 'icon_back'");
    target.iv_font = Utils.castView(view, R.id.iv_font, "field 'iv_font'", ImageView.class);
    viewIvFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'iv_mode' and method 'icon_back'");
    target.iv_mode = Utils.castView(view, R.id.iv_mode, "field 'iv_mode'", ImageView.class);
    viewIvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.ll_comment1 = Utils.findRequiredViewAsType(source, R.id.ll_comment1, "field 'll_comment1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'icon_back'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_support, "field 'iv_support' and method 'icon_back'");
    target.iv_support = Utils.castView(view, R.id.iv_support, "field 'iv_support'", ImageView.class);
    viewIvSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    target.tv_support_num = Utils.findRequiredViewAsType(source, R.id.tv_support_num, "field 'tv_support_num'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_pen = Utils.findRequiredViewAsType(source, R.id.iv_pen, "field 'iv_pen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'icon_back'");
    target.iv_comment = Utils.castView(view, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    // tv_comment_num is a RoundTextView from the component library; a plain TextView at this id
    // would fail the cast.
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.icon_finish, "field 'icon_finish' and method 'icon_back'");
    target.icon_finish = Utils.castView(view, R.id.icon_finish, "field 'icon_finish'", RelativeLayout.class);
    viewIconFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    // icon_back and tv_confirm are bound only for clicks; the description names the method alone
    // because no field receives them.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'icon_back'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'icon_back'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.icon_back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call throws IllegalStateException rather than failing on the already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above trips on any later call, even if a line below throws.
    this.target = null;

    // Every field the constructor set is nulled, so the activity stops holding views after
    // unbinding.
    target.tv_title = null;
    target.mProgressBar = null;
    target.webView = null;
    target.toolbar = null;
    target.icon_collect = null;
    target.videoFullView = null;
    target.activity_report_no = null;
    target.activity_report_yes = null;
    target.activity_report = null;
    target.iv_share = null;
    target.iv_top = null;
    target.et_comment = null;
    target.ll_comment = null;
    target.iv_font = null;
    target.iv_mode = null;
    target.iv_clear = null;
    target.ll_comment1 = null;
    target.iv_collect = null;
    target.iv_support = null;
    target.tv_support_num = null;
    target.iv_back = null;
    target.iv_pen = null;
    target.iv_comment = null;
    target.tv_comment_num = null;
    target.icon_finish = null;

    // Each listener is an anonymous class that holds target, so removing it lets the views drop
    // their link to the activity.
    viewIconCollect.setOnClickListener(null);
    viewIconCollect = null;
    viewActivityReport.setOnClickListener(null);
    viewActivityReport = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvTop.setOnClickListener(null);
    viewIvTop = null;
    viewIvFont.setOnClickListener(null);
    viewIvFont = null;
    viewIvMode.setOnClickListener(null);
    viewIvMode = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvSupport.setOnClickListener(null);
    viewIvSupport = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewIconFinish.setOnClickListener(null);
    viewIconFinish = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
