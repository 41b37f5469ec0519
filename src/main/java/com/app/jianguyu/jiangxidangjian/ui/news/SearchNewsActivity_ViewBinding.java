/*
 * Binds SearchNewsActivity's views to its fields and wires their listeners. The constructor looks
 * up each required view by id, attaches a text watcher that calls onTextChanged, and sends clicks
 * on four views to onViewClicked. The views that got listeners are kept so that unbind can detach
 * them. unbind clears the activity's view fields, removes the watcher and click listeners, and
 * drops the target so a second call fails.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchNewsActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private SearchNewsActivity target;

    /**
     * Only views that got listeners are kept here, because unbind must detach them later.
     */
    private View backView;
    private View clearSearchView;
    private View searchConfirmView;
    private View clearAllView;
    private View searchView;
    private TextWatcher searchTextWatcher;


    @UiThread
    public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View view) {
        this.target = target;

        View view1;
        // Fails with the quoted description if the layout has no such view.
        view1 = Utils.findRequiredView(view, R.id.tv_search, "field 'tvSearch' and method 'onTextChanged'");
        target.tvSearch = Utils.castView(view1, R.id.tv_search, "field 'tvSearch'", EditText.class);
        searchView = view1;
        // Only onTextChanged forwards; the activity method takes no arguments and reads the text
        // from its own field.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view1).addTextChangedListener(searchTextWatcher);
        view1 = Utils.findRequiredView(view, R.id.tv_search_confirm, "field 'tvSearchConfirm' and method 'onViewClicked'");
        target.tvSearchConfirm = Utils.castView(view1, R.id.tv_search_confirm, "field 'tvSearchConfirm'", TextView.class);
        searchConfirmView = view1;
        // The debouncing listener drops repeated taps that come before the previous click is
        // handled, so onViewClicked does not run twice for a double tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views only fill fields and get no listeners, so no reference is kept for unbind.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerViewHistory = Utils.findRequiredViewAsType(view, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
        target.ll_history = Utils.findRequiredViewAsType(view, R.id.ll_history, "field 'll_history'", LinearLayout.class);
        view1 = Utils.findRequiredView(view, R.id.iv_clear_search, "field 'iv_clear_search' and method 'onViewClicked'");
        target.iv_clear_search = Utils.castView(view1, R.id.iv_clear_search, "field 'iv_clear_search'", ImageView.class);
        clearSearchView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The back and clear-all views fill no field; they are bound only for their click
        // handling.
        view1 = Utils.findRequiredView(view, R.id.icon_back, "method 'onViewClicked'");
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.img_clear_all, "method 'onViewClicked'");
        clearAllView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        SearchNewsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.tvSearchConfirm = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.recyclerViewHistory = null;
        target.ll_history = null;
        target.iv_clear_search = null;

        ((TextView)searchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchView = null;

        searchConfirmView.setOnClickListener(null);
        searchConfirmView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
        backView.setOnClickListener(null);
        backView = null;
        clearAllView.setOnClickListener(null);
        clearAllView = null;
    }
}
