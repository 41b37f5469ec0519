/*
 * Looks up the voice import screen's views inside a source view, stores them in the activity's
 * fields, and sends their events back to the activity. Text changes in et_voice call
 * OnTvSaveChanged. Clicks on tv_save, tv_close and iv_voice all call the single onClick handler,
 * which must tell them apart by the clicked view. The constructor keeps each view it gave a
 * listener to, so unbind can detach exactly those listeners and clear the activity's fields.
 * Unbind may run only once per binding; a second call throws.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class VoiceImportActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks this binding as cleared.
     */
    private VoiceImportActivity target;
    private View      etVoice;
    /**
     * Kept so that unbind removes the same watcher instance that was added.
     */
    private TextWatcher etVoiceTextWatcher;
    private View      tvSave;
    private View      tvClose;
    private View      ivVoice;

    @UiThread
    public VoiceImportActivity_ViewBinding(final VoiceImportActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null when the id is missing from the
        // layout, so the casts and listener calls after it can assume a view.
        etVoice = Utils.findRequiredView(source, R.id.et_voice, "field 'et_voice' and method 'OnTvSaveChanged'");
        target.et_voice = Utils.castView(etVoice, R.id.et_voice, "field 'et_voice'", EditText.class );
        // Only onTextChanged is forwarded, so OnTvSaveChanged runs on every edit, including text
        // set from code.
        etVoiceTextWatcher = new TextWatcher() { @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) { target.OnTvSaveChanged();  } @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}  @Override public void afterTextChanged(Editable p0) {} };  ((TextView) etVoice).addTextChangedListener(etVoiceTextWatcher);;
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSave = view;
        // DebouncingOnClickListener ignores clicks that come right after one it has just handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) {  target.onClick(p0);  } });;
        // tv_close and iv_voice are bound for clicks only and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        tvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) {  target.onClick(p0);  } });;
        view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onClick'");
        ivVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) {  target.onClick(p0);  } });;
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceImportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_voice = null;
        target.tv_tip = null;
        target.tv_save = null;

        ((TextView) this.etVoice).removeTextChangedListener(this.etVoiceTextWatcher);
        this.etVoiceTextWatcher = null;
        this.etVoice = null;
        // Clearing the click listeners drops the anonymous listeners, which each hold a reference
        // to the activity.
        this.tvSave.setOnClickListener(null);
        this.tvSave = null;
        this.tvClose.setOnClickListener(null);
        this.tvClose = null;
        this.ivVoice.setOnClickListener(null);
        this.ivVoice = null;
    }
}
