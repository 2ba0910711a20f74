/*
 * Shows the payment page through the inherited WebView, and on back always returns RESULT_OK with
 * a fixed result message rather than closing silently.
 */
package com.sdk.activity;

import android.content.Intent;

/**
 * 网页支付：打开 "url" 所指的支付页面；关闭时把 "result" 提示交回 MPaymentActivity。
 */
public class MPayWebActivity extends MUserinfoActivity {

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("result", "支付已提交，到账以订单状态为准");
		setResult(RESULT_OK, data);
		finish();
	}
}
