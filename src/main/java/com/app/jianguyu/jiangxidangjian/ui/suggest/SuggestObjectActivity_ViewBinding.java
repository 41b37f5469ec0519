/*
 * Looks up the views of a SuggestObjectActivity layout by id, stores them in the activity's
 * fields, and wires four of them to the activity's single onViewClicked handler: back, confirm,
 * the organisation row and the member row. The constructor does all the binding at once on the UI
 * thread. unbind reverses it exactly once, nulling the activity fields and then detaching the
 * click listeners through the view references kept in this class.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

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

public class SuggestObjectActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SuggestObjectActivity target;

  /**
   * Kept apart from target.ivBack so its listener can still be detached after unbind has nulled
   * the activity's fields; the three fields below serve the same purpose.
   */
  private View viewIvBack;

  private View viewTvConfirm;

  private View viewRlSelectMember;

  private View viewRlSelectOrg;

  @UiThread
  public SuggestObjectActivity_ViewBinding(final SuggestObjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout. A
    // layout missing any of these views therefore fails here, not later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeat taps into one call. All four clickable views
    // forward to the same onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step. A view of the wrong type fails
    // the cast with an exception naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectedMemberShow = Utils.findRequiredViewAsType(source, R.id.tv_selected_member_show, "field 'tvSelectedMemberShow'", TextView.class);
    target.llSelectMember = Utils.findRequiredViewAsType(source, R.id.ll_select_member, "field 'llSelectMember'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestObjectActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets the check above catch a repeated call.
    this.target = null;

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

    // Removing the listeners drops the references the anonymous listeners hold to the activity, so
    // the views no longer keep it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlSelectMember.setOnClickListener(null);
    viewRlSelectMember = null;
    viewRlSelectOrg.setOnClickListener(null);
    viewRlSelectOrg = null;
  }
}
