/*
 * Covers the personal dues screen, the online payment screen it opens, and the receipt after a
 * WeChat result. The setup opens the screen and waits until the total reads "90", so each test
 * starts from loaded dues. Each online attempt requests a sign from the test backend and ends with
 * the "支付未完成" toast. The WeChat result is simulated by calling the app's
 * WXPayEntryActivity.onResp, after which the screen asks for the dues again. A reply with no order
 * to pay then leads to the receipt.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.out.wxapi.WXPayEntryActivity;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My dues, paying online (the payment services answer unpaid), the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private PaymentActivity screen;

    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/base/payment").navigation(host);
        screen = Screens.follow(host);
        // The total comes from a request, so setup waits for its exact text before any test reads
        // the screen.
        MainLooper.idleUntil(() -> "90".equals(text(screen, R.id.tv_payAll)));
    }

    @Test
    public void showsMyDuesAndRecords() {
        assertEquals("当前缴至月份:2024.03", text(screen, R.id.tv_payed_month));
        assertEquals("每月应缴纳:30元", text(screen, R.id.tv_each_month_pay));
        // The pay button is shown because dues are owed in the backend's answer.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_to_pay).getVisibility());
        RecyclerView records = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> records.getAdapter().getItemCount() == 2);
        UnitTesting.layout(records);
        // Records appear in the backend's order: the WeChat payment first, the Alipay one second.
        assertEquals("微信缴纳", text(records.getChildAt(0), R.id.tv_type));
        assertEquals("2024.03", text(records.getChildAt(0), R.id.tv_pay_month));
        assertEquals("支付宝缴纳", text(records.getChildAt(1), R.id.tv_type));
        assertEquals("30", text(records.getChildAt(1), R.id.tv_amount));
    }

    @Test
    public void payingOnlineAnswersUnpaid() {
        OnlinePayActivity pay = openOnlinePay();
        // Paying with the default method sends getPaySign once, and the unpaid answer gives the
        // toast.
        pay.findViewById(R.id.btn_to_pay).performClick();
        MainLooper.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests("/mobile/v1/getPaySign.lm").size());

        // Clearing the toasts means the next wait sees a new toast, not the one from the first
        // attempt.
        ShadowToast.reset();
        pay.findViewById(R.id.ll_weiXin_pay).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.iv_select_weixin_yes).getVisibility());
        MainLooper.idleUntil(() -> true);
        pay.findViewById(R.id.btn_to_pay).performClick();
        MainLooper.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat sign request carries the signed-in user's phone number.
        assertTrue(backend.requests("/mobile/v1/getWXPaySign.lm").get(0).contains("userPhonenumber=" + SignedInUser.PHONE));

        // WeChat's answer (cancelled): the screen asks the server again and still finds dues owed.
        ShadowToast.reset();
        // Cancelling is delivered the same way the SDK would deliver it, through the entry
        // activity.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        MainLooper.idleUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The count includes the dues loads made before the WeChat answer, so it is checked as a
        // lower bound.
        assertTrue(backend.requests("/mobile/v1/getPersonnelPartyPayDue.lm").size() >= 3);
    }

    @Test
    public void receiptAfterThePaymentWentThrough() {
        OnlinePayActivity pay = openOnlinePay();
        // The reply is replaced before the answer, so the recheck after ERR_OK sees orderToPay 0
        // and moves on to the receipt.
        backend.reply("mobile/v1/getPersonnelPartyPayDue.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\":"
                + " {\"lastPayMonth\": \"2024-06-01\", \"orderToPay\": 0, \"pay_due\": 30.0, \"showFlag\": 1}}");
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        PaySuccessActivity receipt = Screens.follow(pay);
        // The receipt shows the same 90 as the pay screen, formatted as "90.0元".
        assertEquals("90.0元", text(receipt, R.id.tv_release_result));
        assertEquals("经收到张三同志党费", text(receipt, R.id.tv_pay));

        receipt.findViewById(R.id.icon_back).performClick();
        // Going back from the receipt starts a new PaymentActivity.
        Intent back = shadowOf(receipt).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), back.getComponent().getClassName());
    }

    private OnlinePayActivity openOnlinePay() {
        screen.findViewById(R.id.btn_to_pay).performClick();
        OnlinePayActivity pay = Screens.follow(screen);
        // Waits for the amount to load before the countdown text is read.
        MainLooper.idleUntil(() -> "90元".equals(text(pay, R.id.dangfei_num)));
        assertTrue(text(pay, R.id.time_remain).startsWith("支付剩余时间 1"));
        return pay;
    }

    /** The WeChat SDK hands its pay result to the app's entry activity. */
    private static void wechatAnswers(int errCode) {
        // The entry activity is created without setup; only its onResp is called.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
    }
}
