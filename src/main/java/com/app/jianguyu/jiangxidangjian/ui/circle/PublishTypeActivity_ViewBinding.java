/*
 * Binds PublishTypeActivity's title, confirm and option views and sends four clickable views to
 * the activity's onViewClicked. unbind reverses this. Click targets are kept in private fields so
 * their listeners can be removed later, and each lookup throws if its id is missing under source.
 * After unbind clears target, a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class PublishTypeActivity_ViewBinding implements Unbinder {
  private PublishTypeActivity target;

  /**
   * These four fields exist only so unbind can detach the listeners set in the constructor.
   */
  private View viewImgBarRight;

  private View viewTvSelectOpen;

  private View viewTvSelectPrivate;

  private View viewImgBack;

  @UiThread
  public PublishTypeActivity_ViewBinding(final PublishTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // img_bar_right is a TextView even though the id suggests an image, and it is cast to TextView
    // to match the activity's field.
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    viewImgBarRight = view;
    // Debounced so a quick double tap on confirm sets the result and finishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_open, "field 'tvSelectOpen' and method 'onViewClicked'");
    target.tvSelectOpen = Utils.castView(view, R.id.tv_select_open, "field 'tvSelectOpen'", TextView.class);
    viewTvSelectOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_private, "field 'tvSelectPrivate' and method 'onViewClicked'");
    target.tvSelectPrivate = Utils.castView(view, R.id.tv_select_private, "field 'tvSelectPrivate'", TextView.class);
    viewTvSelectPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img_back has a click handler but no field, so it is only stored here and never assigned to
    // the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is cleared first so a repeated call throws instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.tvSelectOpen = null;
    target.tvSelectPrivate = null;

    viewImgBarRight.setOnClickListener(null);
    viewImgBarRight = null;
    viewTvSelectOpen.setOnClickListener(null);
    viewTvSelectOpen = null;
    viewTvSelectPrivate.setOnClickListener(null);
    viewTvSelectPrivate = null;
    // img_back's listener is removed here even though no activity field was set for it.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
