/*
 * Binds ReaderActivity's layout views to its fields with ButterKnife and sends clicks on six views
 * to the activity's onViewClicked handlers. The constructor finds each view under the source view,
 * assigns the typed ones to the target and keeps the clickable ones here. unbind, allowed once,
 * nulls the target's fields and detaches every listener.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ReaderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is what makes a repeated unbind throw.
   */
  private ReaderActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners. imgBackView is the only reference
   * to the back view, since no field on the activity holds it.
   */
  private View imgBarRightView;
  private View tvReaderDownloadView;
  private View tvReaderCollectView;
  private View ivReaderCollectView;
  private View tvSendFileView;
  private View imgBackView;

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with a message naming the field, so the
    // layout and the field declarations must stay in step.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.castView(view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'"), R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flReader = Utils.findRequiredViewAsType(source, R.id.fl_reader, "field 'flReader'", FrameLayout.class);
    target.tvReaderDownload = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_reader_download, "field 'tvReaderDownload' and method 'onViewClicked'"), R.id.tv_reader_download, "field 'tvReaderDownload'", TextView.class);
    tvReaderDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rpbDownloadProgress = Utils.findRequiredViewAsType(source, R.id.rpb_download_progress, "field 'rpbDownloadProgress'", ProgressBar.class);
    target.tvDownloadTip = Utils.findRequiredViewAsType(source, R.id.tv_download_tip, "field 'tvDownloadTip'", TextView.class);
    target.tv_reader_collect = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_reader_collect, "field 'tv_reader_collect' and method 'onViewClicked'"), R.id.tv_reader_collect, "field 'tv_reader_collect'", TextView.class);
    tvReaderCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_reader_collect = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_reader_collect, "field 'iv_reader_collect' and method 'onViewClicked'"), R.id.iv_reader_collect, "field 'iv_reader_collect'", ImageView.class);
    ivReaderCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v2 is bound as a plain View with no cast, so any widget type under that id is accepted.
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tv_send_file = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_send_file, "field 'tv_send_file' and method 'onViewClicked'"), R.id.tv_send_file, "field 'tv_send_file'", TextView.class);
    tvSendFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is looked up only to attach a click handler; nothing is assigned on the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers this calls the no-argument onViewClicked, so the activity
        // needs both overloads.
        target.onViewClicked();
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first ensures that a second call throws instead of nulling the fields
    // again.
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.flReader = null;
    target.tvReaderDownload = null;
    target.rpbDownloadProgress = null;
    target.tvDownloadTip = null;
    target.tv_reader_collect = null;
    target.iv_reader_collect = null;
    target.v2 = null;
    target.tv_send_file = null;

    // Removing the listeners drops their captured reference to the activity; the held views are
    // then released.
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    tvReaderDownloadView.setOnClickListener(null);
    tvReaderDownloadView = null;
    tvReaderCollectView.setOnClickListener(null);
    tvReaderCollectView = null;
    ivReaderCollectView.setOnClickListener(null);
    ivReaderCollectView = null;
    tvSendFileView.setOnClickListener(null);
    tvSendFileView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
