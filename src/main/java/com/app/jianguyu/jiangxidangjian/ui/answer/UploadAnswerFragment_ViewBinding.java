/*
 * Connects the views of the UploadAnswerFragment layout to that fragment's fields and sends their
 * events to its handlers. Clicks on img_bar_right, tv_back and iv_clear go to onViewClicked, and
 * each text change in et_upload_content calls setEtUploadContent. img_back, tv_bar_title,
 * recyclerView and refreshLayout are bound as fields only, with no listeners. The constructor
 * keeps each view that has a listener, so unbind can detach it. unbind clears the fragment's
 * fields and listeners and may be called only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UploadAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private UploadAnswerFragment target;

  /**
   * Kept apart from the fragment's fields, which unbind nulls before it removes the listeners from
   * these views.
   */
  private View viewTvBack;

  private View viewImgBarRight;

  private View viewEtUploadContent;

  private TextWatcher etUploadContentTextWatcher;

  private View viewIvClear;

  @UiThread
  public UploadAnswerFragment_ViewBinding(final UploadAnswerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.et_upload_content, "field 'etUploadContent' and method 'setEtUploadContent'");
    target.etUploadContent = Utils.castView(view, R.id.et_upload_content, "field 'etUploadContent'", EditText.class);
    viewEtUploadContent = view;
    // The watcher is kept in a field so unbind can remove this exact instance.
    etUploadContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also fires for text set in code, such as the empty text set by the iv_clear click,
        // which starts a new search.
        target.setEtUploadContent();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etUploadContentTextWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; the fragment adds its refresh and load-more listeners itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClicked'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    viewIvClear = view;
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
    UploadAnswerFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.etUploadContent = null;
    target.recyclerView = null;
    target.tvBack = null;
    target.refreshLayout = null;
    target.iv_clear = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewImgBarRight.setOnClickListener(null);
    viewImgBarRight = null;
    ((TextView) viewEtUploadContent).removeTextChangedListener(etUploadContentTextWatcher);
    etUploadContentTextWatcher = null;
    viewEtUploadContent = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
