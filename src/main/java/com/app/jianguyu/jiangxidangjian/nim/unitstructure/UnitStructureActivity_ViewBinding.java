/*
 * Butter Knife binding for UnitStructureActivity: it looks up the five @BindView views by id under
 * a root view and assigns them to the activity's fields. The one-argument constructor uses the
 * window's decor view as that root. unbind nulls the fields, and a second unbind throws
 * IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class UnitStructureActivity_ViewBinding implements Unbinder {
  private UnitStructureActivity target;

  @UiThread
  public UnitStructureActivity_ViewBinding(UnitStructureActivity target) {
    // The decor view is the window's root, so any id in the activity's layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitStructureActivity_ViewBinding(UnitStructureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.icon_light = Utils.findRequiredViewAsType(source, R.id.icon_light, "field 'icon_light'", RelativeLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_no_lowerLevel = Utils.findRequiredViewAsType(source, R.id.ll_no_lowerLevel, "field 'll_no_lowerLevel'", LinearLayout.class);
    target.recyclerView_unit_Names = Utils.findRequiredViewAsType(source, R.id.recyclerView_unit_Names, "field 'recyclerView_unit_Names'", RecyclerView.class);
    target.tv_unit_title = Utils.findRequiredViewAsType(source, R.id.tv_unit_title, "field 'tv_unit_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitStructureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.icon_light = null;
    target.ll_search = null;
    target.ll_no_lowerLevel = null;
    target.recyclerView_unit_Names = null;
    target.tv_unit_title = null;
  }
}
