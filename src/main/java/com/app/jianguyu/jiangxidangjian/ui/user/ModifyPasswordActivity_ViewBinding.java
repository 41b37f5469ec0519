/*
 * Connects ModifyPasswordActivity to its layout. The constructor finds each required view by id,
 * stores nine view fields on the activity and attaches debouncing click listeners that call
 * getValiCode, onViewClicked or confirmChange. Five views get listeners; two of them, the back and
 * sign-up buttons, are held only for their clicks and have no activity field. unbind clears the
 * fields, detaches all five listeners and throws if called a second time.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private ModifyPasswordActivity target;

  /**
   * Each of these keeps a view that has a listener so unbind can remove it; the back and sign-up
   * views are held only here.
   */
  private View viewGetValiCode;

  private View viewVisiblePassword;

  private View viewBack;

  private View viewVisibleConfirmPassword;

  private View viewSignUp;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.register_phone_number, "field 'etPhoneNum'", EditText.class);
    // The description string appears in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.get_verificaion_code_button, "field 'tvGetValiCode' and method 'getValiCode'");
    target.tvGetValiCode = Utils.castView(view, R.id.get_verificaion_code_button, "field 'tvGetValiCode'", TextView.class);
    viewGetValiCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because getValiCode takes no argument.
        target.getValiCode();
      }
    });
    target.etValidateCode = Utils.findRequiredViewAsType(source, R.id.register_validate_code, "field 'etValidateCode'", EditText.class);
    target.etPasswd = Utils.findRequiredViewAsType(source, R.id.register_passwd_Et, "field 'etPasswd'", EditText.class);
    target.etPasswdConfirm = Utils.findRequiredViewAsType(source, R.id.register_passwd_confirm_Et, "field 'etPasswdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_visible_password, "field 'ivVisiblePassword' and method 'onViewClicked'");
    target.ivVisiblePassword = Utils.castView(view, R.id.iv_visible_password, "field 'ivVisiblePassword'", ImageView.class);
    viewVisiblePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both eye icons and the back button go to onViewClicked, which branches on the view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_visible_confirm_password, "field 'ivVisibleConfirmPassword' and method 'onViewClicked'");
    target.ivVisibleConfirmPassword = Utils.castView(view, R.id.iv_visible_confirm_password, "field 'ivVisibleConfirmPassword'", ImageView.class);
    viewVisibleConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvConfirm is bound even though the activity hides it in initView.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Bound by id only; the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sign-up button is the one that submits the form; its id differs from tvConfirm's.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'confirmChange'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNum = null;
    // After this, the activity's handler sees tvGetValiCode as null and skips countdown updates.
    target.tvGetValiCode = null;
    target.etValidateCode = null;
    target.etPasswd = null;
    target.etPasswdConfirm = null;
    target.ivVisiblePassword = null;
    target.ivVisibleConfirmPassword = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    // Listeners are removed through the held views, since the activity's fields were nulled above.
    viewGetValiCode.setOnClickListener(null);
    viewGetValiCode = null;
    viewVisiblePassword.setOnClickListener(null);
    viewVisiblePassword = null;
    viewVisibleConfirmPassword.setOnClickListener(null);
    viewVisibleConfirmPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
