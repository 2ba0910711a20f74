/*
 * Gathers static Android helpers for an SDK: network checks, app label and manifest meta-data
 * lookups, UTF-8 conversion, MD5, input validation, button backgrounds and starting other apps.
 * The IMSI and the agent id (getDouId) each come from a chain of sources: a file on external
 * storage, then SharedPreferences file "dq", then a live source (telephony, or reflection and then
 * meta-data). A value found earlier in the chain is copied into the later stores. Everything
 * persisted goes through encode and decode with the shared KEY. getSDcareURL can switch
 * Logger.DEBUG on, which decides whether every caught exception here prints its stack trace.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sdk.common.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {

	/**
	 * Charset name passed to String.getBytes and new String by getUTF8Bytes and getUTF8String.
	 */
	private static final String ENCODING_UTF8 = "UTF-8";
	/** 服务器地址文件 */
	private static final String LOG_FILE_NAME = "cmge/cache/urldate.txt";
	/** IMSI保存目录 **/
	private static final String IMSI_FILE = "/Android/data/code/DQ.DAT";
	/**
	 * Its bytes are added position by position in encode and subtracted in decode, so changing it
	 * makes every value already stored in files or preferences decode to different bytes.
	 */
	private static final String KEY = "www.gamesdk.example";
	/**
	 * Loaded by name in reflectDouId; when the class is absent, the lookup fails and
	 * getCurrentAgent falls back to the "agent" meta-data.
	 */
	private static final String REFLECT_CLASS_NAME = "cn.douwan.sdk.DouWanConfig";
	/**
	 * Matches each run of digits, which decode uses to pull the numbers out from between the "%"
	 * separators that encode writes.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\d+");
	
	/** 判断网络联通 wifi gpr*/
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager conn=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();//获得网络连接信息
		// With no active network getActiveNetworkInfo returns null, which gives false instead of
		// an exception.
		return info != null ? info.isAvailable() : false;
	}
	
	/**
	 * Returns the label of the calling app's own package, or "" if the package manager can't find
	 * it.
	 */
	public static String getappname(Activity context){
		String appName = "";
		try{
			PackageManager packageManager = context.getPackageManager();
			
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			Log.i("===============", appName);
		}catch(NameNotFoundException e){
			appName="";
			e.printStackTrace();
		}
		return appName;
	}
	
	public static String getMetaData(Context mContext,String meta_key,boolean isint){
		String msg="";
		try{
        ApplicationInfo appInfo=mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        // Bundle.getInt yields 0 for a missing key, so an absent integer entry becomes "0". In the
        // other branch getString yields null for a missing key.
        if(isint){
           msg=appInfo.metaData.getInt(meta_key)+""; 
        }else{
        	msg=appInfo.metaData.getString(meta_key);
        }
       
	} catch (NameNotFoundException e) {
     msg="";
     e.printStackTrace();
     }
	return msg;
  }
	
	
	/*网络类型*/
     public static String NetWork_Type(Context context){
    	 ConnectivityManager conn=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	 NetworkInfo info = conn.getActiveNetworkInfo();//获得网络连接信息
    	 // Gives "" when nothing is connected, so callers get a string in every case.
    	 String type = info != null ? info.getTypeName() : "";
    	 return type;
     }
	
	/**
	 * 判断是否有可用的gpr网络连接
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static boolean isMobileDataEnable(Context context) throws Exception {
		boolean isMobileDataEnable = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A link that is still connecting counts as enabled. Devices without a mobile network
		// return null info, which gives false.
		isMobileDataEnable = info != null && info.isConnectedOrConnecting();
		return isMobileDataEnable;
	}
	
	/**
	 * 判断是否有可用的wifi网络连接
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static boolean isWifiDataEnable(Context context) throws Exception{
		boolean isWifiDataEnable = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Like the mobile check, a Wi-Fi link that is still connecting counts as enabled.
		isWifiDataEnable = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		return isWifiDataEnable;
	}
	
	/**
	 * 将输入的字符串转换成utf8字节数组
	 * @param string
	 * @return
	 */
	public static byte[] getUTF8Bytes(String string){
		
		// A null input gives an empty array, so callers such as md5Encode never see null.
		if (string == null)
			return new byte[0];
		
		byte[] bytes;
		try {
			bytes = string.getBytes(ENCODING_UTF8);
		} catch (UnsupportedEncodingException e) {
			
			try {
				// Fallback for when the charset lookup fails: DataOutputStream.writeUTF emits
				// modified UTF-8 preceded by a two-byte length, which the copy below drops.
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeUTF(string);
				byte[] jdata = bos.toByteArray();
				bos.close();
				dos.close();
				bytes = new byte[jdata.length - 2]; // removes the 2-byte length
													// prefix written by writeUTF
				System.arraycopy(jdata, 2, bytes, 0, bytes.length);
			} catch (IOException ex) {
				// writeUTF throws (an IOException subtype) when the encoded form exceeds 65535
				// bytes, so such strings also end up as an empty array.
				bytes = new byte[0];
			}
			
		}
		
		return bytes;
		
	}
	
	public static String getUTF8String(byte[] b) {
		return (b == null) ? "" : getUTF8String(b, 0, b.length);
	}
	
	public static String getUTF8String(byte[] b, int start, int length) {
		String s = "";
		try {
			// An unsupported-charset failure leaves s as "".
			s = (b == null) ? "" : new String(b, start, length, ENCODING_UTF8);
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}
	
	/**
	 * 获取服务器地址，读取的内容在应用私有目录的 cmge/cache/urldate.txt（其他应用不能改写）
	 * @return
	 */
	public static String getSDcareURL(Context context){
		// Returns null when the file is missing, is a directory or has no "url" key. The file is
		// read in java.util.Properties key=value format.
		String temp = null;
		// 检查地址文件
		File accountFile = new File(context.getFilesDir(), LOG_FILE_NAME);
		if (!accountFile.exists() || !accountFile.isFile()) {
			return temp;
		}

		// 打开文件
		FileInputStream fis = null;
		Properties p = null;
		// p is assigned before load, so if reading fails partway p stays non-null and may keep the
		// entries read before the failure.
		try {
			fis = new FileInputStream(accountFile);
			p = new Properties();
			p.load(fis);
		} catch (FileNotFoundException fnfe) {
			if(Logger.DEBUG)fnfe.printStackTrace();
		} catch (IOException ioe) {
			if(Logger.DEBUG)ioe.printStackTrace();
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
					if(Logger.DEBUG)e.printStackTrace();
				}
			}
		}
		if (p == null) {
			return temp;
		}
		temp = p.getProperty("url");
		if (!TextUtils.isEmpty(temp)) {
			// A non-empty url turns on Logger.DEBUG globally, which enables stack-trace printing
			// across all methods of this class for the rest of the process.
			Logger.DEBUG = true;
		}
		return temp;
	}
	
	public static String getIMEI(Context ctx){
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Queried on every call, with nothing cached or persisted, unlike getIMSI.
		return tm.getDeviceId();
	}
	
	/**
	 * Precedence: the first line of the external DQ.DAT file, then the "imsi" preference, then the
	 * telephony subscriber id. The winning value is written back to the preference and, unless it
	 * came from the file, to the file as well.
	 */
	public static String getIMSI(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		// 检查SDCARD中是否存在imsi的保存文件
		File IMSIFile = null; // IMSI保存文件
		// SDCARD可用
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// This path sits under the external storage root with no package name, unlike the
			// DID.DAT path in getDouId.
			IMSIFile = new File(Environment.getExternalStorageDirectory(), IMSI_FILE);
			if (IMSIFile.exists()) { // 存在IMSI文件
				// 获得IMSI文件中存储的IMSI
				String temp = null;
				FileInputStream fis = null;
				InputStreamReader isr = null;
				BufferedReader reader = null;
				try {
					fis = new FileInputStream(IMSIFile);
					isr = new InputStreamReader(fis);
					reader = new BufferedReader(isr);
					// Only the first line is read. An empty file yields null and falls through to
					// the preference lookup below.
					temp = reader.readLine();
					if (temp != null) { // 得到了IMSI,解密并使用
						imsi = decode(temp);
						// Mirrors the file value into preferences so that the preference still
						// holds it if the file is later removed.
						writeIMSI2XML(ctx, imsi);
						return imsi; // 使用该IMSI号
					} else {
						// File文件出错
					}
				} catch (FileNotFoundException fnfe) {
					if (Logger.DEBUG) {
						fnfe.printStackTrace();
					}
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}

		// shared preferences是否包含IMSI
		String temp = SharedPreferencesUtils
				.getString(ctx, "dq", "imsi");
		// A stored preference overrides the telephony value. Otherwise the telephony value is
		// stored, and writeIMSI2XML skips that write if it is null or empty.
		if (temp != null && !"".equals(temp)) {
			imsi = decode(temp);
		} else {
			writeIMSI2XML(ctx, imsi);
		}
		
		//新建IMSI文件
		writeIMSI2File(ctx, IMSIFile, imsi);

		return imsi;
	}
	
	/**
	 * 写入到IMSI文件中
	 * @param ctx
	 * @param IMSIFile
	 * @param imsi
	 */
	private static void writeIMSI2File(Context ctx, File IMSIFile, String imsi) {
		// Skipping empty values means a missing subscriber id never overwrites the file.
		if (IMSIFile == null || TextUtils.isEmpty(imsi))
			return;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter writer = null;
		try {
			File parentFile = IMSIFile.getParentFile();
			if (!parentFile.exists())
				parentFile.mkdirs();
			// createNewFile does nothing if the file already exists. FileOutputStream then
			// truncates it, so the file ends up holding exactly one encoded value with no newline.
			IMSIFile.createNewFile();
			fos = new FileOutputStream(IMSIFile);
			osw = new OutputStreamWriter(fos);
			writer = new BufferedWriter(osw);
			writer.write(encode(imsi));
			writer.flush();
		} catch (IOException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		} finally {
			// Closing the writer closes the whole chain; the later closes are then no-ops and are
			// kept only for the case where construction stopped partway.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 将IMSI保存读shareperferences
	 * @param ctx
	 * @param IMSI
	 */
	private static void writeIMSI2XML(Context ctx, String IMSI){
		// Empty or null values are ignored, so an existing stored IMSI is never cleared by this
		// call.
		if (!TextUtils.isEmpty(IMSI)) {
			SharedPreferencesUtils.setString(ctx,
					"dq",
					"imsi", encode(IMSI));
		}
	}
	
	/**
	 * 加密
	 * @param src
	 * @return
	 */
	public static String encode(String src){
		try {
			byte[] data = src.getBytes("utf-8");
			byte[] keys = KEY.getBytes();
			StringBuilder sb = new StringBuilder();
			// Each UTF-8 byte, read as 0..255, is added to the key byte at the same index modulo
			// the key length and written as "%" plus the decimal sum (0..510). Example: data byte
			// 65 with key byte k becomes "%" followed by 65+k, so a two-byte input yields two such
			// fields.
			for(int i = 0; i < data.length; i++){
				int n = (data[i] & 0xff) + (keys[i % keys.length] & 0xff);
				sb.append("%" + n);
			}
			src = sb.toString();
		} catch (UnsupportedEncodingException e) {
			if(Logger.DEBUG)e.printStackTrace();
		}
		return src;
	}
	
	/**
	 * 解密
	 * @param src
	 * @return
	 */
	public static String decode(String src){
		// Null or empty input comes back unchanged, as does a string without digits, because the
		// list stays empty.
		if(src == null || src.length() == 0) return src;
		Matcher m = PATTERN.matcher(src);
		List<Integer> list = new ArrayList<Integer>();
		while(m.find()){
			try {
				// Any digit run is taken, whatever separates it. A run too large for an int makes
				// Integer.valueOf throw, and the input is then returned unchanged.
				String group = m.group();
				list.add(Integer.valueOf(group));
			} catch (Exception e) {
				if(Logger.DEBUG)e.printStackTrace();
				return src;
			}
		}
		if(list.size() > 0){
			try {
				byte[] data = new byte[list.size()];
				byte[] keys = KEY.getBytes();
				for (int i = 0; i < data.length; i++)
					data[i] = (byte) (list.get(i) - (keys[i % keys.length] & 0xff));
				src = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				if(Logger.DEBUG)e.printStackTrace();
			}
		}
		return src;
	}
	
	/**
	 * 反射读cn.douwan.sdk.DouWanConfig类的 getDouGameID() 方法，得到douGameID
	 */
	public static String reflectDouId(Context ctx){
		String placeId = null;
		try {
			// Needs the class to be loadable and to have a no-argument constructor for
			// newInstance. setAccessible lets a non-public getDouGameID(Context) be called.
			Class<?> clazz = Class.forName(REFLECT_CLASS_NAME);
			Method getDouGameID = clazz.getDeclaredMethod("getDouGameID", new Class[]{Context.class});
			getDouGameID.setAccessible(true);
			Object newInstance = clazz.newInstance();
			Object str = getDouGameID.invoke(newInstance, new Object[]{ctx});
			if (str != null && str instanceof String)
				placeId = (String) str;
		} catch (Exception e) {
			Log.d("gamesdk", "反射读dou id 失败");
		}
		return placeId;
	}
	
	/**
	 * 获取代理ID,优先级: SD卡->shared preferences->META_DATA->-1
	 * @param ctx
	 * @return
	 */
	public static String getDouId(Context ctx) {
		// Precedence: the first line of the package-specific DID.DAT on external storage, then the
		// "di" preference, then getCurrentAgent. A file value is copied to the preference and a
		// preference value to the file.
		String temp = null;
		// 检查sdcard ID文件
		File accountFile = null;
		String IDNumber = "-1";
		// SDCARD可用
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			accountFile = new File(Environment.getExternalStorageDirectory(),
					"/Android/data/code/" + ctx.getPackageName() + "/DID.DAT");
			if (accountFile.exists()) {
				// 打开文件获得ID
				FileInputStream fis = null;
				InputStreamReader isr = null;
				BufferedReader reader = null;
				try {
					fis = new FileInputStream(accountFile);
					isr = new InputStreamReader(fis);
					reader = new BufferedReader(isr);
					// Only the first line is used. An empty file falls through to the preference
					// lookup.
					if ((temp = reader.readLine()) != null) {
						// 解密
						IDNumber = decode(temp);
						// 将读取到的id写入shared preferences
						writeDouId2xml(ctx, IDNumber);
						return IDNumber;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
		// shared perferences中是否包含dou id
		String tmp = SharedPreferencesUtils.getString(ctx, "dq", "di");
		if(tmp != null && !"".equals(tmp)){
			// accountFile is null when storage is unmounted, in which case writeDouId2File writes
			// nothing.
			IDNumber = decode(tmp);
			
			//将读出的保存到SD卡上
			writeDouId2File(ctx, accountFile, IDNumber);
		}
		else{
			// This fallback result is never written to the file or the preference, so every call
			// without stored ids repeats the reflection and meta-data lookup.
			IDNumber = getCurrentAgent(ctx);
		}
		
		return IDNumber;
	}
	
	/**
	 * 读取META_DATA Key=agent 对应的value值
	 * 如果能反射读到dou id，首先使用该id
	 * @param ctx
	 * @return
	 */
	public static String getCurrentAgent(Context ctx){
		// Result is "-1" unless reflection or the "agent" meta-data gives a non-empty value; any
		// exception, such as a missing package, also leaves "-1".
		String agent = "-1";
		try {
			PackageManager pm = ctx.getPackageManager();
			String douId = reflectDouId(ctx);
			if(TextUtils.isEmpty(douId)){
				ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				// Bundle.get plus String.valueOf accepts both forms: an integer meta-data value
				// 1001 and a string "1001" both give "1001".
				Object value = appInfo.metaData.get("agent");
				douId = value == null ? null : String.valueOf(value);
			}
			if(!TextUtils.isEmpty(douId))
				agent = douId;
		} catch (Exception e) {
			if(Logger.DEBUG)e.printStackTrace();
		}
		return agent;
	}
	
	/**
	 * 将dou id写入到File中
	 * @param ctx
	 * @param douIdFile
	 * @param douId
	 */
	private static void writeDouId2File(Context ctx, File douIdFile, String douId){
		// Same write-once-and-truncate behaviour as writeIMSI2File, but with the agent id.
		if (douIdFile == null || TextUtils.isEmpty(douId))
			return;
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter writer = null;
		try {
			File parentFile = douIdFile.getParentFile();
			if (!parentFile.exists())
				parentFile.mkdirs();
			douIdFile.createNewFile();
			fos = new FileOutputStream(douIdFile);
			osw = new OutputStreamWriter(fos);
			writer = new BufferedWriter(osw);
			writer.write(encode(douId));
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 将dou id写入到shared perferences
	 * @param ctx
	 * @param douId
	 */
	private static void writeDouId2xml(Context ctx, String douId) {
		// Stored encoded under key "di" in preferences file "dq", next to "imsi".
		if(!TextUtils.isEmpty(douId))
			SharedPreferencesUtils.setString(ctx, "dq", "di", encode(douId));
	}
	
	/**
	 * Produces 32 lowercase hex characters, two per digest byte. A null input hashes the empty
	 * array from getUTF8Bytes instead of throwing.
	 */
	public static String md5Encode(String content) {
		try {
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(getUTF8Bytes(content));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public static Pair<String, String> getAccountFromSDcard() {
		return null;
	}
	
	public static void writeAccount2SDcard(String user, String pw) {
	}
	
	/**
	 * 根据图片生成一个点击改变的背景。
	 * 
	 * @param context
	 * @param picPressed
	 * @param picNormal
	 * @return
	 */
	public static StateListDrawable getStateListDrawable(Context context,
			String picPressed, String picNormal) {
		StateListDrawable listDrawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, so the pressed, focused,
		// selected and checked entries must stay ahead of the enabled entry. Otherwise an enabled
		// view that is pressed would show the normal image.
		listDrawable.addState(new int[] { android.R.attr.state_pressed }, BitmapCache
				.getInstance().getDrawable(context, picPressed));
		listDrawable.addState(new int[] { android.R.attr.state_focused }, BitmapCache
				.getInstance().getDrawable(context, picPressed));
		listDrawable.addState(new int[] { android.R.attr.state_selected }, BitmapCache
				.getInstance().getDrawable(context, picPressed));
		listDrawable.addState(new int[] { android.R.attr.state_checked }, BitmapCache
				.getInstance().getDrawable(context, picPressed));
		listDrawable.addState(new int[] { android.R.attr.state_enabled }, BitmapCache
				.getInstance().getDrawable(context, picNormal));
		return listDrawable;
	}
	
	/**
	 * 颜色变化，
	 * 
	 * @param context
	 * @param colorPressed
	 * @param colorNormal
	 * @return
	 */
	public static StateListDrawable getColorList(Context context, int colorPressed,
			int colorNormal) {
		StateListDrawable listDrawable = new StateListDrawable();
		// Unlike getStateListDrawable, no focused state is added, so a focused view shows the
		// normal colour.
		Drawable drawablePressed = BitmapCache.SampleViewUtil.getCorner(colorPressed,
				7, 0);
		Drawable drawableNormal = BitmapCache.SampleViewUtil.getCorner(colorNormal,
				7, 0);
		listDrawable.addState(new int[] { android.R.attr.state_pressed },
				drawablePressed);
		listDrawable.addState(new int[] { android.R.attr.state_selected },
				drawablePressed);
		listDrawable.addState(new int[] { android.R.attr.state_checked },
				drawablePressed);
		listDrawable.addState(new int[] { android.R.attr.state_enabled },
				drawableNormal);
		return listDrawable;
	}
	
	/**
	 * 判断包是否已经安装在系统上
	 * 
	 * @param ctx
	 * @param pkg
	 * @return
	 */
	public static boolean isPackageInstalled(Context ctx, String pkg) {
		boolean result = false;
		if (!TextUtils.isEmpty(pkg)) {
			try {
				// The name is trimmed first. An empty name, or one the package manager doesn't
				// know, gives false; the flag only adds group ids to the looked-up info.
				ctx.getPackageManager().getPackageInfo(pkg.trim(), PackageManager.GET_GIDS);
				result = true;
			} catch (NameNotFoundException e) {
			}
		}
		return result;
	}
	
	/**
	 * 验证用户名合法性
	 * 
	 * @param user
	 * @return
	 */
	public static Pair<Boolean, String> validUserName(String user) {
		String des = null;
		boolean result = false;
		// Checks run in order and only the first failing one sets the message; for example
		// "1abcdef" passes the 6–20 length check and fails the first-letter check. A valid name
		// returns (true, null).
		if (user == null || user.length() < 6 || user.length() > 20) {
			des = "有效帐号为6-20位";
		} else if (!(user.charAt(0) >= 'A' && user.charAt(0) <= 'Z' || user.charAt(0) >= 'a' && user.charAt(0) <= 'z')) {
			des = "帐号必须以字母开头";
		} else if (hasChinese(user)) {
			des = "帐号不能包含中文";
		} else {
			result = true;
			des = null;
		}
		Pair<Boolean, String> p = new Pair<Boolean, String>(result, des);
		return p;
	}
	
	/**
	 * 验证密码合法性
	 * 
	 * @param pw
	 * @return
	 */
	public static Pair<Boolean, String> validPassWord(String pw) {
		String des = null;
		boolean result = false;
		// hasChinese returns false for null, so null reaches the length branch safely. Length is
		// counted in chars: "abcde" fails with the 6–32 message.
		if (hasChinese(pw)) {
			des = "密码不能包含中文";
		} else if (pw == null || pw.length() < 6 || pw.length() > 32) {
			des = "密码不能少于6位且不能大于32位";
		} else {
			result = true;
			des = null;
		}
		Pair<Boolean, String> p = new Pair<Boolean, String>(result, des);
		return p;
	}
	
	/**
	 * 判断字符串是否包含中文
	 * 
	 * @param str
	 * @return
	 */
	private static boolean hasChinese(String str) {
		boolean hasChinese = false;
		// Null, empty and whitespace-only strings count as having no Chinese. Each char is then
		// tested alone against U+4E00–U+9FA5, so CJK punctuation and ideographs outside that range
		// don't count.
		if (str == null || "".equals(str.trim()))
			return false;
		char[] pwd = str.toCharArray();
		for (int i = 0; i < pwd.length; i++) {
			if (Pattern.matches("[\u4E00-\u9FA5]", String.valueOf(pwd[i]))) {
				hasChinese = true;
				break;
			}
		}
		return hasChinese;
	}
	
	public static boolean launchApp(Context ctx, String pkg) {
		boolean result = false;
		PackageManager pkgMgr = ctx.getPackageManager();
		Intent intent = pkgMgr.getLaunchIntentForPackage(pkg.trim());
		if (intent != null) {
			// FLAG_ACTIVITY_NEW_TASK lets the launch work when ctx is not an Activity. The method
			// returns false if the package has no launch intent or startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				ctx.startActivity(intent);
				result = true;
			} catch (Exception e) {
				if(Logger.DEBUG)e.printStackTrace();
			}
		}
		return result;
	}
	
}
