/*
 * Connects MapSearchActivity's views and handlers: it finds each required view in the source,
 * casts it into the activity's field, and forwards text changes to onTextChanged and three clicks
 * to onViewClicked. The views that carry listeners are kept here so that unbind can detach them.
 * unbind clears the activity's fields and listeners, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MapSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private MapSearchActivity target;

  private View searchView;

  /**
   * Kept so the same watcher instance can be removed in unbind.
   */
  private TextWatcher searchTextWatcher;

  private View confirmView;

  private View clearSearchView;

  private View clearAllView;

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with the description text
    // naming the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onTextChanged'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", EditText.class);
    searchView = view;
    // Only onTextChanged forwards, and it does so on every keystroke or setText. The before and
    // after callbacks do nothing.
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
    view = Utils.findRequiredView(source, R.id.tv_search_confirm, "field 'tvSearchConfirm' and method 'onViewClicked'");
    target.tvSearchConfirm = Utils.castView(view, R.id.tv_search_confirm, "field 'tvSearchConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on confirm does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'iv_clear_search' and method 'onViewClicked'");
    target.iv_clear_search = Utils.castView(view, R.id.iv_clear_search, "field 'iv_clear_search'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clear_all, "field 'imgClearAll' and method 'onViewClicked'");
    target.imgClearAll = Utils.castView(view, R.id.img_clear_all, "field 'imgClearAll'", ImageView.class);
    clearAllView = view;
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
    MapSearchActivity target = this.target;
    // Reading into a local first lets the fields be cleared after this.target has been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.tvSearchConfirm = null;
    target.recyclerViewHistory = null;
    target.iv_clear_search = null;
    target.refreshLayout = null;
    target.tvClearAll = null;
    target.imgClearAll = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }
}
