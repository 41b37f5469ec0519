/*
 * Binds PhotoBrowseActivity's pager, background view and dot indicator by id from source, with no
 * click handlers. Each lookup throws if its id is missing, or if the view is of the wrong type.
 * unbind nulls those three fields and throws if called after the bindings are already cleared.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.view.CircleIndicator;
import com.evverio.component.view.HackyViewPager;

public class PhotoBrowseActivity_ViewBinding implements Unbinder {
  private PhotoBrowseActivity target;

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target, View source) {
    this.target = target;

    target.photoViewpager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'photoViewpager'", HackyViewPager.class);
    target.blackBackground = Utils.findRequiredView(source, R.id.v_background, "field 'blackBackground'");
    target.dotIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'dotIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowseActivity target = this.target;
    // Clearing target first is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewpager = null;
    target.blackBackground = null;
    target.dotIndicator = null;
  }
}
