/*
 * Holds one order's payment details in a shared singleton and turns them into two server calls
 * through MSDKRequest, posting each result to the stored Handler as a Message. handleData must run
 * first, because it copies every argument into the fields that initRequest and CenterToPayRequest
 * read. A later handleData call overwrites those fields for both methods. initRequest fetches the
 * pay configuration and posts what 6 with the PayConfig or what 7 with a text. CenterToPayRequest
 * places the order and posts what 8 or 18 with the PayMsg, or what 9 with a text.
 */
package com.sdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sdk.common.Logger;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.PayConfig;
import com.sdk.model.PayMsg;

public class PayRequest {
	private static PayRequest instance;
	private Handler handler;
	private Context context;
	private int appId;// 游戏id
	private String appKey = "";
	private String ver;
	private String paytarget;
	private String serverId = "";
	private String billNo = "";
	// 充值金额
	private String amount = "";
	private String paychar;
	private String extraInfo = "";
	private String gamename = "";
	private String uid = "";
	private String isTest = "";
	private String onlyPay = "";
	private String cardType = "";
	private String pt = "";

	private String rolename;
	private String level;
	private String roleid;

	private String pw;
    private String productId = "";
    private String productName = "";
	
	public static PayRequest get() {
		if (instance == null)
			instance = new PayRequest();
		return instance;
	}

	public void handleData(Context context, int appid, String appKey,
			String ver, String billno, String uid, String amount,
			String paytarget, String paychar, String serverid,
			String extrainfo, String gamename, String istest, String rolename,
			String rolelevel, String gameuid, String roleid, String pw,String productId,String productName, Handler handler) {
		this.context = context;
		this.appId = appid;
		this.ver = ver;
		this.appKey = appKey;
		this.paytarget = paytarget;
		this.serverId = serverid;
		this.billNo = billno;
		this.amount = amount;
		this.paychar = paychar;
		this.extraInfo = extrainfo;
		this.gamename = gamename;
		this.uid = uid;
		this.isTest = istest;
		this.handler = handler;
		this.rolename = rolename;
		this.level = rolelevel;
		this.productId = productId;
        this.productName = productName;
		this.roleid = roleid;
		this.pw = pw;
	}

	/**
	 * obtainMessage ties the Message to callback, so sendToTarget queues it on that Handler's
	 * thread; callback must not be null.
	 */
	public static void sendData(int num, Object data, Handler callback) {
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

	public void initRequest(ApiAsyncTask task) {
		MSDKRequest.get().startGetPay(context, appId, appKey, ver,
				new ApiRequestListener() {
					@Override
					public void onSuccess(Object result) {
						// Expects result to be a PayConfig. Its isResult flag selects what 6 (the
						// config object) or what 7 (the server's message text).
						PayConfig pConfig = (PayConfig) result;
						if(pConfig.isResult()){
							Logger.d("+++++++++", pConfig.isResult()+"");
							sendData(6, result, handler);
						}else{
							sendData(7, "" + pConfig.getMsg(), handler);
						}
					}

					@Override
					public void onError(int errorCode) {
						sendData(7, "网络连接失败，请检查您的网络连接", handler);
					}
				});
	}

	public void CenterToPayRequest(ApiAsyncTask task) {
		MSDKRequest.get().startCenterToPay(context, appId, appKey, ver, uid,
				amount, paytarget, paychar, pw, billNo, extraInfo, gamename,
				serverId, isTest, rolename, level, roleid,productId,productName,
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object result) {

						// paytarget "5" reports success as what 8 and any other target as what 18.
						// Both failure paths use what 9 with the server's message, and paytarget
						// must be non-null here.
						if (paytarget.equals("5")) {
							PayMsg msg = (PayMsg) result;
							if (msg.getResult()) {
								sendData(8, result, handler);
							} else {
								sendData(9, "" +msg.getMsg(), handler);
							}
						} else {
							PayMsg msg = (PayMsg) result;
							if (msg.getResult()) {
								sendData(18, result, handler);
							} else {
								sendData(9, "" + msg.getMsg(), handler);
							}
						}
					}

					@Override
					public void onError(int errorCode) {
						sendData(9, "网络连接失败，请检查您的网络连接", handler);
					}

				});
	}
}
