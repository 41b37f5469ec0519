/*
 * Connects MailActivity to its layout. The constructor finds five required views in the given
 * root, stores them in the activity's fields, and gives three views click listeners. All three
 * listeners call the activity's single onClick, which tells the views apart by id. unbind reverses
 * this once, nulling those fields and listeners; a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.CustomRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View viewIconBack;

  private View viewMailTitle;

  private View viewAddMail;

  @UiThread
  public MailActivity_ViewBinding(final MailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the layout, naming the field in the message, so these
    // fields are non-null after construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
    target.tv_mail_title = Utils.findRequiredViewAsType(source, R.id.tv_mail_title, "field 'tv_mail_title'", TextView.class);
    target.arrow_down_mail = Utils.findRequiredViewAsType(source, R.id.arrow_down_mail, "field 'arrow_down_mail'", ImageView.class);
    target.ll_no_mail = Utils.findRequiredViewAsType(source, R.id.ll_no_mail, "field 'll_no_mail'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mail_title, "method 'onClick'");
    viewMailTitle = view;
    // The debouncing listener ignores a click that follows another too closely and forwards the
    // rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    viewIconBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_mail, "method 'onClick'");
    viewAddMail = view;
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
    MailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields go back to null, which is why MailActivity's inbox callbacks check
    // refreshLayout before using it.
    target.recyclerView = null;
    target.tv_mail_title = null;
    target.arrow_down_mail = null;
    target.ll_no_mail = null;
    target.refreshLayout = null;

    viewMailTitle.setOnClickListener(null);
    viewMailTitle = null;
    viewIconBack.setOnClickListener(null);
    viewIconBack = null;
    viewAddMail.setOnClickListener(null);
    viewAddMail = null;
  }
}
