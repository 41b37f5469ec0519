/*
 * Binds SuggestReplyActivity's views by id and wires their clicks: the publish button to
 * onUploadReply, the tip and voice icons to onViewClicked, and the back view to back. The
 * constructor fills the activity's fields on the UI thread. unbind clears them once and detaches
 * all four listeners through the view references kept here.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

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

public class SuggestReplyActivity_ViewBinding implements Unbinder {
    private SuggestReplyActivity target;

    private View viewImgBarRight;

    private View viewImgTip;

    private View viewImgVoice;

    /**
     * The back view has no activity field, so this is the only reference unbind can use to detach
     * its listener.
     */
    private View viewTvBack;

    @UiThread
    public SuggestReplyActivity_ViewBinding(final SuggestReplyActivity target, View source) {
        this.target = target;

        View view;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        // A missing id makes findRequiredView throw with the given description, naming both the
        // field and the method that depend on the view.
        view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onUploadReply'");
        target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
        viewImgBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadReply();
            }
        });
        target.tvUploadTitle = Utils.findRequiredViewAsType(source, R.id.tv_upload_title, "field 'tvUploadTitle'", TextView.class);
        target.etUploadContent = Utils.findRequiredViewAsType(source, R.id.et_upload_content, "field 'etUploadContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_tip, "field 'imgTip' and method 'onViewClicked'");
        target.imgTip = Utils.castView(view, R.id.img_tip, "field 'imgTip'", ImageView.class);
        viewImgTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
        target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
        viewImgVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // Only the click is bound here; this view is not assigned to any activity field.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestReplyActivity target = this.target;
        // A second unbind throws, because a null target marks the bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.imgBarRight = null;
        target.tvUploadTitle = null;
        target.etUploadContent = null;
        target.imgTip = null;
        target.imgVoice = null;
        target.tvTip = null;

        // Detaching the listeners drops the references the anonymous listeners hold to the
        // activity.
        viewImgBarRight.setOnClickListener(null);
        viewImgBarRight = null;
        viewImgTip.setOnClickListener(null);
        viewImgTip = null;
        viewImgVoice.setOnClickListener(null);
        viewImgVoice = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
    }
}
