/*
 * Keeps a most-recent-first list of saved accounts in one preferences file, with a count entry
 * that says how many numbered records are valid. saveAccount reads the whole list through
 * getContentList, drops entries with the same account, puts the new one first and rewrites every
 * record, so numbering always runs without gaps from 1. Passwords go through Utils.encode on write
 * and Utils.decode on read.
 */
package com.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本机保存的账号：文件 account_file_name 中 account_N、password_N（加密）、uid_N，N 从 1 起，1 为最近登录的账号。
 */
public class SharedPreferencesUtils {
	private static final String ACCOUNT_FILE = "account_file_name";
	private SharedPreferences preferences;

	public SharedPreferencesUtils(Context context) {
		preferences = context.getSharedPreferences(ACCOUNT_FILE, Context.MODE_PRIVATE);
	}

	public boolean isExistData() {
		return preferences.getInt("count", 0) > 0;
	}

	public String getPreferenceData(String file, String key) {
		return preferences.getString(key, "");
	}

	public String getContentPW(String key) {
		return Utils.decode(preferences.getString(key, ""));
	}

	/**
	 * 保存为最近账号，同名的旧记录被替换。
	 */
	public void saveAccount(String account, String password, String uid) {
		List<HashMap<String, String>> list = getContentList();
		// Walking backwards lets remove(i) run without skipping the element that would slide into
		// index i.
		for (int i = list.size() - 1; i >= 0; i--) {
			// getContentList defaults missing accounts to an empty string, so this equals call
			// never meets null.
			if (list.get(i).get("account").equals(account))
				list.remove(i);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("account", account);
		map.put("password", password);
		map.put("uid", uid);
		list.add(0, map);
		SharedPreferences.Editor editor = preferences.edit();
		// Every slot from 1 to the new size is rewritten; with [b, a] stored, saving a removes it,
		// gives [a, b], and writes a to slot 1 and b to slot 2.
		for (int i = 0; i < list.size(); i++) {
			editor.putString("account_" + (i + 1), list.get(i).get("account"));
			editor.putString("password_" + (i + 1), Utils.encode(list.get(i).get("password")));
			editor.putString("uid_" + (i + 1), list.get(i).get("uid"));
		}
		editor.putInt("count", list.size());
		// All keys go through one editor and commit writes synchronously, so the records and the
		// count are stored together.
		editor.commit();
	}

	public List<HashMap<String, String>> getContentList() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// count is the only bound; records numbered above it are never read.
		int count = preferences.getInt("count", 0);
		for (int i = 1; i <= count; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("account", preferences.getString("account_" + i, ""));
			map.put("password", getContentPW("password_" + i));
			map.put("uid", preferences.getString("uid_" + i, ""));
			list.add(map);
		}
		return list;
	}

	/**
	 * These static helpers open any named preferences file, unlike the instance methods tied to
	 * the account file; missing keys give false or an empty string.
	 */
	public static boolean getBoolean(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static String getString(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
