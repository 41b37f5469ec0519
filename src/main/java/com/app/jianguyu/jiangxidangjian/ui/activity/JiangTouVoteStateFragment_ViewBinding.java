/*
 * Binds the vote-state fragment's two count labels and two grids from the inflated root view, and
 * clears them again. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is missing or has the wrong type. unbind nulls those fields and this binder's target,
 * so calling unbind a second time throws IllegalStateException.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class JiangTouVoteStateFragment_ViewBinding implements Unbinder {
  private JiangTouVoteStateFragment target;

  @UiThread
  public JiangTouVoteStateFragment_ViewBinding(JiangTouVoteStateFragment target, View source) {
    this.target = target;

    target.tvVotedNum = Utils.findRequiredViewAsType(source, R.id.tv_voted_num, "field 'tvVotedNum'", TextView.class);
    target.rvVoted = Utils.findRequiredViewAsType(source, R.id.rv_voted, "field 'rvVoted'", RecyclerView.class);
    target.tvUnvoteNum = Utils.findRequiredViewAsType(source, R.id.tv_unvote_num, "field 'tvUnvoteNum'", TextView.class);
    target.rvUnvote = Utils.findRequiredViewAsType(source, R.id.rv_unvote, "field 'rvUnvote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangTouVoteStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.tvVotedNum = null;
    target.rvVoted = null;
    target.tvUnvoteNum = null;
    target.rvUnvote = null;
  }
}
