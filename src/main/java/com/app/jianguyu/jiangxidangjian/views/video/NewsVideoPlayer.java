package com.app.jianguyu.jiangxidangjian.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.app.jianguyu.jiangxidangjian.R;

/**
 * Standard player that tells an optional PlayerListener when a video starts and of some state
 * changes.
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
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fullscreen) {
            int state = currentScreen;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void startVideo() {
        // The listener hears onReset before the video starts. Every callback is skipped when no
        // listener is set.
        if (listener != null) listener.onReset();
        super.startVideo();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Called only after super.onStatePause() has finished, and the same holds for
        // onStateAutoComplete().
        if (listener != null) listener.onStateChanged();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (listener != null) listener.onStateChanged();
    }

    @Override
    public void onInfo(int position, int duration) {
        super.onInfo(position, duration);
    }

    @Override
    public void onError(int type, int progress) {
        super.onError(type, progress);
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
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
     * onStateChanged follows onStatePause() and onStateAutoComplete(), and onReset comes before
     * startVideo().
     */
    public static interface PlayerListener {
        void onStateChanged();

        void onReset();
    }

}
