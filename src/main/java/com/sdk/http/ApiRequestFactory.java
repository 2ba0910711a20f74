/*
 * Builds signed form POST requests for the server from a parameter map and a signing key.
 */
package com.sdk.http;

import com.sdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * 生成 SDK 服务器请求：参数以表单 POST 发送，并附 sign = md5("k1=v1&k2=v2...&key=签名密钥")，参数按名称排序。
 */
public class ApiRequestFactory {

	/**
	 * SDK 的接口都以 "post" 请求（WebApi.HttpTypeMap）。
	 */
	public static HttpUriRequest getRequest(String url, String type, HashMap<String, Object> params, String signkey)
			throws UnsupportedEncodingException {
		// A TreeMap orders keys by natural String order, so the signed string and the form fields
		// come out the same whatever map is passed; {uid=7, appid=3} with key K signs
		// "appid=3&uid=7&key=K".
		TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		StringBuilder sign = new StringBuilder();
		for (String key : sorted.keySet()) {
			// String.valueOf turns a null value into the text "null", which is then both sent and
			// signed.
			String value = String.valueOf(sorted.get(key));
			pairs.add(new BasicNameValuePair(key, value));
			sign.append(key).append('=').append(value).append('&');
		}
		sign.append("key=").append(signkey);
		// The sign field is added after the loop, so it is never part of the string it signs.
		pairs.add(new BasicNameValuePair("sign", Utils.md5Encode(sign.toString())));
		HttpPost post = new HttpPost(url);
		// Fields are URL-encoded as UTF-8 here, while the signature was computed on the raw values
		// before encoding.
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return post;
	}
}
