/*
 * Finds eighteen views in MapActivity's layout and assigns them to its fields. Each of the twelve
 * ids in CLICK_IDS then gets a listener that forwards to onViewClicked. The click views are kept
 * so unbind can detach those listeners after clearing the fields; unbind can run only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.map.content.ContentViewPager;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.round.RoundConstraintLayout;
import com.evverio.component.view.round.RoundTextView;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

/**
 * Binds MapActivity's @BindView fields and sends the clicks of its @OnClick views to
 * onViewClicked.
 */
public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Several of these views (tv_party, tv_man, tv_service, iv_back, tv_search, tv_search_address,
   * img_clear, iv_mine) are also bound fields. Each is found twice and fills both roles.
   */
  private static final int[] CLICK_IDS = {R.id.tv_party, R.id.tv_man, R.id.tv_service,
      R.id.tv_search_cancel, R.id.tv_search, R.id.tv_search_address, R.id.iv_clear, R.id.img_clear,
      R.id.iv_back, R.id.iv_detail_back, R.id.iv_mine, R.id.iv_location};

  private MapActivity target;

  /**
   * Runs parallel to CLICK_IDS: index i holds the view for CLICK_IDS[i], so unbind can reach it.
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a mismatched layout
    // fails during binding.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mScrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollDownLayout'", ScrollDownLayout.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", CircleImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", RoundTextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmpty'", RoundTextView.class);
    target.tvParty = Utils.findRequiredViewAsType(source, R.id.tv_party, "field 'tvParty'", RoundTextView.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", RoundTextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", RoundTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ContentViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clDetailToolbar = Utils.findRequiredViewAsType(source, R.id.cl_detail_toolbar, "field 'clDetailToolbar'", ConstraintLayout.class);
    target.rclSearch = Utils.findRequiredViewAsType(source, R.id.rcl_search, "field 'rclSearch'", RoundConstraintLayout.class);
    target.clSearch = Utils.findRequiredViewAsType(source, R.id.cl_search_toolbar, "field 'clSearch'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvSearchAddress = Utils.findRequiredViewAsType(source, R.id.tv_search_address, "field 'tvSearchAddress'", TextView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'imgClear'", ImageView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      // Each view gets its own listener object, but ButterKnife debounces across all of them.
      // After one click, the others are ignored until clicks are re-enabled on a later main-thread
      // pass.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading into a local and clearing the field first means a repeat unbind hits the check and
    // throws.
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.mScrollDownLayout = null;
    target.ivMine = null;
    target.tvInfo = null;
    target.tvEmpty = null;
    target.tvParty = null;
    target.tvMan = null;
    target.tvService = null;
    target.viewPager = null;
    target.tabStrip = null;
    target.tvTitle = null;
    target.clDetailToolbar = null;
    target.rclSearch = null;
    target.clSearch = null;
    target.ivBack = null;
    target.tvSearch = null;
    target.tvSearchAddress = null;
    target.imgClear = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
