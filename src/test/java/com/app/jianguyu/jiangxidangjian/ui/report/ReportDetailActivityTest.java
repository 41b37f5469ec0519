/*
 * Robolectric opens the report detail route with the same extras a reports-list row passes, for
 * thought report 7001. It waits until the list holds three rows and checks the page title and that
 * the detail request carried reportId=7001. The header row must show the passed subject and
 * author. The photo row's image URL is then read from the adapter data and must carry an OSS
 * signature.
 */
package com.app.jianguyu.jiangxidangjian.ui.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.study.ReportDetailBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A thought report's subject, author and time, and its photos signed through OSS.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheReportAndItsPhotos() {
        FreshApp.reset();
        SignedInUser.signIn();
        // as a row of the reports list opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        // reportType 1 selects the thought-report variant, which gives the title 思想汇报详情. gmtCreate
        // is epoch milliseconds, and the subject and author come straight from these extras.
        ARouter.getInstance().build("/base/reportDetail").withInt("reportType", 1).withString("reportId", "7001")
                .withString("reportUser", "张三").withString("reportName", "2026年第四季度思想汇报")
                .withLong("gmtCreate", 1796000000000L).navigation(host);
        ReportDetailActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows arrive after the detail request returns, so the test waits for the header plus the
        // photo rows, three in all.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("思想汇报详情", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(backend.requests("/mobile/v1/getReportSXHBDetails.lm").get(0).contains("reportId=7001"));
        UnitTesting.layout(list);
        assertEquals("2026年第四季度思想汇报", ((TextView) list.getChildAt(0).findViewById(R.id.tv_report_content)).getText().toString());
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_report_user)).getText().toString());
        // The author label is a fixed prefix kept apart from the author's name, which sits in its
        // own view.
        assertEquals("汇报人：", ((TextView) list.getChildAt(0).findViewById(R.id.tv_report_user_title)).getText().toString());
        // The signed URL is not shown as text, so it is read from the adapter's backing data. Row
        // 1 is the first row after the header.
        List<MultiItemResult> rows = ((BaseQuickAdapter<MultiItemResult, ?>) list.getAdapter()).getData();
        String url = ((ReportDetailBean) rows.get(1).getData()).getImageUrl();
        // The URL is the failure message. It must keep the stored file name and gain a Signature=
        // query part, which shows it was signed rather than passed through raw.
        assertTrue(url, url.contains("page1.png") && url.contains("Signature="));
    }
}
