package com.app.jianguyu.jiangxidangjian.views.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.b;
import cn.jzvd.e;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.util.ContextUtils;

/**
 * Player whose thumbnail tap closes the hosting activity, and which reports a press held for 500
 * ms as a long click.
 */
public class CircleVideoPlayer extends JZVideoPlayerStandard {
    //按下的位置
    private int downX;
    private int downY;
    private Handler longPressHandler = new Handler();
    /**
     * Posted on each press. performLongClick hands it to any long-click listener set on this view.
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
    public void c(Context context) {
        super.c(context);
    }

    @Override
    public void H() {
        super.H();

        // After the player's own handling the hosting activity is finished, so H() always ends the
        // screen.
        ContextUtils.getActivity(getContext()).finish();
    }

    @Override
    public void onClick(View v) {
        // A thumb tap skips the default click handling entirely.
        if (v.getId() == R.id.thumb) {
            //做一个非正常的处理  直接退出
            H();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void L() {
        // Cases 0, 1 and 2 make the same call, so those states look alike, and any other n leaves
        // the views as they are. M to S follow the same pattern.
        switch (n) {
            case 0:
            case 1:
                a(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            case 2:
                a(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public void M() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public void N() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public void O() {
        // Here every flag is INVISIBLE and T() is not called. Q is the same.
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void P() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public void Q() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void R() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public void S() {
        switch (n) {
            case 0:
            case 1:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                T();
                break;
            case 2:
                a(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                T();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any pending runnable is dropped first, so only one long press can fire per
                // gesture.
                longPressHandler.removeCallbacks(longPressRunnable);
                downX = x;
                downY = y;
                longPressHandler.postDelayed(longPressRunnable, 500);//长按触发的时间，500毫秒
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = downX - x;
                int offsetY = downY - y;
                // Moving more than 50 px on either axis counts as a drag and cancels the long
                // press. For example, a down at (100,100) and a move to (160,110) cancels it.
                if (Math.abs(offsetX) > 50 || Math.abs(offsetY) > 50) {//判断滑动的距离，这里是50
                    longPressHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger before 500 ms cancels the long press.
                longPressHandler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // Events still reach the normal handling, so a long press comes on top of the usual touch
        // behaviour, not instead of it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void n() {
        // The playback position is saved only when m is 3 or 5.
        if (m == 3 || m == 5) {
            long position = getCurrentPositionWhenPlaying();
            e.a(getContext(), e.a(A, B), position);
        }
        v();
        f();
        v.removeView(b.a);
        b.a().g = 0;
        b.a().h = 0;

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Abandons the audio focus registered with listener j, and lets the screen sleep again.
        mAudioManager.abandonAudioFocus(j);
        e.b(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        r();
        // A failure here is ignored so the release steps below still run.
        try {
            e.a(getContext(), d);
        } catch (Exception e) {
        }
        // Each of these is released before its reference is cleared. b.a is only detached from v
        // and nulled.
        if (b.c != null) {
            b.c.release();
        }
        if (b.b_3 != null) {
            b.b_3.release();
        }
        b.a = null;
        b.b_3 = null;
        V();
        if (ai != null) {
            ai.dismiss();
        }
    }
}
