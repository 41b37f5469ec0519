/*
 * Binds SuggestListActivity's annotated view fields from the given source view and routes clicks
 * on the two tab rows and the back image to the activity's onClick. The constructor looks up each
 * view by id and fails at once if an id is absent or the view has another type. unbind clears the
 * fields and click listeners once and throws if it is called again.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.MyViewPager;
import com.evverio.component.view.round.RoundLinearLayout;

public class SuggestListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SuggestListActivity target;

  /**
   * Kept so unbind can detach the click listener from each clickable view; the back image has no
   * field on the activity, so viewBack is its only reference here.
   */
  private View viewSuggestList;

  private View viewSuggest;

  private View viewBack;

  @UiThread
  public SuggestListActivity_ViewBinding(final SuggestListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch fails at bind time instead of on first use.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.imgSuggest = Utils.findRequiredViewAsType(source, R.id.img_suggest, "field 'imgSuggest'", ImageView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.imgSuggestList = Utils.findRequiredViewAsType(source, R.id.img_suggest_list, "field 'imgSuggestList'", ImageView.class);
    target.tvSuggestList = Utils.findRequiredViewAsType(source, R.id.tv_suggest_list, "field 'tvSuggestList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_suggest_list, "field 'llSuggestList' and method 'onClick'");
    target.llSuggestList = Utils.castView(view, R.id.ll_suggest_list, "field 'llSuggestList'", LinearLayout.class);
    viewSuggestList = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onClick'");
    target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    viewSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rllSelect = Utils.findRequiredViewAsType(source, R.id.rll_select, "field 'rllSelect'", RoundLinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MyViewPager.class);
    // The back image is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestListActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind call finds null and
    // throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references into its view tree.
    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.imgSuggest = null;
    target.tvSuggest = null;
    target.imgSuggestList = null;
    target.tvSuggestList = null;
    target.llSuggestList = null;
    target.llSuggest = null;
    target.rllSelect = null;
    target.viewPager = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listeners.
    viewSuggestList.setOnClickListener(null);
    viewSuggestList = null;
    viewSuggest.setOnClickListener(null);
    viewSuggest = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
