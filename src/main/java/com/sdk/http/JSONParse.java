/*
 * Converts the server's JSON reply text into model objects, one method per action. Every method
 * has the same shape: it reads "result" and "msg" into the model, returns at once when result is
 * false, and otherwise copies fields out of the nested "data" object. Missing keys become empty
 * strings, false or 0 rather than errors. Text that isn't a JSON object throws JSONException,
 * which ApiResponseFactory catches.
 */
package com.sdk.http;

import com.sdk.common.Logger;
import com.sdk.model.Fusionpay;
import com.sdk.model.InitMsg;
import com.sdk.model.LoginMessage;
import com.sdk.model.Msg;
import com.sdk.model.PayConfig;
import com.sdk.model.PayData;
import com.sdk.model.PayMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {

	private static final String TAG = "JSONParse";

	/**
	 * 登出
	 */
	public static Object parseLoginout(String result) throws JSONException {
		// Also serves ACTION_RESETPWD. Only result and msg are read.
		Msg msg=new Msg();
		JSONObject jsonObjs = new JSONObject(result);
		// optBoolean gives false when the key is missing, so a reply without "result" is treated
		// as a failure and no data is read.
		boolean resultBool=jsonObjs.optBoolean("result");
		msg.setResult(resultBool);
		msg.setMsg(jsonObjs.optString("msg"));
		return msg;
	}
	/**
	 * 短信验证
	 */
	public static Object parseRequestSMS(String result) throws JSONException {
		// Same parsing as parseLoginout: only result and msg are read.
		Msg msg=new Msg();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		msg.setResult(resultBool);
		msg.setMsg(jsonObjs.optString("msg"));
		return msg;
	}

	/**
	 * 登录客户端握手
	 */
	public static Object parseInitMsg(String result) throws JSONException {
		InitMsg  initMsg = new InitMsg();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		initMsg.setResult(resultBool);
		initMsg.setMsg(jsonObjs.optString("msg"));
	
		Logger.d("===========",result);
		
		if(!resultBool){
			return initMsg;
		}
		
		// optJSONObject returns null when "data" is missing or is not an object. The next line
		// then throws NullPointerException, which handleResponse catches, so the caller gets null
		// instead of a partial InitMsg.
		JSONObject	dataObj= jsonObjs.optJSONObject("data");
		initMsg.setToken(dataObj.optString("token"));
		initMsg.setSessid(dataObj.optString("sessid"));
		initMsg.setQq(dataObj.optString("qq"));
		initMsg.setPhone(dataObj.optString("phone"));
		initMsg.setFpwd(dataObj.optString("fpwd"));
		
		return initMsg;
	
	}
	/**
	 * 注册返回信息解析
	 */
	public static Object parseRegister(String result) throws JSONException {
		// Serves both ACTION_REGISTER and ACTION_LOGON replies.
		LoginMessage loginMessage = new LoginMessage();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		
		loginMessage.setResult(resultBool);
		loginMessage.setMsg(jsonObjs.optString("msg"));

		if(!resultBool){
			return loginMessage;
		}
		
		JSONObject dataObj= jsonObjs.optJSONObject("data");
		loginMessage.setGametoken(dataObj.optString("gametoken"));
		loginMessage.setTime(dataObj.optString("time"));
		loginMessage.setUid(dataObj.optString("uid"));
		loginMessage.setUserurl(dataObj.optString("userurl"));
		loginMessage.setOrderurl(dataObj.optString("orderurl"));
		loginMessage.setMsgname(dataObj.optString("msgname"));
		loginMessage.setMsgpwd(dataObj.optString("msgpwd"));
		
		return loginMessage;

	}
	/**
	 *渠道聚合登录返回信息解析
	 */
	public static Object parseRegisterFusion(String result) throws JSONException {
		// Same as parseRegister except that msgname and msgpwd are not read, so those stay unset
		// on fusion logins.
		LoginMessage loginMessage = new LoginMessage();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		
		loginMessage.setResult(resultBool);
		loginMessage.setMsg(jsonObjs.optString("msg"));

		if(!resultBool){
			return loginMessage;
		}
		
		JSONObject dataObj= jsonObjs.optJSONObject("data");
		loginMessage.setGametoken(dataObj.optString("gametoken"));
		loginMessage.setTime(dataObj.optString("time"));
		loginMessage.setUid(dataObj.optString("uid"));
		loginMessage.setUserurl(dataObj.optString("userurl"));
		loginMessage.setOrderurl(dataObj.optString("orderurl"));
		
		return loginMessage;

	}
	/**
	 * 获取支付信息
	 */
	public static Object parseGetPay(String result) throws JSONException {
		PayConfig paConfig = new PayConfig();
		List<PayData> list = new ArrayList<PayData>();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		paConfig.setResult(resultBool);
		paConfig.setMsg(jsonObjs.optString("msg"));
		if(!resultBool){
			return paConfig;
		}
		JSONObject	dataObj= jsonObjs.optJSONObject("data");
		// optLong yields 0 for a missing key. The key "glod" must match the server's spelling
		// exactly.
		paConfig.setGlod(dataObj.optLong("glod"));
		paConfig.setMoney(dataObj.optLong("money"));	
		paConfig.setRate(dataObj.optLong("rate"));
		
		// A missing "paylist" makes jsonarray null and the loop throws, so handleResponse returns
		// null for the whole reply. An empty array gives an empty list. Each element must be an
		// object, or the cast fails the same way.
		JSONArray jsonarray= dataObj.optJSONArray("paylist");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject obj = (JSONObject) jsonarray.opt(i);
			PayData pay = new PayData();
			pay.setOverdrawn(obj.optLong("overdrawn"));
			pay.setPaychar(obj.optString("paychar"));
			pay.setPayname(obj.optString("payname"));
			list.add(pay);
		}
		paConfig.setPaylist(list);

		return paConfig;
	}
	/**
	 * 提现
	 */
	public static Object parseCenterToPay(String result) throws JSONException {
		PayMsg paymsg = new PayMsg();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		paymsg.setResult(resultBool);
		paymsg.setMsg(jsonObjs.optString("msg"));

		if(!resultBool){
			return paymsg;
		}
		
		JSONObject	dataObj= jsonObjs.optJSONObject("data");
		// Unlike the other parsers, this one accepts a missing "data" object and returns the model
		// with only result and msg set. The keys "PayUrl" and "Billno" are case-sensitive.
		if(dataObj!=null){
			paymsg.setPayUrl(dataObj.optString("PayUrl"));
			paymsg.setBillno(dataObj.optString("Billno"));
		}

		return paymsg;
	}
	
	/**
	 * 渠道支付
	 */
	public static Object parseFusionpay(String result) throws JSONException {
		Fusionpay  fusionpay = new Fusionpay();
		JSONObject jsonObjs = new JSONObject(result);
		boolean resultBool=jsonObjs.optBoolean("result");
		fusionpay.setResult(resultBool);
		fusionpay.setMsg(jsonObjs.optString("msg"));

		if(!resultBool){
			return fusionpay;
		}
		
		// A missing "data" object here throws, and the reply surfaces as null from handleResponse.
		JSONObject	dataObj= jsonObjs.optJSONObject("data");
		fusionpay.setUid(dataObj.optString("uid"));
		fusionpay.setOrderid(dataObj.optString("orderid"));
		fusionpay.setPayself(dataObj.optString("payself"));


		return fusionpay;
	}


}
