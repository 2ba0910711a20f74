/*
 * Turns an HTTP response body into the model object for the action that produced it.
 * handleResponse reads the whole body as text, drops a leading byte order mark, then matches the
 * action URL to a JSONParse method. Any exception from parsing is printed and yields null, which
 * MApiTask reports as BUSSINESS_ERROR.
 */
package com.sdk.http;

import com.sdk.common.Logger;
import com.sdk.config.WebApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {
	
	/**
	 * Lines are joined with their terminators removed, so a multi-line body becomes one line.
	 * Bytes are decoded with the platform default charset.
	 */
	private static String inputStreamToString(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();
		// Wrap a BufferedReader around the InputStream
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		// Read response until the end
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read yields an empty response rather than partial content
			return "";
		}
		// Return full string
		return total.toString();
	}

	public static Object handleResponse(String webApi, HttpResponse response)
			 {
		String result="";
		String thisStrLine = inputStreamToString(HttpUtils
				.getInputStreamResponse(response));
		result=clearBom(thisStrLine);
		Object data = null;
		try {
			Logger.d(webApi+"===handleResponse===", result);
			
	
			// Several actions share a parser: INIT and FUSIONINIT give InitMsg, REGISTER and LOGON
			// give LoginMessage, and LOGINOUT and RESETPWD give Msg. An action with no branch
			// leaves data null.
			if (webApi.equals(WebApi.ACTION_FUSIONINIT)) {
				data = JSONParse.parseInitMsg(result);
			}else if(webApi.equals(WebApi.ACTION_FUSIONLOGIN)){
				data = JSONParse.parseRegisterFusion(result);
			}else if(webApi.equals(WebApi.ACTION_FUSIONPAY)){
				data = JSONParse.parseFusionpay(result);
			}else if (webApi.equals(WebApi.ACTION_INIT)) {
				data = JSONParse.parseInitMsg(result);
			}else if (webApi.equals(WebApi.ACTION_SMS)) {
				data = JSONParse.parseRequestSMS(result);
			}else if (webApi.equals(WebApi.ACTION_REGISTER)) {
				data = JSONParse.parseRegister(result);
			}else if (webApi.equals(WebApi.ACTION_LOGON)) {
				data = JSONParse.parseRegister(result);
			}else if (webApi.equals(WebApi.ACTION_GETPAY)) {
				data = JSONParse.parseGetPay(result);
			}else if (webApi.equals(WebApi.ACTION_CENTERTOPAY)) {
				data = JSONParse.parseCenterToPay(result);
			}else if (webApi.equals(WebApi.ACTION_LOGINOUT)) {
				data = JSONParse.parseLoginout(result);
			}else if (webApi.equals(WebApi.ACTION_RESETPWD)) {
				data = JSONParse.parseLoginout(result);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	private static String clearBom(String result) {
		  // Only one leading U+FEFF is removed. Left in place, it would make org.json reject the
		  // text at its first character.
		  if (result.startsWith("\ufeff")) {
		    result = result.substring(1);
		  }
		  return result;
		}

}
