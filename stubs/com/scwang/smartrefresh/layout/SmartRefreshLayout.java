// Stand-in for SmartRefreshLayout 1.1.0 (not served): wraps one content view, shows a header when
// pulled down and a footer when pulled up (or when a list scrolls to its end), and calls the
// refresh and load-more listeners until finishRefresh / finishLoadMore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import refresh.ContentScroll;

/**
 * Lays out the content view with the header above its top edge and the footer below its bottom
 * edge, and shifts every child by one shared vertical offset (mSpinner) during a pull. A pull
 * starts only from the None state, and only when the content cannot scroll further that way.
 * Releasing past the header or footer height starts refresh or load-more, which lasts until
 * finishRefresh or finishLoadMore. Each change of the offset here jumps straight to its value with
 * no animation, unlike the library, which animates dragging back, opening and closing.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mLoadMoreSet;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mDownY;
    private final int mTouchSlop;
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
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

    // Sorts the children into header, footer and content, and makes the missing header and footer
    // with the default creators.
    private void setUpParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
                ContentScroll.whenListEnds(child, new Runnable() {
                    @Override
                    public void run() {
                        autoLoadMore();
                    }
                });
            }
        }
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView());
            applyColors(mHeader);
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView());
            applyColors(mFooter);
            mFooter.setNoMoreData(mNoMoreData);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView())) {
                // header and footer take the height they need, whatever the layout's height
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == mContent) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(0, -h, width, 0);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(0, height, width, height + h);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), h);
            }
            child.setTranslationY(mSpinner);
        }
        if (changed) {
            if (mHeader != null) {
                mHeader.onInitialized(mKernel, headerHeight(), headerHeight() * 2);
            }
            if (mFooter != null) {
                mFooter.onInitialized(mKernel, footerHeight(), footerHeight() * 2);
            }
        }
    }

    private int headerHeight() {
        return mHeader != null && mHeader.getView().getHeight() > 0
                ? mHeader.getView().getHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        return mFooter != null && mFooter.getView().getHeight() > 0
                ? mFooter.getView().getHeight() : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    /**
     * Sets each child's translation at once, so release, autoRefresh, autoLoadMore and close all
     * snap into place; the library animates these moves instead.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (spinner > 0 && mHeader != null) {
            mHeader.onMoving(mState == RefreshState.PullDownToRefresh, spinner / (float) headerHeight(),
                    spinner, headerHeight(), headerHeight() * 2);
        } else if (spinner < 0 && mFooter != null) {
            mFooter.onMoving(mState == RefreshState.PullUpToLoad, -spinner / (float) footerHeight(),
                    -spinner, footerHeight(), footerHeight() * 2);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mState != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !ContentScroll.canScroll(mContent, -1)) {
                    setState(RefreshState.PullDownToRefresh);
                    return true;
                }
                if (dy < -mTouchSlop && canLoadMore() && !ContentScroll.canScroll(mContent, 1)) {
                    setState(RefreshState.PullUpToLoad);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != RefreshState.PullDownToRefresh && mState != RefreshState.PullUpToLoad) {
            return super.onTouchEvent(ev);
        }
        // the content follows the finger at half its speed
        int pulled = (int) ((ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveSpinner(mState == RefreshState.PullDownToRefresh ? Math.max(0, pulled) : Math.min(0, pulled));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.PullDownToRefresh) {
                    if (mHeader != null) {
                        mHeader.onReleased(this, headerHeight(), headerHeight() * 2);
                    }
                    setState(RefreshState.None);
                    if (mSpinner >= headerHeight()) {
                        autoRefresh();
                    } else {
                        moveSpinner(0);
                    }
                } else {
                    if (mFooter != null) {
                        mFooter.onReleased(this, footerHeight(), footerHeight() * 2);
                    }
                    setState(RefreshState.None);
                    if (-mSpinner >= footerHeight()) {
                        autoLoadMore();
                    } else {
                        moveSpinner(0);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        // Opens the header to its full height in one step and then calls the listener, where the
        // library animates the header open.
        moveSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !canLoadMore()) {
            return false;
        }
        // As with autoRefresh, the footer is opened in one step, where the library animates it.
        moveSpinner(-footerHeight());
        setState(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, footerHeight(), footerHeight() * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    // Closes the header or footer after the delay it asks for.
    private void close(RefreshInternal part, boolean success, int delayed) {
        final RefreshState closing = mState;
        int wait = delayed + (part != null ? part.onFinish(this, success) : 0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == closing) {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
            }
        }, wait);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            close(mHeader, success, 0);
        }
        return this;
    }

    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, mNoMoreData);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, mNoMoreData);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        if (mState == RefreshState.Loading) {
            close(mFooter, success, delayed);
        }
        setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        applyColors(mHeader);
        applyColors(mFooter);
        return this;
    }

    private void applyColors(RefreshInternal part) {
        if (part != null && mPrimaryColors != null) {
            part.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mLoadMoreSet = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    // A load-more listener switches load-more on unless the code switched it off itself.
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mLoadMoreSet) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }
}
