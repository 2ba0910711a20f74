/*
 * Reads device values from Settings, Build, the display metrics and the telephony, Wi-Fi and
 * package services, and returns each one as a String. Holding the application context lets an
 * instance outlive the Activity that created it.
 */
package com.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 请求中上报的设备信息。系统不允许读取的值（IMEI、IMSI、手机号）为空串。
 */
public class DeviceInfo {
	private Context context;

	public DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public String getUuid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getImei() {
		try {
			return Utils.getIMEI(context);
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getImsi() {
		try {
			return Utils.getIMSI(context);
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getNativePhoneNumber() {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getDeviceScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width then height in current pixels, such as "1080*1920" in portrait; rotating the
		// screen swaps the two numbers.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getSystemInfo() {
		// Fixed text, not read from the system.
		return "android";
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getMac() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public String getAppVersion() {
		try {
			// Any failure, including a failed package lookup, gives an empty string instead of an
			// exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
