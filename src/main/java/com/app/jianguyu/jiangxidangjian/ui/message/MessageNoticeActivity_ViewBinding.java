/*
 * Wires MessageNoticeActivity's views and click handlers. The constructor looks up three required
 * views in the source view and stores them in the activity's fields. It then attaches debounced
 * click listeners that call seticon_back and clear_all. unbind nulls those fields and the target
 * so the views are no longer held, and it may run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.ItemRemoveRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds MessageNoticeActivity's views and routes its clicks, as ButterKnife's generated binding does.
 */
public class MessageNoticeActivity_ViewBinding implements Unbinder {
  private MessageNoticeActivity target;

  @UiThread
  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or has another view type, and the quoted
    // text names the field in that error.
    target.rl_message_empty = Utils.findRequiredViewAsType(source, R.id.rl_message_empty, "field 'rl_message_empty'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_message, "field 'recyclerView'", ItemRemoveRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // A debounced listener keeps rapid repeat taps from calling the handler twice in a row.
    DebouncingOnClickListener seticon_backListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seticon_back();
      }
    };
    // The loop runs over a one-element id array; every id in it would get this same listener.
    for (int id : new int[]{R.id.icon_back}) {
      Utils.findRequiredView(source, id, "method 'seticon_back'").setOnClickListener(seticon_backListener);
    }
    DebouncingOnClickListener clear_allListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear_all();
      }
    };
    for (int id : new int[]{R.id.clear_all}) {
      Utils.findRequiredView(source, id, "method 'clear_all'").setOnClickListener(clear_allListener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rl_message_empty = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target = null;
  }
}
