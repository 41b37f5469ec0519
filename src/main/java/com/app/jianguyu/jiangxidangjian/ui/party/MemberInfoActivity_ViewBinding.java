/*
 * Binds MemberInfoActivity's title and ten detail text views from its layout and wires the back
 * button to onViewClicked. The constructor looks up every view by id and throws if one is missing
 * or is not a TextView. unbind nulls each field and detaches the click listener, after which the
 * activity's views can no longer be reached through this binding.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  private View imgBackView;

  @UiThread
  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout missing one of these ids throws here with the field name
    // in the message, so layout changes must keep all eleven text view ids.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvPartyBirth = Utils.findRequiredViewAsType(source, R.id.tv_party_birth, "field 'tvPartyBirth'", TextView.class);
    target.tvRegularTime = Utils.findRequiredViewAsType(source, R.id.tv_regular_time, "field 'tvRegularTime'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    // Only the listener needs img_back, so it is held in imgBackView for unbind rather than in a
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIdCard = null;
    target.tvSex = null;
    target.tvUnit = null;
    target.tvRole = null;
    target.tvBirth = null;
    target.tvPartyBirth = null;
    target.tvRegularTime = null;
    target.tvEducation = null;

    // Detaches the debounced listener, which captured the activity, before dropping the view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
