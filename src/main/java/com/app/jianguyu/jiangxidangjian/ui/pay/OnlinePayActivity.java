/*
 * On opening, the screen selects Alipay, starts a countdown that closes it, and loads the amount
 * owed. toPay asks the server for a signed order for the chosen channel and hands it to the Alipay
 * SDK or to WeChat. Each success is then checked again against the server through
 * loadPayDue(true), which opens PaySuccessActivity once nothing is owed. The Alipay outcome
 * arrives in payWithAli, and the WeChat outcome arrives as a VisibilityFlag event. Each failure
 * path in toPay and payWithAli shows the same toast and leaves the screen open.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.pay.PayDuePersonalBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.VisibilityFlag;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;

/**
 * Pays the owed dues with Alipay or WeChat within the order's time. Opened by PaymentActivity's
 * pay button; WXPayEntryActivity hands WeChat's answer to wxApi and posts VisibilityFlag.
 */
public class OnlinePayActivity extends BaseActivity {

    /**
     * Null until the first WeChat payment; each WeChat payment replaces it with a fresh instance
     * registered under that order's appId.
     */
    public static IWXAPI wxApi;

    @BindView(R.id.time_remain)
    TextView time_remain;
    @BindView(R.id.rl_select_pay_ali)
    RelativeLayout rl_select_pay_ali;
    @BindView(R.id.iv_select_ali_no)
    ImageView iv_select_ali_no;
    @BindView(R.id.iv_select_ali_yes)
    ImageView iv_select_ali_yes;
    @BindView(R.id.dangfei_num)
    TextView dangfei_num;
    @BindView(R.id.rl_select_pay_weixin)
    RelativeLayout rl_select_pay_weixin;
    @BindView(R.id.iv_select_weixin_no)
    ImageView iv_select_weixin_no;
    @BindView(R.id.iv_select_weixin_yes)
    ImageView iv_select_weixin_yes;

    /**
     * True when WeChat is chosen; toPay reads it to choose the channel.
     */
    private boolean weiXin;
    /**
     * Set only by the first load and passed to PaySuccessActivity; the check after payment does
     * not change it.
     */
    private double payDue;
    private CountDownTimer timer;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_online_pay;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Any view other than ll_weiXin_pay selects Alipay, which makes Alipay the default.
        setSelect(findViewById(R.id.ll_ali_pay));
        // The order stays open for 15 minutes.
        timer = new CountDownTimer(15 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division, e.g. 125,400 ms gives 125 s, shown as 02:05.
                long seconds = millisUntilFinished / 1000;
                time_remain.setText(String.format("支付剩余时间 %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                ToastUtils.showLongToast(OnlinePayActivity.this, "订单已超时");
                finish();
            }
        }.start();
        loadPayDue(false);
    }

    /**
     * Reads the owed amount; after a payment, nothing owed any more means it was paid.
     */
    private void loadPayDue(final boolean afterPay) {
        subscribeOn(ApiClient.getInstance().getHttpInterface().getPersonalPartyPayDue(), new HttpSubscriber<PayDuePersonalBean>(this) {
            @Override
            public void onSuccess(PayDuePersonalBean bean) {
                // The first load stores and shows the amount; every later call only checks whether
                // the debt is gone.
                if (!afterPay) {
                    payDue = bean.getOrderToPay();
                    // The pattern drops trailing zeros, e.g. 12.5 shows as "12.5" and 12.0 as
                    // "12".
                    dangfei_num.setText(new DecimalFormat("###.##").format(payDue) + "元");
                } else if (bean.getOrderToPay() < 0.01) {
                    // Any amount under 0.01 counts as fully paid.
                    startActivity(new Intent(OnlinePayActivity.this, PaySuccessActivity.class).putExtra("payDue", payDue));
                    finish();
                } else {
                    showUnpaid();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Exactly one of each yes/no icon pair is visible, which mirrors the weiXin flag.
     */
    void setSelect(View v) {
        weiXin = v.getId() == R.id.ll_weiXin_pay;
        iv_select_ali_yes.setVisibility(weiXin ? View.GONE : View.VISIBLE);
        iv_select_ali_no.setVisibility(weiXin ? View.VISIBLE : View.GONE);
        iv_select_weixin_yes.setVisibility(weiXin ? View.VISIBLE : View.GONE);
        iv_select_weixin_no.setVisibility(weiXin ? View.GONE : View.VISIBLE);
    }

    void OnClick(View v) {
        finish();
    }

    /**
     * Phone and uuid from the session identify the payer; the server replies with a ready-to-send
     * WeChat request or an Alipay order string.
     */
    void toPay() {
        String phone = UserSession.getInstance().getPhone();
        String uuid = UserSession.getInstance().getUuid();
        if (weiXin) {
            subscribeOn(ApiClient.getInstance().getHttpInterface().getWXPaySign(phone, uuid, "127.0.0.1"), new HttpSubscriber<PayReq>(this) {
                @Override
                public void onSuccess(PayReq req) {
                    // Registering under the appId the server returned lets the request be sent for
                    // that app.
                    wxApi = WXAPIFactory.createWXAPI(OnlinePayActivity.this, req.appId);
                    wxApi.registerApp(req.appId);
                    // False when WeChat is not there to take the payment.
                    if (!wxApi.sendReq(req)) {
                        showUnpaid();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showUnpaid();
                }
            });
        } else {
            subscribeOn(ApiClient.getInstance().getHttpInterface().getPaySign(phone, uuid), new HttpSubscriber<String>(this) {
                @Override
                public void onSuccess(final String orderInfo) {
                    payWithAli(orderInfo);
                }

                @Override
                public void onError(Throwable e) {
                    showUnpaid();
                }
            });
        }
    }

    private void payWithAli(final String orderInfo) {
        // PayTask.payV2 waits until the Alipay flow ends, so it is wrapped in an Observable and
        // run through subscribeOn like the network calls.
        subscribeOn(Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // The true argument asks the SDK to show its own loading indicator.
                return new PayTask(OnlinePayActivity.this).payV2(orderInfo, true);
            }
        }), new Subscriber<Map<String, String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showUnpaid();
            }

            @Override
            public void onNext(Map<String, String> result) {
                // 9000 is a finished payment.
                if ("9000".equals(result.get("resultStatus"))) {
                    // Even after the SDK reports success, the server's amount owed decides whether
                    // the payment counts.
                    loadPayDue(true);
                } else {
                    showUnpaid();
                }
            }
        });
    }

    /**
     * The WeChat path: only a visible flag triggers the re-check, and an invisible one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinished(VisibilityFlag event) {
        if (event.getVisible()) {
            loadPayDue(true);
        }
    }

    private void showUnpaid() {
        ToastUtils.showLongToast(this, "支付未完成");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from showing the timeout toast and calling finish after the
        // screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
