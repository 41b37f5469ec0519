// Stand-in for TwinklingRefreshLayout (not served): wraps one content view; pulling it down
// refreshes and pulling it up (or, with auto load-more, scrolling a list to its end) loads more,
// each calling the RefreshListenerAdapter until finishRefreshing / finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import refresh.ContentScroll;

/**
 * Takes its first child as the content and adds a header and a footer built by reflection from the
 * class names given to setDefaultHeader and setDefaultFooter. Touch interception starts a pull
 * only when the content cannot scroll any further that way. While pulling, the content moves by
 * half the finger travel. Releasing at the spinner height or beyond starts a refresh or a
 * load-more, and no new pull starts until the matching finish call. mRefreshing and mLoading never
 * hold together, because each start method returns while either is set.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static String sHeaderClass;
    private static String sFooterClass;

    private View mContent;
    private View mHeader;
    private View mFooter;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    // 1 while pulled down, -1 while pulled up
    private int mPulling;
    private float mDownY;
    private final int mTouchSlop;
    private final int mSpinnerHeight;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerHeight = DensityUtil.dp2px(context, 60);
    }

    // class names of the header and footer views every layout makes
    public static void setDefaultHeader(String className) {
        sHeaderClass = className;
    }

    public static void setDefaultFooter(String className) {
        sFooterClass = className;
    }

    private View newView(String className) {
        if (className == null) {
            return null;
        }
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    private void setUpParts() {
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
            ContentScroll.whenListEnds(mContent, new Runnable() {
                @Override
                public void run() {
                    if (mAutoLoadMore) {
                        startLoadMore();
                    }
                }
            });
        }
        if (mHeader == null && (mHeader = newView(sHeaderClass)) != null) {
            addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.TOP));
            mHeader.setVisibility(GONE);
        }
        if (mFooter == null && (mFooter = newView(sFooterClass)) != null) {
            addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSpinnerHeight, Gravity.BOTTOM));
            mFooter.setVisibility(GONE);
        }
    }

    // shifts the content by offset and shows the header (offset > 0) or footer (offset < 0) in the
    // space it leaves
    private void moveTo(int offset) {
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
            mHeader.setTranslationY(offset - mSpinnerHeight);
        }
        if (mFooter != null) {
            mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
            mFooter.setTranslationY(offset + mSpinnerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !ContentScroll.canScroll(mContent, -1)) {
                    mPulling = 1;
                } else if (dy < -mTouchSlop && mEnableLoadmore && !ContentScroll.canScroll(mContent, 1)) {
                    mPulling = -1;
                }
                return mPulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == 0) {
            return super.onTouchEvent(ev);
        }
        // The content moves half as far as the finger. At density 2 the 60dp spinner is 120 px, so
        // a drag must reach 240 px before its release starts a refresh; a 130 px drag shifts the
        // content only 65 px and snaps back on release.
        int pulled = (int) ((ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(mPulling > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulling = mPulling;
                mPulling = 0;
                moveTo(0);
                if (pulling > 0 && pulled >= mSpinnerHeight) {
                    startRefresh();
                } else if (pulling < 0 && -pulled >= mSpinnerHeight) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void startRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        moveTo(mSpinnerHeight);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading) {
            return;
        }
        mLoading = true;
        moveTo(-mSpinnerHeight);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (mRefreshing) {
            mRefreshing = false;
            moveTo(0);
        }
    }

    public void finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            moveTo(0);
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
    }

    // pulling up loads more
    public void setEnableLoadmore(boolean enableLoadmore) {
        mEnableLoadmore = enableLoadmore;
    }

    // scrolling the list to its end loads more
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }
}
