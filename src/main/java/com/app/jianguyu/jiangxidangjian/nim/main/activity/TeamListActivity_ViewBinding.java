/*
 * Connects TeamListActivity to its layout by storing the title TextView in tvBarTitle and the
 * add-group ImageView in addGroup, and by sending debounced clicks on img_back to onBack. Only the
 * back view is kept in a field, since it alone has a listener that unbind must remove.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jianguyu.jiangxidangjian.R;

public class TeamListActivity_ViewBinding implements Unbinder {
    private TeamListActivity target;

    private View view2131296779;

    @UiThread
    public TeamListActivity_ViewBinding(TeamListActivity target) {
        // Uses the activity's decor view as the search root, so the content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeamListActivity_ViewBinding(final TeamListActivity target, View source) {
        this.target = target;

        View view;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.addGroup = Utils.findRequiredViewAsType(source, R.id.add_group, "field 'addGroup'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        view2131296779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamListActivity target = this.target;
        // Unbinding is allowed once; after target is cleared, any later call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to the views found at bind time.
        target.tvBarTitle = null;
        target.addGroup = null;

        view2131296779.setOnClickListener(null);
        view2131296779 = null;
    }
}
