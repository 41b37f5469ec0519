/*
 * Wires the PartyDaySpeak layout into the activity. Each view field is looked up by id and cast to
 * its declared type. The write, edit and back views get click listeners that all call
 * onViewClicked, which tells them apart by view id. unbind clears the fields and detaches the
 * three listeners, keeping its own references to the clicked views because the back view has no
 * field in the activity.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.round.RoundTextView;

public class PartyDaySpeak_ViewBinding implements Unbinder {
  private PartyDaySpeak target;

  /**
   * Kept so unbind can remove the listeners; tvToWrite and tvCompile also live in activity fields,
   * while the back view is held only here.
   */
  private View toWriteView;

  private View compileView;

  private View backView;

  @UiThread
  public PartyDaySpeak_ViewBinding(final PartyDaySpeak target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.tvNoSpeak = Utils.findRequiredViewAsType(source, R.id.tv_no_speak, "field 'tvNoSpeak'", TextView.class);
    // findRequiredView throws if the id is absent, so a layout without tv_to_write fails at bind
    // time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tv_to_write, "field 'tvToWrite' and method 'onViewClicked'");
    target.tvToWrite = Utils.castView(view, R.id.tv_to_write, "field 'tvToWrite'", RoundTextView.class);
    toWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_compile, "field 'tvCompile' and method 'onViewClicked'");
    target.tvCompile = Utils.castView(view, R.id.tv_compile, "field 'tvCompile'", RoundTextView.class);
    compileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_party_day_speak = Utils.findRequiredViewAsType(source, R.id.ll_party_day_speak, "field 'll_party_day_speak'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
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
    PartyDaySpeak target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.tvNoSpeak = null;
    target.tvToWrite = null;
    target.tvSpeak = null;
    target.tvCompile = null;
    target.ll_party_day_speak = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    toWriteView.setOnClickListener(null);
    toWriteView = null;
    compileView.setOnClickListener(null);
    compileView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
