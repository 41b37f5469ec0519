package com.app.jianguyu.jiangxidangjian.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.jianguyu.jiangxidangjian.util.ToolbarUtils;
import com.evverio.component.status.StatusBarUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens that build themselves in onCreate: sets the layout from setLayoutID, binds
 * the views, tints the toolbar white and sets up the status bar.
 */
public abstract class BaseCompatActivity extends SupportActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            StatusBarUtils.setTransparentStatusBar(this);
        }
        setContentView(setLayoutID());
        unbinder = ButterKnife.bind(this);
        if (changedToolBarColor()) {
            ToolbarUtils.tintToolbar((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!isFullScreen() && isWhiteBar()) {
            StatusBarUtils.setTranslucentStatusBar(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract int setLayoutID();

    /**
     * Full-screen pages get a transparent status bar over their content.
     */
    public boolean isFullScreen() {
        return false;
    }

    protected boolean isWhiteBar() {
        return true;
    }

    /**
     * Whether the page's toolbar is tinted white.
     */
    protected boolean changedToolBarColor() {
        return true;
    }
}
