/*
 * Binds the fragment's RecyclerView and SmartRefreshLayout fields to the views with matching ids
 * under the given root, throwing if a required id is missing. unbind sets both fields back to null
 * and works only once; a second call throws IllegalStateException. Because the fields become null,
 * fragment callbacks that run after unbind see refreshLayout as null.
 */
package com.app.jianguyu.jiangxidangjian.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityReminderChildFragment_ViewBinding implements Unbinder {
  private ActivityReminderChildFragment target;

  @UiThread
  public ActivityReminderChildFragment_ViewBinding(ActivityReminderChildFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReminderChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
