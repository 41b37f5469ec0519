package com.app.jianguyu.jiangxidangjian.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Standard player that tells an optional PlayerListener about resets and some state changes.
 */
public class NewsVideoPlayer extends JZVideoPlayerStandard {
    private PlayerListener listener;

    public NewsVideoPlayer(Context context) {
        super(context);
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void c(Context context) {
        super.c(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fullscreen) {
            int state = n;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = super.onTouch(v, event);
        return ret;
    }

    @Override
    public void d() {
        // The listener hears of a reset before the player resets. Every callback is skipped when
        // no listener is set.
        if (listener != null) listener.onReset();
        super.d();
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void g() {
        super.g();
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void j() {
        super.j();
        // Called only after super.j() has finished, and the same holds for l().
        if (listener != null) listener.onStateChanged();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void l() {
        super.l();
        if (listener != null) listener.onStateChanged();
    }

    @Override
    public void a(int position, int duration) {
        super.a(position, duration);
    }

    @Override
    public void b(int type, int progress) {
        super.b(type, progress);
    }

    @Override
    public void x() {
        super.x();
    }

    @Override
    public void y() {
        super.y();
    }

    public PlayerListener getListener() {
        return listener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    /**
     * onStateChanged follows j() and l(), and onReset comes before d().
     */
    public static interface PlayerListener {
        void onStateChanged();

        void onReset();
    }

}
