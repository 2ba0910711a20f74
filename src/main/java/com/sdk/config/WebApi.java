/*
 * Holds the web API's action URLs and starts one background request per call. Each action URL is
 * passed to ApiRequestFactory and is also the key that ApiResponseFactory compares by equals to
 * pick a JSONParse method, so any action used with startThreadRequest needs a matching branch
 * there.
 */
package com.sdk.config;

import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.http.MApiTask;

import java.util.HashMap;
import java.util.Map;

public class WebApi {
	
	
	private static final String LOGTAG = "WebApi";
	
	
	/**登录客户端握手*/
	public static final String	ACTION_INIT = "http://api.gamesdk.example/Api/Common/SdkInit";
	/**用户登录*/
	public static final String	ACTION_LOGON = "http://api.gamesdk.example/Api/Common/Login";
	/**用户重置密码*/
	public static final String	 ACTION_RESETPWD="http://api.gamesdk.example/Api/Common/ResetPwd";
	/**用户注册*/
	public static final String	ACTION_REGISTER = "http://api.gamesdk.example/Api/Common/Register";
	/**发送短信验证*/
	public static final String	ACTION_SMS = "http://api.gamesdk.example/Api/Common/RequestSMS";
	/**更新*/
	public static final String	ACTION_UPDATE = "http://api.gamesdk.example/Api/Common/SdkUpdate";
	/**支付*/
	public static final String	ACTION_GETPAY="http://api.gamesdk.example/Api/Member/GetPay";
	/**
	 * This action and ACTION_FUSIONVERBACK have no branch in ApiResponseFactory, so a request to
	 * either gets null from handleResponse and reaches the listener as onError(BUSSINESS_ERROR).
	 */
	public static final String	ACTION_THIRDINFO="http://api.gamesdk.example/Api/Member/ThirdInfo";
	/**登出接口*/
	public static final String	ACTION_LOGINOUT = "http://api.gamesdk.example/Api/Member/Loginout";
	/***提现***/
	public static final String	ACTION_CENTERTOPAY = "http://api.gamesdk.example/Api/Member/CenterToPay";
	/***渠道登录初始化***/
	public static final String	ACTION_FUSIONINIT="http://api.gamesdk.example/Api/Common/FusionInit";
	/***渠道登录***/
	public static final String	ACTION_FUSIONLOGIN="http://api.gamesdk.example/Api/Common/FusionLogin";
	/***渠道支付***/
	public static final String	ACTION_FUSIONPAY="http://api.gamesdk.example/Api/Member/FusionPay";
	/***渠道支付回调***/
	public static final String	ACTION_FUSIONVERBACK="http://api.gamesdk.example/Api/PayBack/VerBack";
	
	public static final String HOST = "http://api.gamesdk.example";
	/**
	 * Public and mutable. The fusion actions, ACTION_THIRDINFO and ACTION_FUSIONVERBACK have no
	 * entry in it.
	 */
	public static Map<String, String> HttpTypeMap=new HashMap<String, String>();
	
	static {
		
		HttpTypeMap.put(ACTION_INIT, "post");
		HttpTypeMap.put(ACTION_UPDATE, "post");
		HttpTypeMap.put(ACTION_SMS, "post");
		HttpTypeMap.put(ACTION_REGISTER, "post");
		HttpTypeMap.put(ACTION_LOGON, "post");
		HttpTypeMap.put(ACTION_GETPAY, "post");
		HttpTypeMap.put(ACTION_CENTERTOPAY, "post");
		HttpTypeMap.put(ACTION_LOGINOUT, "post");
		HttpTypeMap.put(ACTION_RESETPWD, "post");
	}
	
	/**
	 * The task is started before it is returned, so the request is already under way. Keep the
	 * returned task to call cancel. The listener is called on the new thread, not the caller's.
	 */
	public static ApiAsyncTask startThreadRequest(String action,ApiRequestListener listener,HashMap<String, Object> parameter,String signkey){
		
		ApiAsyncTask request = new MApiTask(action, listener,parameter,signkey);
		request.start();
		
		return request;
	}	
	

}
