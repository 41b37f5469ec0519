/*
 * Connects CodeScanActivity to its layout. The constructor looks up each required view in the
 * source, casts it and stores it in the activity's fields. Clicks on the back button and the tip
 * text are sent to onClick through debouncing listeners. unbind clears those fields and listeners
 * and may run only once; a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.status.StatusView;

public class CodeScanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CodeScanActivity target;

  /**
   * Views with listeners are kept here so unbind can detach them after the activity's own fields
   * are cleared.
   */
  private View viewBack;

  private View viewScanResultTips;

  @UiThread
  public CodeScanActivity_ViewBinding(final CodeScanActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, the lookup fails with this description; the same view
    // serves as both field and click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_result_tips, "field 'tvScanResultTips' and method 'onClick'");
    target.tvScanResultTips = Utils.castView(view, R.id.tv_scan_result_tips, "field 'tvScanResultTips'", TextView.class);
    viewScanResultTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeScanActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.statusView = null;
    target.flMyContainer = null;
    target.rlBg = null;
    target.tvScanResultTips = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewScanResultTips.setOnClickListener(null);
    viewScanResultTips = null;
  }
}
