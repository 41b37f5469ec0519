/*
 * Connects the activity detail screen's view fields and click handling to its layout. The
 * constructor looks up each id in source. Some views are only stored into a field, some are also
 * given a click listener, and five (back, file-in, comment, support, collect) get only a listener
 * and no field. Every listener forwards to the same target.onViewClicked(View), which must tell
 * views apart by id. unbind nulls all of target's bound fields, then detaches and drops the
 * fourteen clickable views, and a second unbind throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.party.view.SatelliteMenu;
import com.evverio.component.view.CircleImageView;
import com.evverio.component.view.round.RoundConstraintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewActivityDetailActivity_ViewBinding implements Unbinder {
  private NewActivityDetailActivity target;

  /**
   * Each field ending in View holds one clickable view, so unbind can remove its listener even
   * when target has no field for that view.
   */
  private View imgBarRightView;

  private View ivFileView;

  private View tvFileNameView;

  private View tvAllFileView;

  private View tvCompileView;

  private View rclUsersView;

  private View tvSignView;

  private View rlVoteView;

  private View rlChatView;

  private View imgBackView;

  private View ivFileInView;

  private View etCommentView;

  private View rlIconSupportView;

  private View rlIconCollectView;

  @UiThread
  public NewActivityDetailActivity_ViewBinding(NewActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once with findRequiredView, cast into target's field, and then
    // given a listener. The quoted text only names the field and method in the exception raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    imgBarRightView = view;
    // DebouncingOnClickListener hands the click to doClick and drops a further click that arrives
    // before the previous one has been handed on, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor argument, captured by the listener. unbind removes the
        // listener, so this call cannot be reached afterwards.
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one step by findRequiredViewAsType.
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tvTags'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'ivFile' and method 'onViewClicked'");
    target.ivFile = Utils.castView(view, R.id.iv_file, "field 'ivFile'", ImageView.class);
    ivFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName' and method 'onViewClicked'");
    target.tvFileName = Utils.castView(view, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    tvFileNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.rlFiles = Utils.findRequiredViewAsType(source, R.id.rl_files, "field 'rlFiles'", RelativeLayout.class);
    target.tvActivityContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvActivityContent'", TextView.class);
    target.rvActivityRecord = Utils.findRequiredViewAsType(source, R.id.rv_activity_record, "field 'rvActivityRecord'", RecyclerView.class);
    target.llActivityRecord = Utils.findRequiredViewAsType(source, R.id.ll_activity_record, "field 'llActivityRecord'", LinearLayout.class);
    target.iconThumbUp = Utils.findRequiredViewAsType(source, R.id.icon_thumb_up, "field 'iconThumbUp'", ImageView.class);
    target.iconCollect = Utils.findRequiredViewAsType(source, R.id.icon_collect, "field 'iconCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_file, "field 'tv_all_file' and method 'onViewClicked'");
    target.tv_all_file = Utils.castView(view, R.id.tv_all_file, "field 'tv_all_file'", TextView.class);
    tvAllFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compile, "field 'tv_compile' and method 'onViewClicked'");
    target.tv_compile = Utils.castView(view, R.id.tv_compile, "field 'tv_compile'", TextView.class);
    tvCompileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcl_users, "field 'rcl_users' and method 'onViewClicked'");
    // The cast requires rcl_users to be a RoundConstraintLayout in the layout; any other type
    // throws here.
    target.rcl_users = Utils.castView(view, R.id.rcl_users, "field 'rcl_users'", RoundConstraintLayout.class);
    rclUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_activity_record_tags = Utils.findRequiredViewAsType(source, R.id.rv_activity_record_tags, "field 'rv_activity_record_tags'", RecyclerView.class);
    target.satelliteMenu = Utils.findRequiredViewAsType(source, R.id.satelliteMenu, "field 'satelliteMenu'", SatelliteMenu.class);
    target.rl_activity_detail = Utils.findRequiredViewAsType(source, R.id.rl_activity_detail, "field 'rl_activity_detail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onViewClicked'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vote, "field 'rl_vote' and method 'onViewClicked'");
    target.rl_vote = Utils.castView(view, R.id.rl_vote, "field 'rl_vote'", RelativeLayout.class);
    rlVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_num, "field 'tvChatNum'", TextView.class);
    // rl_chat is stored as a plain View with no cast, so any view type is accepted under this id.
    view = Utils.findRequiredView(source, R.id.rl_chat, "field 'chatView' and method 'onViewClicked'");
    target.chatView = view;
    rlChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_vote_notice = Utils.findRequiredViewAsType(source, R.id.tv_vote_notice, "field 'tv_vote_notice'", TextView.class);
    // From here on the views get only a listener. The private fields below are this binder's only
    // references to them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file_in, "method 'onViewClicked'");
    ivFileInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // et_comment is treated as a click target and goes to onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.et_comment, "method 'onViewClicked'");
    etCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon_support, "method 'onViewClicked'");
    rlIconSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon_collect, "method 'onViewClicked'");
    rlIconCollectView = view;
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
    NewActivityDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target's fields are cleared first, so the screen no longer refers to its views after unbind.
    target.imgBarRight = null;
    target.tvTags = null;
    target.ivHead = null;
    target.tvUnitName = null;
    target.tvTime = null;
    target.tvSite = null;
    target.ivFile = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.rlFiles = null;
    target.tvActivityContent = null;
    target.rvActivityRecord = null;
    target.llActivityRecord = null;
    target.iconThumbUp = null;
    target.iconCollect = null;
    target.tv_all_file = null;
    target.tv_compile = null;
    target.rcl_users = null;
    target.refreshLayout = null;
    target.rv_activity_record_tags = null;
    target.satelliteMenu = null;
    target.rl_activity_detail = null;
    target.tv_sign = null;
    target.rl_vote = null;
    target.tvChatNum = null;
    target.chatView = null;
    target.tv_vote_notice = null;

    // Each listener is removed before its view is dropped, because a view that outlives this
    // binder would otherwise still call into target.
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    ivFileView.setOnClickListener(null);
    ivFileView = null;
    tvFileNameView.setOnClickListener(null);
    tvFileNameView = null;
    tvAllFileView.setOnClickListener(null);
    tvAllFileView = null;
    tvCompileView.setOnClickListener(null);
    tvCompileView = null;
    rclUsersView.setOnClickListener(null);
    rclUsersView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    rlVoteView.setOnClickListener(null);
    rlVoteView = null;
    rlChatView.setOnClickListener(null);
    rlChatView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ivFileInView.setOnClickListener(null);
    ivFileInView = null;
    etCommentView.setOnClickListener(null);
    etCommentView = null;
    rlIconSupportView.setOnClickListener(null);
    rlIconSupportView = null;
    rlIconCollectView.setOnClickListener(null);
    rlIconCollectView = null;
  }
}
