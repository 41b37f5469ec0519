/*
 * Wires a TaskSetTimeActivity to its layout by storing five views in the activity's fields and
 * sending clicks on three of them to the activity's onViewClicked. The constructor finds each view
 * under the given source view and casts it to the field's type. It also keeps the three clickable
 * views in its own fields so that unbind can detach their listeners later. unbind may run only
 * once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class TaskSetTimeActivity_ViewBinding implements Unbinder {
  private TaskSetTimeActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor sets on this view.
   */
  private View viewImgBack;

  private View viewTvBarRight;

  private View viewRlStopLayout;

  @UiThread
  public TaskSetTimeActivity_ViewBinding(final TaskSetTimeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's Utils throws if no view with this id exists under source, so the layout must
    // contain every id used here; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops a second click arriving before the first is handled, so one
    // tap calls onViewClicked at most once; each clickable view shares that one handler, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRight' and method 'onViewClicked'");
    target.tvBarRight = Utils.castView(view, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    viewTvBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'tvStopTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_stop_layout, "field 'rlStopLayout' and method 'onViewClicked'");
    target.rlStopLayout = Utils.castView(view, R.id.rl_stop_layout, "field 'rlStopLayout'", RelativeLayout.class);
    viewRlStopLayout = view;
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
    TaskSetTimeActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvBarTitle = null;
    target.tvBarRight = null;
    target.tvStopTime = null;
    target.rlStopLayout = null;

    // Detaching the listeners matters because each anonymous listener captures the activity, and
    // the views could otherwise keep it reachable.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvBarRight.setOnClickListener(null);
    viewTvBarRight = null;
    viewRlStopLayout.setOnClickListener(null);
    viewRlStopLayout = null;
  }
}
