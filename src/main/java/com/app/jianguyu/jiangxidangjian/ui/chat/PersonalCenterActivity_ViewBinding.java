/*
 * Connects a PersonalCenterActivity to the views of its layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. Taps on four views (right bar image,
 * send-message, add-friend and back) all go to the activity's single onViewClicked handler, which
 * can tell them apart by the view passed in. Those four views are also kept here so unbind can
 * detach their listeners. unbind may run once: it clears the activity's view fields and the
 * listeners, so the activity no longer holds the views or receives their events.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.round.RoundTextView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * Clickable views are held here apart from the activity's fields so unbind can still reach them,
   * including the back image, which has no activity field.
   */
  private View imgBarRightView;

  private View tvSendMsgView;

  private View rtvAddFriendView;

  private View imgBackView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, naming the quoted
    // member in the message, so the layout must contain every id bound here.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    imgBarRightView = view;
    // Debounced listener: taps that land before the next frame after an accepted tap are ignored,
    // so one touch reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrgan = Utils.findRequiredViewAsType(source, R.id.tv_organ, "field 'tvOrgan'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = Utils.castView(view, R.id.rtv_send_msg, "field 'tvSendMsg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    target.tvUpOrgan = Utils.findRequiredViewAsType(source, R.id.tv_up_organ, "field 'tvUpOrgan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_add_friend, "field 'rtvAddFriend' and method 'onViewClicked'");
    target.rtvAddFriend = Utils.castView(view, R.id.rtv_add_friend, "field 'rtvAddFriend'", RoundTextView.class);
    rtvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image is bound only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    PersonalCenterActivity target = this.target;
    // Guards against a second unbind; target is cleared on the first call, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.tvName = null;
    target.tvOrgan = null;
    target.tvPhone = null;
    target.tvSendMsg = null;
    target.pagerTabstrip = null;
    target.pager = null;
    target.civPortrait = null;
    target.tvUpOrgan = null;
    target.rtvAddFriend = null;

    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    rtvAddFriendView.setOnClickListener(null);
    rtvAddFriendView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
