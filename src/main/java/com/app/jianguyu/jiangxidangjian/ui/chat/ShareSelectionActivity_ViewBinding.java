/*
 * Connects the share-selection activity's fragment container to its field on construction and
 * clears that field in unbind, which can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ShareSelectionActivity_ViewBinding implements Unbinder {
  private ShareSelectionActivity target;

  @UiThread
  public ShareSelectionActivity_ViewBinding(ShareSelectionActivity target, View source) {
    this.target = target;

    // Fails right away if the layout lacks fl_container, since loadRootFragment depends on this
    // container.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSelectionActivity target = this.target;
    // Calling unbind a second time throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
