/*
 * Connects EditCategoryActivity to its layout. The constructor assigns rvCategory and gives the
 * back image a debounced click listener that calls back(); unbind clears both so neither the
 * activity nor the view stays referenced.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class EditCategoryActivity_ViewBinding implements Unbinder {
  private EditCategoryActivity activity;

  private View backView;

  @UiThread
  public EditCategoryActivity_ViewBinding(EditCategoryActivity activity, View view) {
    this.activity = activity;

    activity.rvCategory = Utils.findRequiredViewAsType(view, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    backView = Utils.findRequiredView(view, R.id.img_back, "method 'back'");

    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCategoryActivity activity = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.rvCategory = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
