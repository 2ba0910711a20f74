/*
 * A single shared instance builds one parameter map per server action and hands it, with the
 * caller's listener and apiCode, to WebApi.startThreadRequest, returning the ApiAsyncTask it gives
 * back. Every start method first makes sure the shared deviceInfo exists, creating it from the
 * Context passed in if needed, and then reads device details from it. Most start methods also read
 * the session values AppConfig.Sessid and AppConfig.Token at call time, so they send whatever an
 * earlier step stored there. Apart from these request builders, getUrl turns a map into a query
 * string and doGet runs a blocking GET whose body only goes to the log.
 */
package com.sdk.sdk;

import android.content.Context;

import com.sdk.common.Logger;
import com.sdk.config.AppConfig;
import com.sdk.config.WebApi;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SDKUri {

	/**
	 * TAG LOG
	 */
	public static String LOGTAG = "";

	/**
	 * 设备号
	 */
	private static int DEVICE = 1;
	
	/**
	 * Created on the first call to get() and reused by every later call.
	 */
	private static SDKUri instance;

	/**
	 * Filled on the first call to any start method, using that call's Context. Later calls reuse
	 * it whatever Context they pass, so the device details come from the first Context only.
	 */
	DeviceInfo deviceInfo;

	/**
	 * Private so that instances can only come from get().
	 */
	private SDKUri() {
	}

	/**
	 * The check and the assignment take no lock, so the first call should come from a single
	 * thread; two threads racing here could each build an instance.
	 */
	public static SDKUri get() {
		if (instance == null)
			instance = new SDKUri();
		return instance;
	}

	/**
	 * 获得网络链接
	 */
	public String getUrl(String urls, HashMap<String, String> params) {
		String url = urls;
		if (params != null) {
			Iterator<String> it = params.keySet().iterator();
			StringBuffer buffer = null;
			while (it.hasNext()) {
				String key = it.next();
				String value = params.get(key);
				// A null buffer marks the first pair, which is prefixed with "?". Every later pair
				// is prefixed with "&".
				if (buffer == null) {
					buffer = new StringBuffer();
					buffer.append("?");
				} else {
					buffer.append("&");
				}
				// Keys are appended without encoding, so they must already be URL-safe.
				buffer.append(key);
				buffer.append("=");
				// Each value is URL-encoded as UTF-8; a null value is written as the text "null".
				try {
					buffer.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// Java platforms must support UTF-8, so in practice this raw-value fallback is
					// not reached.
					buffer.append(value);
				}
			}
			// The buffer stays null only when the map had no keys, so nothing is added to the URL.
			if (buffer != null) {
				url += buffer.toString();
			}
		}
		return url;
	}

	/**
	 * HTTP GET请示
	 * 
	 * @param url
	 *            :URL
	 * @return JSONObject :始终为null，响应内容只写入日志
	 */
	public JSONObject doGet(String url) {
		JSONObject json = null;
		Logger.d("url---", url);
		// Each call builds its own client. The finally block shuts down its connection manager
		// even when execute or reading the body throws.
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		try {
			// execute blocks until the server answers, so this method must run off the Android
			// main thread.
			HttpResponse response = client.execute(request);
			// Any status other than 200 is dropped without reading the body or signalling the
			// caller.
			if (response.getStatusLine().getStatusCode() == 200) {
				String res = EntityUtils.toString(response.getEntity());
				Logger.d("json", res);
			}
		} catch (Exception e) {
			// Checked I/O and protocol errors are rethrown unchecked, so callers see a
			// RuntimeException rather than a declared exception.
			throw new RuntimeException(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return json;
	}

	/**
	 * 接口功能；SDK初始化
	 */
	public ApiAsyncTask startInit(Context mContext, int AppId, String apiCode,
			String Version, ApiRequestListener listener) {
		// Lazy creation: only the first start call, of any kind, builds DeviceInfo. The getters
		// below depend on it being non-null.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// Appending "" turns every value into a String. A null argument therefore becomes the
		// four-letter text "null"; for example, a null Version is sent as ver=null.
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version+"");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备码
		paramMap.put("imei", deviceInfo.getImei() + "");// 手机串号
		paramMap.put("screen", deviceInfo.getDeviceScreen() + "");// 分辨率
		paramMap.put("serial", deviceInfo.getSerialId() + "");// 序列号
		paramMap.put("mobile", deviceInfo.getNativePhoneNumber() + "");// 手机号码
		paramMap.put("systeminfo", deviceInfo.getSystemInfo() + "");// 系统名称
		// The current time in milliseconds serves as the request id, so two requests built within
		// the same millisecond carry the same id.
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sysversion", deviceInfo.getSystemVer() + "");// 系统版本
		// The SDK version is the fixed text "1.0" in every builder that sends it.
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion()+"");// 游戏版本号
		paramMap.put("model", deviceInfo.getModel() + "");// 设备型号
		paramMap.put("imsi", deviceInfo.getImsi() + "");// imsi号
		paramMap.put("mac", deviceInfo.getMac() + "");// MAC地址
		// idfa and idfv are always sent as empty strings from this code.
		paramMap.put("idfa", "");
		paramMap.put("idfv", "");
		// iscrack is always sent as "1"; nothing here inspects the device to choose it.
		paramMap.put("iscrack", "1");// 是否越狱，0:未越狱、1:已越狱
		paramMap.put("ua", "");// 浏览器UA
		String url = WebApi.ACTION_INIT;
		
		// The map is passed on unencoded; how it is encoded and sent is decided inside
		// WebApi.startThreadRequest.
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；SDK更新
	 */
	public ApiAsyncTask startUpdateApp(Context mContext, int AppId,
			String apiCode, String Version, ApiRequestListener listener) {
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion()+"");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		// The session id is read from AppConfig when this method runs, so it reflects the most
		// recent value stored there. An unset null becomes "null".
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		// Unlike the other builders, the token goes in without + "", so a null AppConfig.Token
		// stays null in the map instead of becoming "null".
		paramMap.put("token", AppConfig.Token);// 登录令牌
		String url = WebApi.ACTION_UPDATE;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；请求短信验证码
	 */
	public ApiAsyncTask startRequestSMS(Context mContext, int AppId,
			String apiCode, String Version, String mobile, String type,
			ApiRequestListener listener) {
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		// The mobile number here is the one the caller passes, not the device's own number that
		// the init builders read from deviceInfo.
		paramMap.put("mobile", mobile + "");// 手机号码
		paramMap.put("type", type + "");// 短信类型
		String url = WebApi.ACTION_SMS;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；账号注册
	 */
	public ApiAsyncTask startRegister(Context mContext, int AppId,
			String apiCode, String Version, String username, String password,
			String verifycode, String visitor,
			ApiRequestListener listener) {
		// Registration sends the session fields too, so any session left from earlier is included
		// alongside the new account details.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("uname", username + "");// 用户名
		// The password is placed in the map as given, with no hashing or masking in this method.
		paramMap.put("password", password + "");// 登录密码
		paramMap.put("verifycode", verifycode + "");// 短信验证码
		paramMap.put("visitor", visitor + "");// 是否游客注册
		String url = WebApi.ACTION_REGISTER;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);

	}

	/**
	 * 接口功能；账号登录
	 */
	public ApiAsyncTask startLogon(Context mContext, int AppId,
			String apiCode, String Version, String username, String password,
			ApiRequestListener listener) {
		// Sends the same common fields as registration plus uname and password, but no
		// verification code.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("uname", username + "");// 用户名
		paramMap.put("password", password + "");// 登录密码
		String url = WebApi.ACTION_LOGON;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；获取支付配置
	 */
	public ApiAsyncTask startGetPay(Context mContext, int AppId,
			String apiCode, String Version, ApiRequestListener listener) {
		// Sends only the common identity and session fields; no payment-specific values are added.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		String url = WebApi.ACTION_GETPAY;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；支付游戏币
	 */
	public ApiAsyncTask startCenterToPay(Context mContext, int AppId,
			String apiCode, String Version, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno,
			String extrainfo, String subject, String serverid, String istest,
			String rolename, String rolelevel, String roleid,
			ApiRequestListener listener) {
		// Every one of the payment arguments is converted with + "", so any null among them is
		// sent as "null" rather than left out.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("uid", uid + "");// 平台用户唯一编号
		paramMap.put("amount", amount + "");// 充值金额
		paramMap.put("paytarget", paytarget + "");// 充值类型
		paramMap.put("paychar", paychar + "");// 短信运营商
		// The payment password is passed through as plain text in the map, like every other value
		// here.
		paramMap.put("pwd", pwd + "");// 支付密码
		paramMap.put("billno", billno + "");// 游戏订单号
		paramMap.put("extrainfo", extrainfo + "");// 扩展信息
		paramMap.put("subject", subject + "");// 支付项目
		paramMap.put("serverid", serverid + "");// 服务器编号
		paramMap.put("istest", istest + "");// 是否测试
		paramMap.put("rolename", rolename + "");// 角色名
		paramMap.put("rolelevel", rolelevel + "");// 角色等级
		paramMap.put("roleid", roleid + "");// 角色id
		String url = WebApi.ACTION_CENTERTOPAY;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；退出登录
	 */
	public ApiAsyncTask startLoginout(Context mContext, int AppId,
			String apiCode, String Version, ApiRequestListener listener) {
		// Logout sends only the common identity and session fields. This method does not clear
		// AppConfig.Sessid or AppConfig.Token.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		String url = WebApi.ACTION_LOGINOUT;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);

	}

	/**
	 * 接口功能；重设登录密码
	 */
	public ApiAsyncTask startResetPwd(Context mContext, int AppId,
			String apiCode, String Version, String mobile, String verifycode,
			ApiRequestListener listener) {
		// The reset request carries only the mobile number and verification code; no new password
		// is sent by this method.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("mobile", mobile + "");// 手机号码
		paramMap.put("verifycode", verifycode + "");// 权限验证码
		String url = WebApi.ACTION_RESETPWD;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；融合SDK初始化
	 */
	public ApiAsyncTask startFusionInit(Context mContext, int AppId,
			String apiCode, String Version, ApiRequestListener listener) {
		// Builds the same full set of device fields as startInit, differing only in the target
		// action and the log line below.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备码
		paramMap.put("imei", deviceInfo.getImei() + "");// 手机串号
		paramMap.put("screen", deviceInfo.getDeviceScreen() + "");// 分辨率
		paramMap.put("serial", deviceInfo.getSerialId() + "");// 序列号
		paramMap.put("mobile", deviceInfo.getNativePhoneNumber() + "");// 手机号码
		paramMap.put("systeminfo", deviceInfo.getSystemInfo() + "");// 系统名称
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sysversion", deviceInfo.getSystemVer() + "");// 系统版本
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("model", deviceInfo.getModel() + "");// 设备型号
		paramMap.put("imsi", deviceInfo.getImsi() + "");// imsi号
		paramMap.put("mac", deviceInfo.getMac() + "");// MAC地址
		paramMap.put("idfa", "");
		paramMap.put("idfv", "");
		paramMap.put("iscrack", "1");// 是否越狱，0:未越狱、1:已越狱
		paramMap.put("ua", "");// 浏览器UA
        String url = WebApi.ACTION_FUSIONINIT;
        // Writes the whole map to the log, including IMEI, IMSI, MAC and phone number values.
        Logger.d("=====", paramMap.toString());
        return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；融合SDK登入
	 */
	public ApiAsyncTask startFusionLogin(Context mContext, int AppId,
			String apiCode, String Version, String verinfo,
			ApiRequestListener listener) {
		// verinfo is passed through unchanged apart from the null-to-"null" conversion.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("verinfo", verinfo + "");// 用户数据
		String url = WebApi.ACTION_FUSIONLOGIN;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);

	}

	/**
	 * 接口功能；融合SDK支付
	 */
	public ApiAsyncTask startFusionPay(Context mContext, int AppId,
			String apiCode, String Version, String verinfo, String billno,
			String amount, String extrainfo, String serverid, String istest,
			String rolename, String rolelevel, String roleid,
			ApiRequestListener listener) {
		// Unlike startCenterToPay, this sends no uid, paytarget, paychar, pwd or subject; the
		// order is tied to verinfo instead.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		paramMap.put("ver", Version + "");// 版本
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备号
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("token", AppConfig.Token + "");// 登录令牌
		paramMap.put("verinfo", verinfo + "");// 用户数据
		paramMap.put("billno", billno + "");// 订单号
		paramMap.put("amount", amount + "");// 充值金额
		paramMap.put("extrainfo", extrainfo + "");// 扩展信息
		paramMap.put("serverid", serverid + "");// 服务器编号
		paramMap.put("istest", istest + "");// 是否测试
		paramMap.put("rolename", rolename + "");// 角色名称
		paramMap.put("rolelevel", rolelevel + "");// 角色级别
		paramMap.put("roleid", roleid + "");// 角色Id
		String url = WebApi.ACTION_FUSIONPAY;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

	/**
	 * 接口功能；融合SDK回调 
	 */
	public ApiAsyncTask startFusionVerBack(Context mContext, int AppId,
			String apiCode, String Version, String openId, String RefreshToken,
			String AccessToken, String paytoken, String pfKey, String pf,
			String platform, String zoneId, String vermodule, String billno,
			ApiRequestListener listener) {

		// deviceInfo is still created here, but no device fields are read from it below. The map
		// leaves out device, udid, sdkversion, requestid, sessid and token, which the other
		// builders send.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");// 游戏编号
		// These parameter keys use mixed case ("openId", "RefreshToken", "AccessToken", "pfKey",
		// "zoneId"), so they must match the server's names exactly.
		paramMap.put("openId", openId + "");
		paramMap.put("RefreshToken", RefreshToken + "");
		paramMap.put("AccessToken", AccessToken + "");
		paramMap.put("paytoken", paytoken + "");
		paramMap.put("pfKey", pfKey + "");
		paramMap.put("pf", pf + "");
		paramMap.put("ver", Version + "");
		paramMap.put("platform", platform + "");
		paramMap.put("zoneId", zoneId + "");
		paramMap.put("vermodule", vermodule + "");
		paramMap.put("billno", billno + "");
		String url = WebApi.ACTION_FUSIONVERBACK;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	} 
	/**
	 * 接口功能；接入游戏第三方平台用户信息
	 */
	public ApiAsyncTask startCenterToThirdInfo(Context mContext, int AppId,
			String apiCode, String openid, String nickname, String userid,
			String platformid, String Version, ApiRequestListener listener) {
		// Version comes after platformid in this signature, unlike the other builders, so
		// positional callers must follow this order. The map includes sessid but no token.
		if (deviceInfo == null)
			this.deviceInfo = new DeviceInfo(mContext);
		// 串联参数
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("appid", AppId + "");
		paramMap.put("openid", openid + "");// 第三方平台绑定的账号
		paramMap.put("nickname", nickname + "");// 第三方平台绑定的昵称
		paramMap.put("userid", userid + "");// 第三方平台生成的标识
		paramMap.put("platformid", platformid + "");// 第三方平台标识符
		paramMap.put("device", DEVICE + "");// 设备号
		paramMap.put("udid", deviceInfo.getUuid() + "");// 设备码
		paramMap.put("sdkversion", "1.0");// SDK版本
		paramMap.put("pkversion", deviceInfo.getAppVersion() + "");// 游戏版本号
		paramMap.put("requestid", System.currentTimeMillis() + "");// 请示码
		paramMap.put("sessid", AppConfig.Sessid + "");// 登录码
		paramMap.put("ver", Version + "");// 版本
		// Uses the same hand-off as every other builder; only the action URL and map contents
		// differ.
		String url = WebApi.ACTION_THIRDINFO;
		return WebApi.startThreadRequest(url, listener, paramMap, apiCode);
	}

}
