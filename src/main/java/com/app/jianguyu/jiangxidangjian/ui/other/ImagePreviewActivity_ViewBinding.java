/*
 * Binds ImagePreviewActivity: the constructor finds the required icon_big view and routes clicks
 * on icon_back to OnClick through a debouncing listener. unbind nulls the field and removes the
 * listener. Calling unbind a second time throws IllegalStateException because target is already
 * cleared.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View backClickView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent or the view is not an ImageView.
    target.icon_big = Utils.findRequiredViewAsType(source, R.id.icon_big, "field 'icon_big'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'OnClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_big = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
