/*
 * Binds the views of the study-rank fragment's layout onto its fields and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id in the given
 * root view and casts it to the field's type. unbind must come after that, and only once, to null
 * the same ten fields so the fragment no longer holds its views.
 */
package com.app.jianguyu.jiangxidangjian.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class StudyRankFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private StudyRankFragment target;

  @UiThread
  public StudyRankFragment_ViewBinding(StudyRankFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the layout must contain all ten views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_user_portrait, "field 'imageView'", ImageView.class);
    target.spinner_rank = Utils.findRequiredViewAsType(source, R.id.spinner_rank, "field 'spinner_rank'", Spinner.class);
    target.spinner_units = Utils.findRequiredViewAsType(source, R.id.spinner_units, "field 'spinner_units'", Spinner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rv_discover = Utils.findRequiredViewAsType(source, R.id.rv_discover, "field 'rv_discover'", RecyclerView.class);
    target.ll_my_study = Utils.findRequiredViewAsType(source, R.id.ll_my_study, "field 'll_my_study'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_unit_name = Utils.findRequiredViewAsType(source, R.id.tv_unit_name, "field 'tv_unit_name'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_study_time = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tv_study_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyRankFragment target = this.target;
    // A second unbind call stops here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.spinner_rank = null;
    target.spinner_units = null;
    target.refreshLayout = null;
    target.rv_discover = null;
    target.ll_my_study = null;
    target.tv_user_name = null;
    target.tv_unit_name = null;
    target.tv_rank = null;
    target.tv_study_time = null;
  }
}
