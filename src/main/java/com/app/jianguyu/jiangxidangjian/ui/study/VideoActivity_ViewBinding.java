/*
 * Binds the title text and video player of VideoActivity and sends clicks on the back image to
 * onViewClicked, which finishes the activity. unbind clears both fields and the listener, and a
 * second unbind throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.video.NewsVideoPlayer;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Retained only so unbind can detach the listener.
   */
  private View imgBackView;

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NewsVideoPlayer.class);
    // Throws if img_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the clearing below reach the activity after the field has been
    // nulled.
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.videoPlayer = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
