/*
 * Connects a SearchCommunityActivity to its layout. Required views are looked up by id and stored
 * in the activity's fields. Text edits in the search box are forwarded to onTextChanged, and taps
 * on the voice, clear-all and cancel views go to the activity's shared onClick. Each view that
 * received a listener is also held here so unbind can detach it. unbind may run only once: it
 * clears the activity's fields and removes the text watcher and the click listeners.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

public class SearchCommunityActivity_ViewBinding implements Unbinder {
  private SearchCommunityActivity target;

  private View etSearchView;

  /**
   * Kept so unbind can remove exactly this watcher from the search box, leaving any other watchers
   * in place.
   */
  private TextWatcher searchTextWatcher;

  private View imgVoiceView;

  private View imgClearAllView;

  private View tvCancelView;

  @UiThread
  public SearchCommunityActivity_ViewBinding(final SearchCommunityActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, naming the quoted field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // Only onTextChanged is forwarded, on every change including deletions; the other two
    // callbacks do nothing.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onClick'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    // Debounced: taps that land before the next frame after an accepted tap are dropped, so one
    // touch calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_clear_all, "field 'imgClearAll' and method 'onClick'");
    target.imgClearAll = Utils.castView(view, R.id.img_clear_all, "field 'imgClearAll'", ImageView.class);
    imgClearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    // tv_cancel has no activity field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    SearchCommunityActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.imgVoice = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.imgClearAll = null;
    target.recyclerViewHistory = null;
    target.llHistory = null;

    ((TextView) etSearchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    etSearchView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    imgClearAllView.setOnClickListener(null);
    imgClearAllView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
