/*
 * Connects LoginActivity's fields to views found in source by id and routes their events to its
 * methods. These events are clicks on the login button, both clear icons and the forgot-password
 * text, and every text change in the user name and password boxes. Each view that gets a listener
 * is also kept in a field of this binding, along with its TextWatcher, so unbind can detach
 * exactly those listeners. Binding and unbinding run on the UI thread, and unbind works only once;
 * a second call throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.FormattedEditText;
import com.evverio.component.view.round.RoundLinearLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginButton;

  private View viewUserName;
  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher viewUserNameTextWatcher;

  private View viewUserPassword;
  private TextWatcher viewUserPasswordTextWatcher;

  private View viewClearUserName;

  private View viewClearPassword;

  private View viewForgetPassword;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, since a missing btn_login would break
    // both.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'setLoginButton'");
    target.mLoginButton = Utils.castView(view, R.id.btn_login, "field 'mLoginButton'", TextView.class);
    viewLoginButton = view;
    // DebouncingOnClickListener drops taps that come too soon after an earlier one, so a double
    // tap on login calls setLoginButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLoginButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_userName, "field 'et_userName' and method 'ETUserNameChanged'");
    // The user name box is a FormattedEditText and the password box is a plain EditText; both are
    // cast back to TextView so the watchers can be attached.
    target.et_userName = Utils.castView(view, R.id.et_userName, "field 'et_userName'", FormattedEditText.class);
    viewUserName = view;
    // Only onTextChanged is forwarded, and the activity method is called with no arguments on each
    // edit, so the changed text is not passed along.
    viewUserNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.ETUserNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewUserNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_userPassword, "field 'et_userPassword' and method 'ETUserPasswordChanged'");
    target.et_userPassword = Utils.castView(view, R.id.et_userPassword, "field 'et_userPassword'", EditText.class);
    viewUserPassword = view;
    viewUserPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.ETUserPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewUserPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.clear_userName, "field 'clear_userName' and method 'clearUserName'");
    target.clear_userName = Utils.castView(view, R.id.clear_userName, "field 'clear_userName'", ImageView.class);
    viewClearUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clear_password' and method 'clearPassword'");
    target.clear_password = Utils.castView(view, R.id.clear_password, "field 'clear_password'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
    target.rllLoginName = Utils.findRequiredViewAsType(source, R.id.rll_login_name, "field 'rllLoginName'", RoundLinearLayout.class);
    target.rllLoginPassword = Utils.findRequiredViewAsType(source, R.id.rll_login_password, "field 'rllLoginPassword'", RoundLinearLayout.class);
    target.textureView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'textureView'", TextureView.class);
    // guideline is bound as a plain View, with no type check.
    target.guideline = Utils.findRequiredView(source, R.id.guideline, "field 'guideline'");
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'constraintLayout'", ConstraintLayout.class);
    // The forgot-password text has no field on the activity; only its click is bound, so this
    // binding's own reference is the only handle unbind can use.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'modifyPassword'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Setting this.target to null first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.et_userName = null;
    target.et_userPassword = null;
    target.clear_userName = null;
    target.clear_password = null;
    target.rllLoginName = null;
    target.rllLoginPassword = null;
    target.textureView = null;
    target.guideline = null;
    target.constraintLayout = null;

    // Each listener is removed from the view kept by this binding, not from the activity field
    // that was just set to null.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    ((TextView) viewUserName).removeTextChangedListener(viewUserNameTextWatcher);
    viewUserNameTextWatcher = null;
    viewUserName = null;
    ((TextView) viewUserPassword).removeTextChangedListener(viewUserPasswordTextWatcher);
    viewUserPasswordTextWatcher = null;
    viewUserPassword = null;
    viewClearUserName.setOnClickListener(null);
    viewClearUserName = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
