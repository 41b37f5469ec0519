/*
 * Checks how RefreshHelper feeds a BaseQuickAdapter inside a SmartRefreshLayout. setUp builds the
 * layout, list and adapter for each test, and the tests push pages through setData or onFail. They
 * then inspect the adapter data, whether the layout still starts a load-more, or the text of the
 * row that shows the empty or failure tip. The load-more listener only counts calls, so
 * loadMoreRequests shows whether autoLoadMore reached it.
 */
package com.app.jianguyu.jiangxidangjian.paging;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paging as the presenters drive it: they mark a page as the last when it is short (fewer rows
 * than the page size, 10 here) or empty.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshHelperTest {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private RefreshHelper<String> helper;
    /**
     * JUnit makes a new instance for each test, so this count starts at 0 every time.
     */
    private int loadMoreRequests;

    @Before
    public void setUp() {
        // setupActivity returns a created and resumed activity, so the content view set below has
        // a window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        refreshLayout = new SmartRefreshLayout(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout.addView(recyclerView);
        activity.setContentView(refreshLayout);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        recyclerView.setAdapter(adapter);
        // The helper receives the same layout, list and adapter that the assertions inspect.
        helper = new RefreshHelper<>(refreshLayout, recyclerView, adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadMoreRequests++;
            }
        });
    }

    /**
     * Builds a page of identical rows and marks it as the last page when it has fewer than 10
     * rows. For example, 4 rows gives true and 10 rows gives false. refresh true starts the list
     * anew and false adds to it.
     */
    private void page(boolean refresh, int rows) {
        List<String> list = new ArrayList<>(Collections.nCopies(rows, "行"));
        helper.setData(refresh, list, list.size() < 10);
    }

    @Test
    public void fullPageLetsTheListLoadMore() {
        page(true, 10);
        assertEquals(10, adapter.getData().size());
        // After a full page, autoLoadMore returns true and calls the listener exactly once.
        assertTrue(refreshLayout.autoLoadMore());
        assertEquals(1, loadMoreRequests);
    }

    @Test
    public void shortPageEndsLoading() {
        page(true, 10);
        page(false, 4);
        // The 10 rows from the refresh plus the 4 added rows make 14, which shows that a page with
        // refresh false is appended.
        assertEquals(14, adapter.getData().size());
        // After a short page, autoLoadMore returns false and never reaches the listener.
        assertFalse(refreshLayout.autoLoadMore());
        assertEquals(0, loadMoreRequests);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        page(true, 0);
        // measure(0, 0) passes UNSPECIFIED specs, and layout then creates the empty-view row read
        // at index 0.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        TextView tip = recyclerView.getChildAt(0).findViewById(com.evverio.component.R.id.tv_empty_tip);
        assertEquals("暂无数据", tip.getText().toString());
    }

    @Test
    public void failedFirstPageShowsTheFailureView() {
        // A failure on the first page, with refresh true and a null second argument.
        helper.onFail(true, null);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        TextView tip = recyclerView.getChildAt(0).findViewById(com.evverio.component.R.id.tv_empty_tip);
        assertEquals("加载失败，点击重试", tip.getText().toString());
    }
}
