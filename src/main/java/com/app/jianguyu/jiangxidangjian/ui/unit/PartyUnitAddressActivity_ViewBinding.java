/*
 * Connects PartyUnitAddressActivity to its layout. The constructor looks up the four required
 * views by id and stores them in the activity's fields. It also attaches click listeners on the
 * back, search and location views, all calling onViewClicked. unbind clears those fields and
 * listeners so the activity stops holding views.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartyUnitAddressActivity_ViewBinding implements Unbinder {
  private PartyUnitAddressActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View searchAddressView;

  private View backView;

  private View locationView;

  @UiThread
  public PartyUnitAddressActivity_ViewBinding(final PartyUnitAddressActivity target, View source
  ) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is missing or its view has
    // another type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class
    );
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class
    );
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class
    );
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class
    );
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // A debouncing listener drops a click that comes right after another handled click, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_address, "method 'onViewClicked'");
    searchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyUnitAddressActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.map = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    searchAddressView.setOnClickListener(null);
    searchAddressView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
