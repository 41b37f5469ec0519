/*
 * Confirms a finished payment: onCreate shows the paid amount from the intent's payDue extra and a
 * line naming the user saved in shared preferences, and the back icon opens PaymentActivity.
 */
package com.app.jianguyu.jiangxidangjian.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseCompatActivity {

	@BindView(R.id.tv_release_result) TextView tv_release_result;
	@BindView(R.id.tv_pay) TextView tv_pay;

	private double payDue;
	private String username;
	@Override
	protected int setLayoutID() {

		return R.layout.activity_pay_success;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the amount is 0.0; String.valueOf keeps at least one decimal, so 50
		// shows as 50.0元.
		payDue = getIntent().getDoubleExtra("payDue", 0.00);
		tv_release_result.setText(String.valueOf(payDue)+"元");
		showPayText();

	}

	@OnClick(R.id.icon_back)
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back:
			Intent intent = new Intent(this,PaymentActivity.class);
			// The intent carries FLAG_ACTIVITY_NEW_TASK, and this activity is not finished here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}

	private void showPayText() {
		// Falls back to an empty name when the jiangxidangjian preferences have no username.
		username = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).getString("username","");
		tv_pay.setText("经收到"+username+"同志党费");
	}
}
