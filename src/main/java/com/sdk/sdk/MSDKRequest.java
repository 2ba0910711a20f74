/*
 * Builds the form parameters for each SDK server call and hands them, with the app key, to
 * WebApi.startThreadRequest, returning the task it gives back. All calls share one lazily made
 * instance and one DeviceInfo, which is created from the Context of the first call that needs it
 * and reused afterwards. Every method puts the same base fields (appid, ver, device, sdkversion,
 * pkversion, requestid). Every method except startInit also adds the session id and token, read
 * from AppConfig at call time. Most values are turned into strings by appending "", so a null
 * argument is sent as the text "null".
 */
package com.sdk.sdk;

import android.content.Context;

import com.sdk.config.AppConfig;
import com.sdk.config.WebApi;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.utils.DeviceInfo;

import java.util.HashMap;

public class MSDKRequest {
	private static MSDKRequest instance;
	public static String LOGTAG = "";
	// 设备类型
	private static int DEVICE = 1;
	/**
	 * Set from the first Context passed to any start method. Later calls reuse it and do not use
	 * their own Context for device data.
	 */
	DeviceInfo deviceInfo;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static MSDKRequest get() {
		if (instance == null)
			instance = new MSDKRequest();
		return instance;
	}

	/**
	 * Sends the fullest device profile of all the calls: identifiers, screen, phone number, system
	 * info, model, SIM and MAC data from DeviceInfo, plus fixed values for idfa, idfv and ua
	 * (empty) and iscrack ("1"). No session id or token is sent, so this call does not depend on
	 * AppConfig session state.
	 */
	public ApiAsyncTask startInit(Context context, int appid, String appKey,
			String ver, ApiRequestListener listener) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		String url = WebApi.ACTION_INIT;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("imei", deviceInfo.getImei() + "");
		data.put("screen", deviceInfo.getDeviceScreen() + "");
		data.put("serial", deviceInfo.getSerialId() + "");
		data.put("mobile", deviceInfo.getNativePhoneNumber() + "");
		data.put("systeminfo", deviceInfo.getSystemInfo() + "");
		// requestid is the current time in milliseconds as text, so two calls made in the same
		// millisecond send the same id.
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sysversion", deviceInfo.getSystemVer() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("model", deviceInfo.getModel() + "");
		data.put("imsi", deviceInfo.getImsi() + "");// 手机卡的sim
		data.put("mac", deviceInfo.getMac() + "");// 手机mac地址　
		data.put("idfa", "");
		data.put("idfv", "");
		data.put("iscrack", "1");
		data.put("ua", "");
		// The url, listener, parameters and appKey go to WebApi.startThreadRequest. The task it
		// returns is passed back so the caller can keep it.
		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);

		return task;
	}

	// 更新
	public ApiAsyncTask startUpdateApp(Context context, int appid,
			String appKey, String ver, ApiRequestListener listener) {
		// Unlike the other requests, the update check sends no udid, only version data and the
		// session fields.
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		String url = WebApi.ACTION_UPDATE;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sessid", AppConfig.Sessid + "");
		// Here token is put without + "", so a null AppConfig.Token is stored as null rather than
		// as the text "null".
		data.put("token", AppConfig.Token);
		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);

		return task;
	}

	// 手机短信验证码
	public ApiAsyncTask startRequestSMS(Context context, int appid,
			String appKey, String ver, String mobile, String type,
			ApiRequestListener listener) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		String url = WebApi.ACTION_SMS;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sessid", AppConfig.Sessid + "");
		data.put("token", AppConfig.Token + "");

		// mobile and type are passed through as given; for example, a null mobile is sent as
		// "null".
		data.put("mobile", mobile + "");
		data.put("type", type + "");

		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);

		return task;
	}

	// 填写注册信息
	public ApiAsyncTask startRegister(Context context, int appid,
			String appKey, String ver, String uname, String password,
			String verifycode, String visitor, ApiRequestListener listener) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		String url = WebApi.ACTION_REGISTER;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sessid", AppConfig.Sessid + "");
		data.put("token", AppConfig.Token + "");
		// uname, password, verifycode and visitor follow the shared fields, each as the caller
		// gave it.
		data.put("uname", uname + "");
		data.put("password", password + "");
		data.put("verifycode", verifycode + "");
		data.put("visitor", visitor + "");
		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);

		return task;
	}

	// 登录

	public ApiAsyncTask startLogon(Context context, int appid, String appKey,
			String ver, String uname, String password,
			ApiRequestListener listener) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		String url = WebApi.ACTION_LOGON;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		// Login also sends whatever session id and token AppConfig holds at the moment of the
		// call.
		data.put("sessid", AppConfig.Sessid + "");
		data.put("token", AppConfig.Token + "");
		data.put("uname", uname + "");
		data.put("password", password + "");

		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);
		return task;
	}

	// 获取充值
	public ApiAsyncTask startGetPay(Context context, int appid, String appKey,
			String ver, ApiRequestListener listener) {
		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		// Asks for pay settings using only the shared fields. PayRequest.initRequest is the caller
		// that reads the result as a PayConfig.
		String url = WebApi.ACTION_GETPAY;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sessid", AppConfig.Sessid + "");
		data.put("token", AppConfig.Token + "");

		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
				appKey);
		return task;
	}

	// 充值
	public ApiAsyncTask startCenterToPay(Context context, int appid,
			String appKey, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno,
			String extrainfo, String gamename, String serverid, String istest,
			String rolename, String rolelevel, String roleid,
			String productId, String productName, ApiRequestListener listener) {

		if (deviceInfo == null)
			deviceInfo = new DeviceInfo(context);
		// Receives every order, role and product field from PayRequest.CenterToPayRequest; pwd
		// comes from PayRequest's pw field.
		String url = WebApi.ACTION_CENTERTOPAY;
		HashMap<String, Object> data = new HashMap<String, Object>();

		data.put("appid", appid + "");
		data.put("ver", ver + "");
		data.put("device", DEVICE + "");
		data.put("udid", deviceInfo.getUuid() + "");
		data.put("sdkversion", "1.0");
		data.put("pkversion", deviceInfo.getAppVersion() + "");
		data.put("requestid", System.currentTimeMillis() + "");
		data.put("sessid", AppConfig.Sessid + "");
		data.put("token", AppConfig.Token + "");

		data.put("uid", uid + "");
		data.put("amount", amount + "");
		data.put("paytarget", paytarget + "");
		data.put("paychar", paychar + "");
		data.put("pwd", pwd + "");
		data.put("billno", billno + "");
		data.put("extrainfo", extrainfo + "");
		data.put("gamename", gamename + "");
		data.put("serverid", serverid + "");
		data.put("istest", istest + "");
		data.put("rolename", rolename + "");
		data.put("rolelevel", rolelevel + "");
		data.put("roleid", roleid + "");
		data.put("productId", productId + "");
		data.put("productName", productName + "");

		// productName is sent twice, as productName and again as subject, so both keys always hold
		// the same text.
		data.put("subject", productName + "");

		ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,appKey);
		return task;
	}
	
    //註銷
    public ApiAsyncTask startLoginout (Context context,int appid, String appKey, String ver,
                                       ApiRequestListener listener) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        // The only request-specific data for logout is the current AppConfig.Sessid and
        // AppConfig.Token.
        String url = WebApi.ACTION_LOGINOUT;
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("appid", appid + "");
        data.put("ver", ver + "");
        data.put("device", DEVICE + "");
        data.put("udid", deviceInfo.getUuid() + "");
        data.put("sdkversion", "1.0");
        data.put("pkversion", deviceInfo.getAppVersion() + "");
        data.put("requestid", System.currentTimeMillis() + "");
        data.put("sessid", AppConfig.Sessid + "");
        data.put("token", AppConfig.Token + "");
        ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
                appKey);

        return task;
    }
    
  //忘记密码
    public ApiAsyncTask startResetPwd (Context context , int appid, String appKey, String ver,String mobile,String verifycode,
                                       ApiRequestListener listener) {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(context);
        String url = WebApi.ACTION_RESETPWD;
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("appid", appid + "");
        data.put("ver", ver + "");
        data.put("device", DEVICE + "");
        data.put("udid", deviceInfo.getUuid() + "");
        data.put("sdkversion", "1.0");
        data.put("pkversion", deviceInfo.getAppVersion() + "");
        data.put("requestid", System.currentTimeMillis() + "");
        data.put("sessid", AppConfig.Sessid + "");
        data.put("token", AppConfig.Token + "");
        // mobile and verifycode are the only extra fields; this request carries no new password.
        data.put("mobile", mobile + "");
        data.put("verifycode", verifycode + "");
        ApiAsyncTask task = WebApi.startThreadRequest(url, listener, data,
                appKey);

        return task;
    }

}
