/*
 * Binds the friend-search activity's views and routes three of them to its onViewClicked handler.
 * The constructor finds each required view, assigns the activity's fields, and attaches a
 * debouncing click listener to the clear icon, the cancel text and the search-result row. unbind
 * clears those fields, detaches the listeners through the views saved here, and refuses to run a
 * second time.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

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
import com.evverio.component.view.round.RoundLinearLayout;

/**
 * Keeps the target and the three clickable views between construction and unbind.
 */
public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View viewImgClearInput;

  private View viewTvCancelSearch;

  private View viewLlSearchShow;

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // The edit text is bound before the watcher is added in initView.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The description string appears in the exception message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.img_clear_input, "field 'imgClearInput' and method 'onViewClicked'");
    target.imgClearInput = Utils.castView(view, R.id.img_clear_input, "field 'imgClearInput'", ImageView.class);
    viewImgClearInput = view;
    // Rapid repeat taps are filtered out, so onViewClicked runs at most once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllSearch = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rllSearch'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "field 'tvCancelSearch' and method 'onViewClicked'");
    target.tvCancelSearch = Utils.castView(view, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
    viewTvCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search-result row is both a bound field, whose visibility the activity toggles, and a
    // click target.
    view = Utils.findRequiredView(source, R.id.ll_search_show, "field 'llSearchShow' and method 'onViewClicked'");
    target.llSearchShow = Utils.castView(view, R.id.ll_search_show, "field 'llSearchShow'", LinearLayout.class);
    viewLlSearchShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only shown, hidden or given text, so they get no listener.
    target.tvSearchShow = Utils.findRequiredViewAsType(source, R.id.tv_search_show, "field 'tvSearchShow'", TextView.class);
    target.llNoResultTips = Utils.findRequiredViewAsType(source, R.id.ll_no_result_tips, "field 'llNoResultTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.etSearch = null;
    target.imgClearInput = null;
    target.rllSearch = null;
    target.tvCancelSearch = null;
    target.llSearchShow = null;
    target.tvSearchShow = null;
    target.llNoResultTips = null;

    // Listeners are removed through the saved views because the activity's fields have already
    // been cleared above.
    viewImgClearInput.setOnClickListener(null);
    viewImgClearInput = null;
    viewTvCancelSearch.setOnClickListener(null);
    viewTvCancelSearch = null;
    viewLlSearchShow.setOnClickListener(null);
    viewLlSearchShow = null;
  }
}
