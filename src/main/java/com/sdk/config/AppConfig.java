/*
 * Static fields hold what initialisation and login leave for later requests: app id and key,
 * session id, token, game token, login time and the account in use. All of it is public and
 * mutable, so any class can read or overwrite it at any time.
 */
package com.sdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 共享状态：初始化、登录所得的会话与账号信息。
 */
public class AppConfig {
	public static int appId;
	public static String appKey = "";
	/** 渠道号，来自 assets/library.properties 的 agent */
	public static String ver_id = "";
	public static String Sessid = "";
	public static String Token = "";
	/** 忘记密码页面地址 */
	public static String FPWD = "";
	public static String gametoken = "";
	public static String time = "";
	public static String uid = "";
	public static String userName = "";
	public static String userpwd = "";
	public static String USERURL = "";
	public static String ORDERURL = "";
	/** 注册成功后置为 true，登录界面随即用新账号登录 */
	public static boolean isFirst = false;
	public static Map<String, String> initMap = new HashMap<String, String>();
	/** 刚注册的账号：user、password */
	public static Map<String, String> tempMap = new HashMap<String, String>();
	/** 当前登录的账号：user、pwd、uid */
	public static Map<String, String> loginMap = new HashMap<String, String>();

	/**
	 * Overwrites the three loginMap entries, so the previous account's values are lost.
	 */
	public static void saveMap(String user, String pwd, String uid) {
		loginMap.put("user", user);
		loginMap.put("pwd", pwd);
		loginMap.put("uid", uid);
	}
}
