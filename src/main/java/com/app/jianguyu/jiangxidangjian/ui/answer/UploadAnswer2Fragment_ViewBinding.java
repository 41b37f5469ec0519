/*
 * Connects the views of the UploadAnswer2Fragment layout to that fragment's fields and sends their
 * events to its handlers. Clicks on img_bar_right, ll_anonymity and img_back go to onViewClicked,
 * and each text change in et_upload_content calls onEtUploadContentChange. The constructor finds
 * each view in source and keeps every view that has a listener, so unbind can detach it later.
 * unbind clears the fragment's fields and listeners and may be called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class UploadAnswer2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private UploadAnswer2Fragment target;

  /**
   * Listener-carrying views are kept here as well as in the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners.
   */
  private View viewImgBarRight;

  private View viewEtUploadContent;

  private TextWatcher etUploadContentTextWatcher;

  private View viewLlAnonymity;

  /**
   * img_back has no field in the fragment, so this reference is the only way to reach it and clear
   * its listener.
   */
  private View viewImgBack;

  @UiThread
  public UploadAnswer2Fragment_ViewBinding(final UploadAnswer2Fragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a TextView; the quoted text names
    // the field in that error.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    viewImgBarRight = view;
    // The debouncing listener drops a click that comes before the previous debounced click has
    // finished, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etUploadTitle = Utils.findRequiredViewAsType(source, R.id.et_upload_title, "field 'etUploadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_upload_content, "field 'etUploadContent' and method 'onEtUploadContentChange'");
    target.etUploadContent = Utils.castView(view, R.id.et_upload_content, "field 'etUploadContent'", EditText.class);
    viewEtUploadContent = view;
    // The watcher is kept in a field so unbind can remove this exact instance. Only onTextChanged
    // forwards, so the handler runs once per edit, including edits made in code.
    etUploadContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEtUploadContentChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUploadContentTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_anonymity = Utils.findRequiredViewAsType(source, R.id.iv_anonymity, "field 'iv_anonymity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_anonymity, "field 'll_anonymity' and method 'onViewClicked'");
    target.ll_anonymity = Utils.castView(view, R.id.ll_anonymity, "field 'll_anonymity'", LinearLayout.class);
    viewLlAnonymity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click, through the same onViewClicked as the other two clickable views;
    // the handler must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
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
    UploadAnswer2Fragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.etUploadTitle = null;
    target.etUploadContent = null;
    target.recyclerView = null;
    target.iv_anonymity = null;
    target.ll_anonymity = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewImgBarRight.setOnClickListener(null);
    viewImgBarRight = null;
    ((TextView) viewEtUploadContent).removeTextChangedListener(etUploadContentTextWatcher);
    etUploadContentTextWatcher = null;
    viewEtUploadContent = null;
    viewLlAnonymity.setOnClickListener(null);
    viewLlAnonymity = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
