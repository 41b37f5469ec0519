/*
 * The constructor finds every required view in source and assigns it to the matching field of
 * target, casting it to the field's type. A missing id or a wrong type fails at once with a
 * message naming the field. It then sends nine clickable ids to one debounced listener that calls
 * target.onClick, and sends each text change in the phone field to onTextChange. unbind nulls
 * every field and forgets the target, so a second unbind throws. The click and text listeners stay
 * attached to the views.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.jianguyu.jiangxidangjian.R;

/**
 * Binds BasicUserInfoActivity's views and routes its clicks and text changes, as ButterKnife's generated binding does.
 */
public class BasicUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private BasicUserInfoActivity target;

  @UiThread
  public BasicUserInfoActivity_ViewBinding(final BasicUserInfoActivity target, View source) {
    this.target = target;
    // The Class argument performs the cast, so the layout must hold an EditText here even though
    // the field is named tv_; the phone, id, signature and code fields are EditText too.
    target.tv_m_name = Utils.findRequiredViewAsType(source, R.id.tv_m_name, "field 'tv_m_name'", EditText.class);
    target.tv_m_sex = Utils.findRequiredViewAsType(source, R.id.tv_m_sex, "field 'tv_m_sex'", TextView.class);
    target.tv_m_phone = Utils.findRequiredViewAsType(source, R.id.tv_m_phone, "field 'tv_m_phone'", EditText.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_m_id = Utils.findRequiredViewAsType(source, R.id.tv_m_id, "field 'tv_m_id'", EditText.class);
    target.tv_m_party_name = Utils.findRequiredViewAsType(source, R.id.tv_m_party_name, "field 'tv_m_party_name'", TextView.class);
    target.tv_m_party_site = Utils.findRequiredViewAsType(source, R.id.tv_m_party_site, "field 'tv_m_party_site'", TextView.class);
    target.tv_join_time = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tv_join_time'", TextView.class);
    target.tv_positive_time = Utils.findRequiredViewAsType(source, R.id.tv_positive_time, "field 'tv_positive_time'", TextView.class);
    target.ll_join_time = Utils.findRequiredViewAsType(source, R.id.ll_join_time, "field 'll_join_time'", LinearLayout.class);
    target.ll_positive_time = Utils.findRequiredViewAsType(source, R.id.ll_positive_time, "field 'll_positive_time'", LinearLayout.class);
    target.ll_birth_time = Utils.findRequiredViewAsType(source, R.id.ll_birth_time, "field 'll_birth_time'", LinearLayout.class);
    target.ll_education = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'll_education'", LinearLayout.class);
    target.tv_birth_time = Utils.findRequiredViewAsType(source, R.id.tv_birth_time, "field 'tv_birth_time'", TextView.class);
    target.et_signature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'et_signature'", EditText.class);
    target.ll_verificaion_code = Utils.findRequiredViewAsType(source, R.id.ll_verificaion_code, "field 'll_verificaion_code'", LinearLayout.class);
    target.et_verificaion_code = Utils.findRequiredViewAsType(source, R.id.et_verificaion_code, "field 'et_verificaion_code'", EditText.class);
    target.tv_get_verificaion_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verificaion_code, "field 'tv_get_verificaion_code'", TextView.class);
    // iv_head is both stored as a field and included in the click list below.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // ButterKnife's debouncing listener drops a click arriving before the main thread has
    // re-enabled clicks, so a quick double tap calls onClick once.
    DebouncingOnClickListener onClickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // All nine ids share one method, so target.onClick must switch on v.getId(); the back arrow is
    // among them.
    for (int id : new int[]{R.id.img_back, R.id.iv_head, R.id.tv_join_time, R.id.tv_m_sex, R.id.tv_positive_time, R.id.tv_birth_time, R.id.tv_education, R.id.tv_bar_right, R.id.tv_get_verificaion_code}) {
      // The description names the method, so a missing view reports which binding failed.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(onClickListener);
    }
    ((TextView) Utils.findRequiredView(source, R.id.tv_m_phone, "method 'onTextChange'")).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on each change to the phone text, including changes made by setText, and passes on
        // no text or positions.
        target.onTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the activity drop its view references; the listeners set above are
    // not removed.
    target.tv_m_name = null;
    target.tv_m_sex = null;
    target.tv_m_phone = null;
    target.tv_education = null;
    target.tv_m_id = null;
    target.tv_m_party_name = null;
    target.tv_m_party_site = null;
    target.tv_join_time = null;
    target.tv_positive_time = null;
    target.ll_join_time = null;
    target.ll_positive_time = null;
    target.ll_birth_time = null;
    target.ll_education = null;
    target.tv_birth_time = null;
    target.et_signature = null;
    target.ll_verificaion_code = null;
    target.et_verificaion_code = null;
    target.tv_get_verificaion_code = null;
    target.iv_head = null;
    target.tvBarRight = null;
    target.tvBarTitle = null;
    target = null;
  }
}
