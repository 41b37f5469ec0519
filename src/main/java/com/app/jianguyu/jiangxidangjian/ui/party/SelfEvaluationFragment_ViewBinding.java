/*
 * Connects SelfEvaluationFragment's bound fields and its click handler to views found by id in a
 * source view, following ButterKnife's Unbinder contract. The constructor fetches each required
 * view with its expected type. unbind reverses this: it nulls the fields and removes the listener,
 * and throws if called a second time.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class SelfEvaluationFragment_ViewBinding implements Unbinder {
	private com.app.jianguyu.jiangxidangjian.ui.party.SelfEvaluationFragment target;

	/**
	 * Keeps the confirm view so unbind can remove its click listener.
	 */
	private View view2131297959;

	@UiThread
	public SelfEvaluationFragment_ViewBinding(final com.app.jianguyu.jiangxidangjian.ui.party.SelfEvaluationFragment target, View source) {
		this.target = target;

		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
		target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
		view2131297959 = view;
		// Taps on tv_confirm pass through a DebouncingOnClickListener before reaching the
		// fragment's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
		target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		com.app.jianguyu.jiangxidangjian.ui.party.SelfEvaluationFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.tv_confirm = null;
		target.iv_no_data = null;
		target.tv_no_data = null;

		view2131297959.setOnClickListener(null);
		view2131297959 = null;
	}
}
