/*
 * Video player built on the JZVideo standard player. It finishes its hosting activity when the
 * controls are toggled or the thumbnail is tapped. It fires a long click when a press lasts 500 ms
 * without moving more than 50 px on either axis. The changeUiTo* overrides choose one pattern of
 * the seven control-visibility flags for each playback state. dispatchTouchEvent, the Handler and
 * the long-press runnable share downX and downY: a down event schedules the runnable, and a large
 * move, an up or a cancel removes it. onCompletion saves progress, resets the player and releases
 * the surfaces held by JZMediaManager.
 */
package com.app.jianguyu.jiangxidangjian.views.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.util.ContextUtils;

public class CircleVideoPlayer extends JZVideoPlayerStandard {
    //按下的位置
    private int downX;
    private int downY;
    /**
     * A Handler created with no arguments posts to the looper of the thread that builds the view,
     * so the long press runs on that thread.
     */
    private Handler longPressHandler = new Handler();
    /**
     * performLongClick passes the long press to any long-click listener set on this view by its
     * owner.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            CircleVideoPlayer.this.performLongClick();//回调给外面，这样外面就知道了
        }
    };

    public CircleVideoPlayer(Context context) {
        super(context);
    }

    public CircleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();

        // After the player's own handling the hosting activity is finished, so a tap that toggles
        // the controls always ends the screen.
        ContextUtils.getActivity(getContext()).finish();
    }

    @Override
    public void onClick(View v) {
        // A thumbnail tap is sent to onClickUiToggle, so it finishes the activity like a control
        // toggle does.
        if (v.getId() == R.id.thumb) {
            //做一个非正常的处理  直接退出
            onClickUiToggle();
            // Returning here keeps super.onClick from running its own thumbnail handling.
            return;
        }
        super.onClick(v);
    }

    @Override
    public void changeUiToNormal() {
        // The normal, list and fullscreen cases make the same call, so those states look alike,
        // and any other currentScreen leaves the views as they are. The other changeUiTo* methods
        // follow the same pattern.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPreparing() {
        // While preparing, only the fourth and fifth flags are VISIBLE.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // Only the third flag is VISIBLE here, and changeUiToPauseShow uses the same pattern.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        // Here every flag is INVISIBLE and updateStartImage() is not called. changeUiToPauseClear
        // is the same.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPauseShow() {
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToPauseClear() {
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToComplete() {
        // On completion the third and fifth flags are VISIBLE.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeUiToError() {
        // On error the third and seventh flags are VISIBLE.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are cut to whole pixels relative to this view.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any pending runnable is removed first, so a new press never leaves two
                // long-press callbacks queued.
                longPressHandler.removeCallbacks(longPressRunnable);
                downX = x;
                downY = y;
                longPressHandler.postDelayed(longPressRunnable, 500);//长按触发的时间，500毫秒
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = downX - x;
                int offsetY = downY - y;
                // Example: a press at (100,100) that moves to (160,110) gives offsetX -60, and abs
                // 60 > 50 cancels it. A move to (130,140) gives 30 and 40, so the long press stays
                // pending.
                if (Math.abs(offsetX) > 50 || Math.abs(offsetY) > 50) {//判断滑动的距离，这里是50
                    longPressHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling before 500 ms removes the callback, so a short tap never
                // fires a long click.
                longPressHandler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // Tracking never consumes events: the parent always gets and decides every touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCompletion() {
        // The playback position is saved only while playing or paused.
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            long position = getCurrentPositionWhenPlaying();
            // Progress is stored under the current data source's URL entry, at the position
            // reached when the video ended.
            JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), position);
        }
        cancelProgressTimer();
        onStateNormal();
        // The shared texture view is detached from this player's container before its static
        // reference is cleared further down.
        textureViewContainer.removeView(JZMediaManager.textureView);
        // The stored video size is reset to zero.
        JZMediaManager.instance().currentVideoWidth = 0;
        JZMediaManager.instance().currentVideoHeight = 0;

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Abandons the audio focus registered with onAudioFocusChangeListener, and lets the screen
        // sleep again.
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fullscreen is left before orientation is restored.
        clearFullscreenLayout();
        // Any exception from changing orientation is swallowed, so the surface release and timer
        // cleanup below still run.
        try {
            JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        } catch (Exception e) {
        }
        // Each of these is released before its reference is cleared. The texture view is only
        // detached from textureViewContainer and nulled.
        if (JZMediaManager.surface != null) {
            JZMediaManager.surface.release();
        }
        if (JZMediaManager.savedSurfaceTexture != null) {
            JZMediaManager.savedSurfaceTexture.release();
        }
        JZMediaManager.textureView = null;
        JZMediaManager.savedSurfaceTexture = null;
        cancelDismissControlViewTimer();
        // The clarity popup exists only if it was created, so it is dismissed only when not null.
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }
}
