/*
 * Binds the activity's back image, select-all text, title, right-hand text button, list and
 * download button from the source view. Utils reports an error if any of them is missing or has
 * the wrong type. Four of them (back, select-all, right button and download) also get a debouncing
 * click listener that forwards to onViewClicked. Each of those four views is kept in a field so
 * unbind can remove its listener. unbind nulls the activity's fields and these view fields, and a
 * second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class AttachmentDownloadListActivity_ViewBinding implements Unbinder {
  private AttachmentDownloadListActivity target;

  private View imgBackView;

  private View tvChoiceView;

  private View imgBarRightView;

  private View tvDownloadFileView;

  @UiThread
  public AttachmentDownloadListActivity_ViewBinding(final AttachmentDownloadListActivity target,
      View source) {
    this.target = target;

    View view;
    // The raw view is looked up and then cast, instead of using findRequiredViewAsType, because
    // the uncast view is also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a click that follows right after another, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = Utils.castView(view, R.id.tv_choice, "field 'tvChoice'", TextView.class);
    tvChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    // img_bar_right is bound as a TextView, and castView fails if the layout holds another type
    // there.
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // recyclerView and tvBarTitle have no click handler, so no view reference is kept for them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_download_file, "field 'tvDownloadFile' and method 'onViewClicked'");
    target.tvDownloadFile = Utils.castView(view, R.id.tv_download_file, "field 'tvDownloadFile'", TextView.class);
    tvDownloadFileView = view;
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
    AttachmentDownloadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind fails at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvChoice = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.recyclerView = null;
    target.tvDownloadFile = null;

    // Removing each listener drops its anonymous class's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvChoiceView.setOnClickListener(null);
    tvChoiceView = null;
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    tvDownloadFileView.setOnClickListener(null);
    tvDownloadFileView = null;
  }
}
