/*
 * Binds the failed QR login screen: six views are cast into the activity's fields. The back,
 * re-scan and cancel views each get a debouncing listener that forwards the click to the
 * activity's onViewClicked, which dispatches on the view id. unbind nulls the six fields, detaches
 * the three listeners and may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class QrloginFailActivity_ViewBinding implements Unbinder {
  private QrloginFailActivity target;

  /**
   * One private reference per clickable view, used by unbind after the matching activity fields
   * are already null.
   */
  private View viewBack;

  private View viewReScan;

  private View viewCancelScan;

  /**
   * All lookups are required, so the layout must contain every id listed here or construction
   * throws IllegalStateException.
   */
  @UiThread
  public QrloginFailActivity_ViewBinding(final QrloginFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // The failure tip text is bound for display only and gets no listener.
    target.tvScanFailTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_fail_tips, "field 'tvScanFailTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_re_scan, "field 'tvReScan' and method 'onViewClicked'");
    target.tvReScan = Utils.castView(view, R.id.tv_re_scan, "field 'tvReScan'", TextView.class);
    viewReScan = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
    // Cancel shares onViewClicked with back; the activity's switch sends both ids to finish().
    view = Utils.findRequiredView(source, R.id.tv_cancel_scan, "field 'tvCancelScan' and method 'onViewClicked'");
    target.tvCancelScan = Utils.castView(view, R.id.tv_cancel_scan, "field 'tvCancelScan'", TextView.class);
    viewCancelScan = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
            target.onViewClicked(clicked);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrloginFailActivity target = this.target;
    // Clearing target first makes any second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.tvScanFailTips = null;
    target.tvReScan = null;
    target.tvCancelScan = null;

    // Detaching each listener removes the captured activity reference from the view.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReScan.setOnClickListener(null);
    viewReScan = null;
    viewCancelScan.setOnClickListener(null);
    viewCancelScan = null;
  }
}
