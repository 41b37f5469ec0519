/*
 * Connects ActivityNumActivity's annotated fields to the views with matching ids under the given
 * root, and forwards clicks to OnClick and text edits to unitNameChage. The views that get
 * listeners are kept in their own fields, so unbind can detach exactly those listeners. Unbinding
 * nulls the activity's view fields and detaches all four listeners, and can happen only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ActivityNumActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as released.
   */
  private ActivityNumActivity target;

  private View imgBarRightView;

  private View tvBarRightView;

  private View unitNameView;

  private TextWatcher unitNameWatcher;

  private View backView;

  @UiThread
  public ActivityNumActivity_ViewBinding(final ActivityNumActivity target, View source) {
    this.target = target;

    // Each lookup passes a description of the field, and of the method where there is one, which
    // is used if the id cannot be bound.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'img_bar_right' and method 'OnClick'");
    target.img_bar_right = Utils.castView(view, R.id.img_bar_right, "field 'img_bar_right'", ImageView.class);
    imgBarRightView = view;
    // The debouncing listener filters rapid repeat clicks before passing the clicked view to
    // OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'OnClick'");
    target.tv_bar_right = Utils.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'", TextView.class);
    tvBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rv_activity_num = Utils.findRequiredViewAsType(source, R.id.rv_activity_num, "field 'rv_activity_num'", RecyclerView.class);
    target.tv_activity_sum = Utils.findRequiredViewAsType(source, R.id.tv_activity_sum, "field 'tv_activity_sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_unit_name, "field 'et_unit_name' and method 'unitNameChage'");
    target.et_unit_name = Utils.castView(view, R.id.et_unit_name, "field 'et_unit_name'", EditText.class);
    unitNameView = view;
    // Only onTextChanged forwards, so every text change in the box calls unitNameChage. The other
    // two callbacks do nothing.
    unitNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.unitNameChage();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(unitNameWatcher);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The back button has no field in the activity and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityNumActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding. The activity's
    // null checks on tv_bar_right, tv_activity_sum and refreshLayout cover late callbacks.
    target.tv_bar_title = null;
    target.img_bar_right = null;
    target.tv_bar_right = null;
    target.refreshLayout = null;
    target.rv_activity_num = null;
    target.tv_activity_sum = null;
    target.et_unit_name = null;
    target.tv_no_data = null;

    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    tvBarRightView.setOnClickListener(null);
    tvBarRightView = null;
    ((TextView) unitNameView).removeTextChangedListener(unitNameWatcher);
    unitNameWatcher = null;
    unitNameView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
