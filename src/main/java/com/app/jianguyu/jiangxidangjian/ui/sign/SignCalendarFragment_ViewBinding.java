/*
 * Binds the calendar view and the date label of SignCalendarFragment's layout into its fields, and
 * fails with the field's name if either id is missing. unbind nulls both fields; a second unbind
 * throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.calendarview.CalendarView;

public class SignCalendarFragment_ViewBinding implements Unbinder {
  private SignCalendarFragment target;

  @UiThread
  public SignCalendarFragment_ViewBinding(SignCalendarFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what lets a repeated unbind be detected.
    this.target = null;

    target.calendarView = null;
    target.tvSignDate = null;
  }
}
