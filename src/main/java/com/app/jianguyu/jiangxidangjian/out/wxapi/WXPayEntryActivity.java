/*
 * Receives the callback Intent that the WeChat open SDK delivers after a payment and hands it to
 * the API object stored in the static field OnlinePayActivity.wxApi. handleIntent then calls back
 * into onReq or onResp on this activity. That static field therefore has to be set up before the
 * SDK opens this screen.
 */
package com.app.jianguyu.jiangxidangjian.out.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.jianguyu.jiangxidangjian.event.VisibilityFlag;
import com.app.jianguyu.jiangxidangjian.ui.pay.OnlinePayActivity;
import com.app.jianguyu.jiangxidangjian.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付方式
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnlinePayActivity.wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// onNewIntent runs when the activity is already alive; setIntent keeps getIntent()
		// pointing at the newest callback.
		OnlinePayActivity.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.debug("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		// 5为微信支付结果回调
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode is only logged, so the VisibilityFlag(true) event goes to subscribers on the
			// default EventBus whatever errCode holds; responses of any other type leave the
			// activity open.
			EventBus.getDefault().post(new VisibilityFlag(true));
			finish();
		}
	}
}
