/*
 * Wraps a ViewPager and an optional hint view in a RelativeLayout and turns pages on a timer. A
 * main-thread handler posts playNext, which advances one page and reposts itself. schedule always
 * removes the pending post first, and posts only when playDelay is positive and the view is
 * attached. Touches, attaching and detaching stop or restart that cycle. Page count and current
 * page reach the hint only through hintViewDelegate: on adapter set, hint set, data change and
 * page selection.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.jianguyu.jiangxidangjian.views.IndexChangeListener;

/**
 * Banner pager: pages turn by themselves every play delay (paused while touched) and a hint
 * view at the bottom shows the current page.
 */
public class RollPagerView extends RelativeLayout {

    /**
     * Lets an adapter map pager positions to its own pages for the hint (e.g. an endless adapter).
     */
    public interface HintViewDelegate {
        void setHintCurrent(int position, IndexChangeListener hintView);

        void setHintCount(int position, int size, IndexChangeListener hintView);
    }

    private ViewPager viewPager;
    private View hintView;
    private int playDelay;
    /**
     * Kept so a hint view set later still gets the padding.
     */
    private int[] hintPadding = new int[4];
    private Handler handler = new Handler(Looper.getMainLooper());

    private HintViewDelegate hintViewDelegate = new HintViewDelegate() {
        @Override
        public void setHintCurrent(int position, IndexChangeListener hintView) {
            // The hint view may be absent, so calls with a null hint do nothing.
            if (hintView != null) {
                hintView.setCurrent(position);
            }
        }

        @Override
        public void setHintCount(int count, int gravity, IndexChangeListener hintView) {
            if (hintView != null) {
                hintView.onIndexChanged(count, gravity);
            }
        }
    };

    private Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // Turns only with two or more pages and wraps to the first: with 5 pages, page 4 goes
            // to (4 + 1) % 5 = 0.
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposting here keeps play going until a touch or a detach removes the callback.
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager a generated id, which fragment-based pager adapters and state saving
        // need.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hintViewDelegate.setHintCurrent(position, hint());
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setHintViewDelegate(HintViewDelegate delegate) {
        this.hintViewDelegate = delegate;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Any notifyDataSetChanged on the adapter rebuilds the hint with the new count.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
            }
        });
        initHint();
    }

    /**
     * Hint view placed at the bottom of the banner.
     */
    public <T extends View & IndexChangeListener> void setHintView(T view) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, params);
        applyHintPadding();
        initHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPadding = new int[]{left, top, right, bottom};
        applyHintPadding();
    }

    /**
     * Turns pages every delay milliseconds; 0 or less stops turning.
     */
    public void setPlayDelay(int delay) {
        this.playDelay = delay;
        schedule();
    }

    private IndexChangeListener hint() {
        // The type bound on setHintView ensures any hint view set there implements
        // IndexChangeListener; with no hint this returns null.
        return (IndexChangeListener) hintView;
    }

    private void applyHintPadding() {
        if (hintView != null) {
            hintView.setPadding(hintPadding[0], hintPadding[1], hintPadding[2], hintPadding[3]);
        }
    }

    private void initHint() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (hintView == null || adapter == null) {
            return;
        }
        // The count goes first and the current page second, so a hint that rebuilds on the count
        // ends up marking the pager's page.
        hintViewDelegate.setHintCount(adapter.getCount(), Gravity.CENTER_HORIZONTAL, hint());
        hintViewDelegate.setHintCurrent(viewPager.getCurrentItem(), hint());
    }

    private void schedule() {
        handler.removeCallbacks(playNext);
        // Before attaching nothing is posted; onAttachedToWindow starts the cycle then.
        if (playDelay > 0 && isAttachedToWindow()) {
            handler.postDelayed(playNext, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Holding a finger down pauses play; release or cancel restarts a full delay.
            handler.removeCallbacks(playNext);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the post stops the handler from turning the pager after it leaves the window.
        handler.removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
