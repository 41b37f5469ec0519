/*
 * Wires `SuggestActivity`'s annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. The selection
 * row, the confirm button and the back button each get a debouncing listener that forwards to the
 * single `onClick` switch. `unbind` reverses all of this once.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  /**
   * Kept separately from the field so `unbind` can detach the listener after the field is nulled.
   */
  private View rlGotoSelectView;

  /**
   * The confirm and back buttons have no fields in the activity; these references exist only so
   * their listeners can be removed later.
   */
  private View confirmView;

  private View backView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target, View source) {
    this.target = target;

    View view;
    target.et_suggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'et_suggest'", EditText.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    // The selection row is both a bound field and a click target, so it is looked up once as a
    // plain view and then cast.
    view = Utils.findRequiredView(source, R.id.rl_goto_select, "field 'rlGotoSelect' and method 'onClick'");
    target.rlGotoSelect = Utils.castView(view, R.id.rl_goto_select, "field 'rlGotoSelect'", RelativeLayout.class);
    rlGotoSelectView = view;
    // `DebouncingOnClickListener` filters rapid repeat clicks before `doClick` forwards to the
    // activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSuggesterZone = Utils.findRequiredViewAsType(source, R.id.ll_suggester_zone, "field 'llSuggesterZone'", LinearLayout.class);
    target.tvSelectedOrgName = Utils.findRequiredViewAsType(source, R.id.tv_selected_org_name, "field 'tvSelectedOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // A second call throws because `target` was nulled on the first, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_suggest = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.ivArrowRight = null;
    target.tvSelectedNum = null;
    target.rlGotoSelect = null;
    target.llSuggesterZone = null;
    target.tvSelectedOrgName = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // activity through these callbacks.
    rlGotoSelectView.setOnClickListener(null);
    rlGotoSelectView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
