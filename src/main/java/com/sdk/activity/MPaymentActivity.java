/*
 * Runs the payment screen for one order. onCreate copies the order fields out of the PaymentInfo
 * extra "pay_info" and sends a first request through PayRequest, handing it the local handler. The
 * what codes that reach that handler then drive the screen: 6 shows the channel picker, 8 opens
 * the pay URL in MPayWebActivity, 7 shows a message and closes, and 9 and 18 show a result dialog.
 * Picking Alipay or WeChat sends a second request that names the channel. The web screen's reply
 * comes back through onActivityResult, and closing the result dialog reports "close" to
 * MSDK.handler and finishes.
 */
package com.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.model.PayData;
import com.sdk.model.PayMsg;
import com.sdk.model.PaymentInfo;
import com.sdk.sdk.PayRequest;
import com.sdk.ui.ChargeLayout;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;
import com.sdk.ui.ResultDialog;

import java.util.ArrayList;
import java.util.List;

//支付界面
public class MPaymentActivity extends MBaseActivity implements View.OnClickListener {

	public PaymentInfo payInfo;// 支付信息
	public String appKey = "";
	public String agent = "";
	public String serverId = "";
	public String billNo = "";
	public String amount = "";
	public String extraInfo = "";
	public String gamename = "";
	public String uid = "";
	public String isTest = "";
	public String oritation = "";
	public String pt = "";
	public String gudinjine = "";
	public String productId = "";
	public String productName = "";
	private int appId;
	private String rolename;
	private String level;
	private String gameuid;
	private String roleid;
	private ApiAsyncTask minittask, mpaytask;
	private List<PayData> mpaydataList;// 支付数据对象

	private ResultDialog resultdialog;// 支付结果提示框

	/**
	 * Lets only one web pay screen be open at a time. turnToActivity clears it on launch, and only
	 * a request-code-10 result that carries data sets it again.
	 */
	private Boolean ispay = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		requestHttp();
	}

	// Handler处理
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the screen has closed shows nothing.
			if (isFinishing() || isDestroyed())
				return;
			switch (msg.what) {
			case 6:
				// The ChargeLayout's buttons call back into onClick, which sends the pay request
				// for the chosen channel.
				ChargeLayout chargeLayout = new ChargeLayout(
						MPaymentActivity.this, payInfo);
				chargeLayout.setMbtnListener(MPaymentActivity.this);
				pushView2Stack(chargeLayout);
				break;
			case 7:
				String textmsg = (String) msg.obj;
				showMsg(textmsg);
				finish();
				break;
			case 8:
				PayMsg payMsg = (PayMsg) msg.obj;
				// Request code 10 is the one onActivityResult matches when the web screen returns.
				turnToActivity(10, payMsg.getPayUrl());
				break;
			case 9:
				String textmsg2 = (String) msg.obj;
				showResult(textmsg2);
				break;
			case 18:
				PayMsg payMsg1 = (PayMsg) msg.obj;
				showResult(payMsg1.getMsg());
				break;
			}
		}
	};

	// UI点击响应
	public void onClick(View v) {
		switch (v.getId()) {
		case RegistLayout.ID_EXIT:
			onBackPressed();
			MSDK.apiListenerInfo.onFail("close");
			break;
		case ChargeLayout.ID_ZFB:
			requestpayHttp("5", "alipaywap");
			break;
		case ChargeLayout.ID_weixin:
			requestpayHttp("5", "wechat");
			break;
		}
	}

	/**
	 * Must run before either request, since both send these fields. A missing or empty uid in the
	 * order falls back to AppConfig.uid.
	 */
	public void initData() {
		if (getIntent() != null) {
			payInfo = getIntent().getParcelableExtra("pay_info");
			appId = payInfo.getAppid();
			appKey = payInfo.getAppKey();
			agent = payInfo.getAgent();
			serverId = payInfo.getServerid();
			billNo = payInfo.getBillno();
			amount = payInfo.getAmount();
			extraInfo = payInfo.getExtrainfo();
			gamename = payInfo.getGamename();
			uid = payInfo.getUid();
			productId = payInfo.getProductId();
			productName = payInfo.getProductName();
			pt = "0";
			if (uid == null || uid.equals("")) {
				uid = AppConfig.uid;
			}
			isTest = payInfo.getIstest();
			rolename = payInfo.getRolename();
			level = payInfo.getRolelevel();
			roleid = payInfo.getRoleid();
			mpaydataList = new ArrayList<PayData>();
		}
	}

	// 支付请求参数封装
	private void requestHttp() {
		// Uses the same arguments as requestpayHttp except the pay target and channel, which are
		// "1" and "" for this first request. Replies arrive on handler.
		PayRequest.get().handleData(this, appId, appKey, agent, billNo, uid,
				amount, "1", "", serverId, extraInfo, gamename, isTest,
				rolename, level, gameuid, roleid, "", productId, productName,
				handler);
		PayRequest.get().initRequest(minittask);
	}

	// 支付结果请求参数封装
	private void requestpayHttp(String paytarget, String paychar) {
		// paytarget is "5", and paychar names the channel, e.g. "alipaywap" from the Alipay
		// button.
		PayRequest.get().handleData(this, appId, appKey, agent, billNo, uid,
				amount, paytarget, paychar, serverId, extraInfo, gamename,
				isTest, rolename, level, gameuid, roleid, "", productId,
				productName, handler);
		PayRequest.get().CenterToPayRequest(mpaytask);
	}

	/**
	 * name is both the "type" extra and the request code, so the result comes back to
	 * onActivityResult under the same number.
	 */
	public void turnToActivity(int name, String url) {
		if (ispay) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", name);
			intent.setClass(MPaymentActivity.this, MPayWebActivity.class);
			startActivityForResult(intent, name);
			ispay = false;
		}

	}

	// 显示支付结果
	public void showResult(String text) {
		// The dialog is built once and kept. While it exists, a later call with different text
		// shows nothing new.
		if (resultdialog == null) {
			resultdialog = new ResultDialog(this, text,
					new ResultDialog.ResultListener() {
						@Override
						public void onClick(View v) {
							int id = v.getId();
							switch (id) {
							case LoginLayout.ID_BACK:
								resultdialog.dismiss();
								callBack("close");
								finish();
								break;
							}
						}
					});
			// The dialog can't be cancelled, so its button is the only way out. That path reports
			// "close" and finishes.
			resultdialog.setCancelable(false);
			resultdialog.show();
		}
	}

	// 回调支付结果
	public void callBack(String billo) {
		// Hands the string to MSDK.handler under what code 2. showResult passes "close".
		Message mssg=new Message();
		mssg.obj=billo;
		mssg.what=2;
		MSDK.handler.sendMessage(mssg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data leaves ispay false, so later pay URLs do not open a new web
		// screen.
		if (data != null) {
			switch (requestCode) {
			case 10:
				ispay = true;
				showResult(data.getStringExtra("result"));
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports "close" to the listener and is consumed here, so its key release does not
		// go back a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			MSDK.apiListenerInfo.onFail("close");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
