/*
 * Wires the activity's fields to views in the inflated layout. Clicks on the back, change-unit and
 * search views are routed to onViewClicked. Every id is looked up with a required-view call, so a
 * layout missing any one of them fails at bind time instead of leaving a null field. unbind
 * reverses all of this: it clears the fields and detaches the listeners, and calling it a second
 * time throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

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

public class MemberManageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. After that it is null, which is how a repeated unbind
   * is detected.
   */
  private MemberManageActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewImgBack;

  private View viewSearch;

  private View viewChangeUnit;

  @UiThread
  public MemberManageActivity_ViewBinding(final MemberManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent. The description string names the field and the method so the
    // error says what needed the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before assigning it.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    target.ivSite = Utils.findRequiredViewAsType(source, R.id.iv_site, "field 'ivSite'", ImageView.class);
    target.tvUnitName = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tvUnitName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_unit, "field 'tvChangeUnit' and method 'onViewClicked'");
    target.tvChangeUnit = Utils.castView(view, R.id.tv_change_unit, "field 'tvChangeUnit'", TextView.class);
    viewChangeUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAllMenber = Utils.findRequiredViewAsType(source, R.id.iv_all_menber, "field 'ivAllMenber'", ImageView.class);
    target.tvAllMenber = Utils.findRequiredViewAsType(source, R.id.tv_all_menber, "field 'tvAllMenber'", TextView.class);
    target.ivActivistsMember = Utils.findRequiredViewAsType(source, R.id.iv_activists_member, "field 'ivActivistsMember'", ImageView.class);
    target.tvActivistsMember = Utils.findRequiredViewAsType(source, R.id.tv_activists_member, "field 'tvActivistsMember'", TextView.class);
    target.ivDevelopMember = Utils.findRequiredViewAsType(source, R.id.iv_develop_member, "field 'ivDevelopMember'", ImageView.class);
    target.tvDevelopMember = Utils.findRequiredViewAsType(source, R.id.tv_develop_member, "field 'tvDevelopMember'", TextView.class);
    target.ivProbationaryMenber = Utils.findRequiredViewAsType(source, R.id.iv_probationary_menber, "field 'ivProbationaryMenber'", ImageView.class);
    target.tvProbationaryMenber = Utils.findRequiredViewAsType(source, R.id.tv_probationary_menber, "field 'tvProbationaryMenber'", TextView.class);
    target.ivOfficialMenber = Utils.findRequiredViewAsType(source, R.id.iv_official_menber, "field 'ivOfficialMenber'", ImageView.class);
    target.tvOfficialMenber = Utils.findRequiredViewAsType(source, R.id.tv_official_menber, "field 'tvOfficialMenber'", TextView.class);
    target.pagerTabstrip = Utils.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pagerTabstrip'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_apply_member = Utils.findRequiredViewAsType(source, R.id.tv_apply_member, "field 'tv_apply_member'", TextView.class);
    // The search container has a click handler but no field, so only its listener view is stored.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    viewSearch = view;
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
    MemberManageActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the layout's views.
    target.imgBack = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.ivSite = null;
    target.tvUnitName = null;
    target.tvChangeUnit = null;
    target.ivAllMenber = null;
    target.tvAllMenber = null;
    target.ivActivistsMember = null;
    target.tvActivistsMember = null;
    target.ivDevelopMember = null;
    target.tvDevelopMember = null;
    target.ivProbationaryMenber = null;
    target.tvProbationaryMenber = null;
    target.ivOfficialMenber = null;
    target.tvOfficialMenber = null;
    target.pagerTabstrip = null;
    target.pager = null;
    target.tv_search = null;
    target.tv_apply_member = null;

    // The listeners capture target, so they are cleared as well as the view references.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewChangeUnit.setOnClickListener(null);
    viewChangeUnit = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
