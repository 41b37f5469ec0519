/*
 * Connects SelectExecutorActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view id in the source view and stores it in the matching activity
 * field. Four of the views (back, confirm, organization row, member row) also get a debouncing
 * click listener that forwards to onViewClicked. Those four views are kept here so that unbind can
 * detach their listeners after clearing every field. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class SelectExecutorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private SelectExecutorActivity target;

  /**
   * Kept only so unbind can remove the click listener; the three fields below serve the same
   * purpose.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  private View viewRlSelectOrg;

  private View viewRlSelectMember;

  @UiThread
  public SelectExecutorActivity_ViewBinding(final SelectExecutorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are only looked up and cast to their field type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelectOrg = Utils.findRequiredViewAsType(source, R.id.iv_select_org, "field 'ivSelectOrg'", ImageView.class);
    target.tvSelectOrgPlease = Utils.findRequiredViewAsType(source, R.id.tv_select_org_please, "field 'tvSelectOrgPlease'", TextView.class);
    target.tvSelectOrgNum = Utils.findRequiredViewAsType(source, R.id.tv_select_org_num, "field 'tvSelectOrgNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_org, "field 'rlSelectOrg' and method 'onViewClicked'");
    target.rlSelectOrg = Utils.castView(view, R.id.rl_select_org, "field 'rlSelectOrg'", RelativeLayout.class);
    viewRlSelectOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectedOrgShow = Utils.findRequiredViewAsType(source, R.id.tv_selected_org_show, "field 'tvSelectedOrgShow'", TextView.class);
    target.llSelectOrg = Utils.findRequiredViewAsType(source, R.id.ll_select_org, "field 'llSelectOrg'", LinearLayout.class);
    target.tvSelectOrgTips = Utils.findRequiredViewAsType(source, R.id.tv_select_org_tips, "field 'tvSelectOrgTips'", TextView.class);
    target.ivSelectMember = Utils.findRequiredViewAsType(source, R.id.iv_select_member, "field 'ivSelectMember'", ImageView.class);
    target.tvSelectMemberPlease = Utils.findRequiredViewAsType(source, R.id.tv_select_member_please, "field 'tvSelectMemberPlease'", TextView.class);
    target.tvSelectMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_select_member_num, "field 'tvSelectMemberNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_member, "field 'rlSelectMember' and method 'onViewClicked'");
    target.rlSelectMember = Utils.castView(view, R.id.rl_select_member, "field 'rlSelectMember'", RelativeLayout.class);
    viewRlSelectMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectedMemberShow = Utils.findRequiredViewAsType(source, R.id.tv_selected_member_show, "field 'tvSelectedMemberShow'", TextView.class);
    target.llSelectMember = Utils.findRequiredViewAsType(source, R.id.ll_select_member, "field 'llSelectMember'", LinearLayout.class);
    target.tvMoreTips = Utils.findRequiredViewAsType(source, R.id.tv_more_tips, "field 'tvMoreTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads into a local before clearing the field, so the null check and the field clearing use
    // the same reference.
    SelectExecutorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.ivSelectOrg = null;
    target.tvSelectOrgPlease = null;
    target.tvSelectOrgNum = null;
    target.rlSelectOrg = null;
    target.tvSelectedOrgShow = null;
    target.llSelectOrg = null;
    target.tvSelectOrgTips = null;
    target.ivSelectMember = null;
    target.tvSelectMemberPlease = null;
    target.tvSelectMemberNum = null;
    target.rlSelectMember = null;
    target.tvSelectedMemberShow = null;
    target.llSelectMember = null;
    target.tvMoreTips = null;

    // Removing the listeners drops their references back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlSelectOrg.setOnClickListener(null);
    viewRlSelectOrg = null;
    viewRlSelectMember.setOnClickListener(null);
    viewRlSelectMember = null;
  }
}
