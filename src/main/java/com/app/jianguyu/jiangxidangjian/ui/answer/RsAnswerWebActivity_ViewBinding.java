/*
 * Wires RsAnswerWebActivity's views to its fields and click handlers, and undoes that on request.
 * The constructor finds each view by id under the given source view and casts it into a field of
 * the target. For twelve clickable views it also installs a DebouncingOnClickListener that
 * forwards the click to target.onBack. Those twelve views are kept in this object's own fields,
 * because unbind needs them to detach the listeners after the target's fields are cleared. Binding
 * is done once on the UI thread, and unbinding twice throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

public class RsAnswerWebActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private RsAnswerWebActivity target;

  /**
   * Clickable view held here as well as on the target, so unbind can still remove its listener;
   * the eleven view fields below serve the same purpose.
   */
  private View viewTvSupportNum;

  private View viewIvSupport;

  private View viewLlSearch;

  private View viewIvCollect;

  private View viewTvCollect;

  private View viewIvAsk;

  private View viewTvAsk;

  private View viewTvAnswer;

  private View viewLlAddAnswer;

  private View viewImgBack;

  private View viewTvConfirm;

  private View viewIvComment;

  @UiThread
  public RsAnswerWebActivity_ViewBinding(RsAnswerWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // Bound as a TextView despite its name, so the layout element must be a TextView or a subclass
    // of it.
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    // A view that is both a field and a click target is found once, cast into the target field,
    // remembered locally, and then given its listener. All twelve listeners call the same onBack
    // and pass it the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_support_num, "field 'tv_support_num' and method 'onBack'");
    target.tv_support_num = Utils.castView(view, R.id.tv_support_num, "field 'tv_support_num'", TextView.class);
    viewTvSupportNum = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // waiting for its reset on the main thread, so a quick double tap reaches onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_support, "field 'iv_support' and method 'onBack'");
    target.iv_support = Utils.castView(view, R.id.iv_support, "field 'iv_support'", ImageView.class);
    viewIvSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onBack'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'onBack'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onBack'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask, "field 'iv_ask' and method 'onBack'");
    target.iv_ask = Utils.castView(view, R.id.iv_ask, "field 'iv_ask'", ImageView.class);
    viewIvAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask, "field 'tv_ask' and method 'onBack'");
    target.tv_ask = Utils.castView(view, R.id.tv_ask, "field 'tv_ask'", TextView.class);
    viewTvAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tv_answer' and method 'onBack'");
    target.tv_answer = Utils.castView(view, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    viewTvAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.rl_question = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_answer, "field 'll_add_answer' and method 'onBack'");
    target.ll_add_answer = Utils.castView(view, R.id.ll_add_answer, "field 'll_add_answer'", LinearLayout.class);
    viewLlAddAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    // The last three views are click targets only. The activity has no field for them, so unbind
    // only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onBack'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onBack'");
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and the listeners. Each listener captured the activity
   * as target, so removing it stops the views from pointing back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    RsAnswerWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later call fail at the null check above instead of running the
    // clearing steps again.
    this.target = null;

    // All seventeen fields assigned in the constructor are cleared, including the nine that also
    // received listeners.
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.rsWebView = null;
    target.ll_comment = null;
    target.tv_comment_num = null;
    target.tv_support_num = null;
    target.iv_support = null;
    target.et_comment = null;
    target.ll_search = null;
    target.progressBar = null;
    target.iv_collect = null;
    target.tv_collect = null;
    target.iv_ask = null;
    target.tv_ask = null;
    target.tv_answer = null;
    target.rl_question = null;
    target.ll_add_answer = null;

    // These view fields were all set by a completed constructor, so each can be dereferenced here.
    // Removing the listener drops the anonymous class that holds the activity.
    viewTvSupportNum.setOnClickListener(null);
    viewTvSupportNum = null;
    viewIvSupport.setOnClickListener(null);
    viewIvSupport = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewIvAsk.setOnClickListener(null);
    viewIvAsk = null;
    viewTvAsk.setOnClickListener(null);
    viewTvAsk = null;
    viewTvAnswer.setOnClickListener(null);
    viewTvAnswer = null;
    viewLlAddAnswer.setOnClickListener(null);
    viewLlAddAnswer = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
  }
}
