/*
 * Binds the views of LibraryWebActivity's layout to its fields with ButterKnife and routes clicks
 * on ten of them to the activity's onViewClicked(View). The constructor finds each view under the
 * source view and assigns it to the matching field on the target. For each clickable view it also
 * keeps a second reference here, so unbind can later detach the listener. unbind reverses the
 * work: it drops the target, nulls every bound field and removes each listener, and it may be
 * called only once.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;
import com.evverio.component.view.round.RoundLinearLayout;

public class LibraryWebActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, which is how a second
     * unbind call is detected.
     */
    private LibraryWebActivity target;

    /**
     * Views that carry a click listener, held apart from the target's fields so unbind can still
     * remove the listeners after those fields are cleared.
     */
    private View tvBarTitleView;
    private View imgBarRightView;
    private View imgBackView;
    private View ivBackView;
    private View ivSearchView;
    private View searchView;
    private View ivVoiceView;
    private View ivChoiceView;
    private View tvChoiceView;
    private View ivArrowView;

    @UiThread
    public LibraryWebActivity_ViewBinding(LibraryWebActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the inline assignment inside castView captures the found
        // view, so its listener can be attached and the reference stored.
        View view;
        // findRequiredView fails with an error naming this field and method if the id is absent
        // under source. castView then checks the view against the declared type, so a layout
        // change to another widget type fails here rather than at first use.
        target.tvBarTitle = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle' and method 'onViewClicked'"), R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        tvBarTitleView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after a previous one.
        // Every clickable view shares the one onViewClicked, which must tell them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgBarRight = Utils.castView(view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'"), R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
        imgBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step and keeps no extra reference here.
        target.rsWebView = Utils.findRequiredViewAsType(source, R.id.rsWebView, "field 'rsWebView'", RSWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'progressBar'", ProgressBar.class);
        target.imgBack = Utils.castView(view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'"), R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);

        target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ivSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'"), R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.search = Utils.castView(view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'"), R.id.search, "field 'search'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVoice = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'"), R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RoundLinearLayout.class);
        target.ivChoice = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_choice, "field 'ivChoice' and method 'onViewClicked'"), R.id.iv_choice, "field 'ivChoice'", ImageView.class);
        ivChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChoice = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_choice, "field 'tvChoice' and method 'onViewClicked'"), R.id.tv_choice, "field 'tvChoice'", TextView.class);
        tvChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The string arguments only feed error messages; the binding itself rests on the id and
        // the field assignment, so both must match the activity's declarations.
        target.iv_arrow = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'onViewClicked'"), R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        ivArrowView = view;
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
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still reach the activity.
        LibraryWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else makes any later unbind call hit the exception
        // above.
        this.target = null;

        // Nulling the fields stops the activity from keeping views of a torn-down layout alive.
        target.tvBarTitle = null;
        target.imgBarRight = null;
        target.rsWebView = null;
        target.progressBar = null;
        target.imgBack = null;
        target.clTitle = null;
        target.ivBack = null;
        target.ivSearch = null;
        target.search = null;
        target.ivVoice = null;
        target.llSearch = null;
        target.ivChoice = null;
        target.tvChoice = null;
        target.iv_arrow = null;

        // The listeners capture the activity, so detaching them removes the views' path back to
        // it; the stored views are then dropped as well.
        tvBarTitleView.setOnClickListener(null);
        tvBarTitleView = null;
        imgBarRightView.setOnClickListener(null);
        imgBarRightView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivChoiceView.setOnClickListener(null);
        ivChoiceView = null;
        tvChoiceView.setOnClickListener(null);
        tvChoiceView = null;
        ivArrowView.setOnClickListener(null);
        ivArrowView = null;
    }
}
