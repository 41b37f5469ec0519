/*
 * Looks up fourteen views in the inflated layout and stores them in SendMailActivity's fields.
 * Clicks on eleven views go to its onClick, and each change to the title or content text calls
 * EditTitleChanged or EditContentChanged. The constructor needs the layout already in place.
 * unbind clears the fields and can be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.custom.MyGridView;

/**
 * Binds SendMailActivity's views and routes its clicks and text changes, as ButterKnife's generated binding does.
 */
public class SendMailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is null after unbind.
   */
  private SendMailActivity target;

  @UiThread
  public SendMailActivity_ViewBinding(final SendMailActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change that drops one of these ids therefore fails here, at bind time.
    target.ll_zuzhi = Utils.findRequiredViewAsType(source, R.id.ll_zuzhi, "field 'll_zuzhi'", LinearLayout.class);
    target.tv_zuzhi_suc = Utils.findRequiredViewAsType(source, R.id.tv_zuzhi_suc, "field 'tv_zuzhi_suc'", TextView.class);
    target.mails_gridView = Utils.findRequiredViewAsType(source, R.id.receive_mail_gridView, "field 'mails_gridView'", MyGridView.class);
    target.et_task_name = Utils.findRequiredViewAsType(source, R.id.et_task_name, "field 'et_task_name'", EditText.class);
    target.et_task_content = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'et_task_content'", EditText.class);
    target.ll_select_people = Utils.findRequiredViewAsType(source, R.id.ll_select_people, "field 'll_select_people'", LinearLayout.class);
    target.send_mail = Utils.findRequiredViewAsType(source, R.id.send_mail, "field 'send_mail'", RelativeLayout.class);
    target.ll_clear_task_title = Utils.findRequiredViewAsType(source, R.id.ll_clear_task_title, "field 'll_clear_task_title'", LinearLayout.class);
    target.ll_clear_task_content = Utils.findRequiredViewAsType(source, R.id.ll_clear_task_content, "field 'll_clear_task_content'", LinearLayout.class);
    target.rc_file = Utils.findRequiredViewAsType(source, R.id.rc_file, "field 'rc_file'", RecyclerView.class);
    target.ll_select_copy_people = Utils.findRequiredViewAsType(source, R.id.ll_select_copy_people, "field 'll_select_copy_people'", LinearLayout.class);
    target.tv_copy_zuzhi_suc = Utils.findRequiredViewAsType(source, R.id.tv_copy_zuzhi_suc, "field 'tv_copy_zuzhi_suc'", TextView.class);
    target.copy_gridView = Utils.findRequiredViewAsType(source, R.id.receive_copy_mail_gridView, "field 'copy_gridView'", MyGridView.class);
    target.ll_copy_zuzhi = Utils.findRequiredViewAsType(source, R.id.ll_copy_zuzhi, "field 'll_copy_zuzhi'", LinearLayout.class);
    // One listener object serves all eleven click views. ButterKnife's debounce state is shared,
    // so after any of these clicks a further click on any of them is ignored until ButterKnife
    // re-enables clicks on a later main-thread pass.
    DebouncingOnClickListener onClickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Some of these ids (send_mail, ll_zuzhi, ll_clear_task_title, ll_clear_task_content,
    // ll_copy_zuzhi) are also bound fields above. The same view is both stored and given the
    // listener.
    for (int id : new int[]{R.id.icon_back, R.id.ll_zuzhi, R.id.rl_select_people, R.id.send_mail, R.id.ll_clear_task_title, R.id.ll_clear_task_content, R.id.rl_upload, R.id.ll_copy_zuzhi, R.id.rl_select_copy_people, R.id.ll_receive_people, R.id.ll_copy_people}) {
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(onClickListener);
    }
    ((TextView) Utils.findRequiredView(source, R.id.et_task_name, "method 'EditTitleChanged'")).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit of the title field, including text set from code, and passes no
        // text. EditTitleChanged has to read et_task_name itself.
        target.EditTitleChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    ((TextView) Utils.findRequiredView(source, R.id.et_task_content, "method 'EditContentChanged'")).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Works like the title watcher, for et_task_content and EditContentChanged.
        target.EditContentChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field stops the activity from holding the views after unbind.
    target.ll_zuzhi = null;
    target.tv_zuzhi_suc = null;
    target.mails_gridView = null;
    target.et_task_name = null;
    target.et_task_content = null;
    target.ll_select_people = null;
    target.send_mail = null;
    target.ll_clear_task_title = null;
    target.ll_clear_task_content = null;
    target.rc_file = null;
    target.ll_select_copy_people = null;
    target.tv_copy_zuzhi_suc = null;
    target.copy_gridView = null;
    target.ll_copy_zuzhi = null;
    target = null;
  }
}
