/*
 * Connects PartyContactActivity's bound fields and its OnClick method to the views of an inflated
 * layout and undoes this on unbind. The constructor looks up each required view by id and routes
 * both the back and confirm clicks to the same OnClick, which tells them apart by view id.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class PartyContactActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a second call fails rather than touching the activity again.
   */
  private PartyContactActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewConfirm;

  @UiThread
  public PartyContactActivity_ViewBinding(final PartyContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout.
    target.btn_checkSelection = Utils.findRequiredViewAsType(source, R.id.btn_checkSelection, "field 'btn_checkSelection'", TextView.class);
    target.ll_select_contact = Utils.findRequiredViewAsType(source, R.id.ll_select_contact, "field 'll_select_contact'", LinearLayout.class);
    target.lv_contacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lv_contacts'", ListView.class);
    target.btn_selectAll1 = Utils.findRequiredViewAsType(source, R.id.btn_selectAll1, "field 'btn_selectAll1'", Button.class);
    target.tv_unit_num = Utils.findRequiredViewAsType(source, R.id.tv_unit_num, "field 'tv_unit_num'", TextView.class);
    target.tv_search_error = Utils.findRequiredViewAsType(source, R.id.tv_search_error, "field 'tv_search_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'OnClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_checkSelection = null;
    target.ll_select_contact = null;
    target.lv_contacts = null;
    target.btn_selectAll1 = null;
    target.tv_unit_num = null;
    target.tv_search_error = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
