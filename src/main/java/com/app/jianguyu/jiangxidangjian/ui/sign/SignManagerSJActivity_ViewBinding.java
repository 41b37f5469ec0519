/*
 * Connects the views of a SignManagerSJActivity layout to its fields and clicks. The constructor
 * looks up each required view by id and stores it in the matching target field. It also gives the
 * five clickable views debounced listeners that all call onViewClicked, so one switch handles
 * every tap. The clickable views are kept here so that unbind can detach their listeners; unbind
 * then clears the target's view fields and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.calendarview.CalendarView;

public class SignManagerSJActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SignManagerSJActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View rtvSignView;

  private View signDate4View;

  private View restLocationView;

  private View signDate1View;

  private View backView;

  @UiThread
  public SignManagerSJActivity_ViewBinding(final SignManagerSJActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the message string names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.rtv_sign, "field 'rtvSign' and method 'onViewClicked'");
    // The same view serves as both the rtvSign field and a click source.
    target.rtvSign = Utils.castView(view, R.id.rtv_sign, "field 'rtvSign'", TextView.class);
    rtvSignView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just passed on,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'tvSignDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rest_location, "field 'tvRestLocation' and method 'onViewClicked'");
    target.tvRestLocation = Utils.castView(view, R.id.tv_rest_location, "field 'tvRestLocation'", TextView.class);
    restLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // img_back has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_date1, "method 'onViewClicked'");
    signDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_date4, "method 'onViewClicked'");
    signDate4View = view;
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
    SignManagerSJActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected even while the activity object is still
    // referenced.
    target.rtvSign = null;
    target.tvSignDate = null;
    target.tvLocation = null;
    target.tvRestLocation = null;
    target.calendarView = null;
    target.recyclerView = null;

    // Each listener holds a reference to the activity, so it is removed before the stored view is
    // dropped.
    rtvSignView.setOnClickListener(null);
    rtvSignView = null;
    restLocationView.setOnClickListener(null);
    restLocationView = null;
    backView.setOnClickListener(null);
    backView = null;
    signDate1View.setOnClickListener(null);
    signDate1View = null;
    signDate4View.setOnClickListener(null);
    signDate4View = null;
  }
}
