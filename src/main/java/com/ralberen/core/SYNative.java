/*
 * Singleton of native helpers that hold the activity context. Instance methods post Lua callbacks
 * to the GL thread and read total memory. Static methods report memory use, the device model and
 * fixed values, log, or open a payment page, each returning a string. A memory warning reaches Lua
 * through the function id that startListenMemoryWarning stores, which ReceiveMemoryWarning calls
 * with an empty string. Clean nulls both the context and the instance, so init must run again on
 * the next instance before anything that uses the context.
 */
package com.ralberen.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SYNative {
	private static SYNative  s_Instance	= null;
	private Cocos2dxActivity mContext		= null;

	/**
	 * Lua function id for memory warnings; it stays 0 until startListenMemoryWarning sets it.
	 */
	private int		mMemoryWarningFuncId = 0;		//内存警告
	
	public void init(Cocos2dxActivity context) {
		mContext = context;
	}
	// ================================================================================
	public Cocos2dxActivity getContext() {
		return mContext;
	}

	// ================================================================================
	public static SYNative getInstance() {
		if (s_Instance == null) {
			s_Instance = new SYNative();
		}
		return s_Instance;
	}

	// ================================================================================
	public void Clean() {
		mContext = null;
		// Dropping the instance means the next getInstance returns a new object with no context
		// and a zero warning id.
		s_Instance = null;
	}
	// ================================================================================
	public void callbackLuaFunc(final int luaFunctionId, final String strResult) {
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, strResult);
			}
		});
	}

	public void callbackLuaFuncNRelease(final int luaFunctionId, final String strResult) {
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

	public long getTotalMemory() {
	    String str1 = "/proc/meminfo";// 系统内存信息文件
	    String str2;
	    long initial_memory = 0;
	  
	    try {
	        FileReader localFileReader = new FileReader(str1);
	        BufferedReader localBufferedReader = new BufferedReader(
	                localFileReader, 8192);
	        str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
	        
	        String availStr = "";
	        // Keeps only the digits of the first line, so a line such as MemTotal: 4194304 kB
	        // yields 4194304, which times 1024 gives 4294967296 bytes.
	        for (int i = 0; i< str2.length(); i++){
	            int c = str2.charAt(i);
	            if (c >= '0' && c<= '9'){
	                availStr += (char) c;
	            }
	        }
	        initial_memory = Integer.valueOf(availStr).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte  

	        localBufferedReader.close();
	    } catch (IOException e) {
	    }
	    // An IOException leaves the result at 0.
	    return initial_memory;
	}
	
	public void setMemoryWarningFuncId(int funcId){
		this.mMemoryWarningFuncId = funcId;
	}
	
	// 内存警告回调触发
	public void ReceiveMemoryWarning() {
		callbackLuaFunc(mMemoryWarningFuncId,"");
	}
	
	//================================================================================
	// 设置是否监听内存警告回调
	public static String startListenMemoryWarning(int functionId){
		SYNative.getInstance().setMemoryWarningFuncId(functionId);
		return "1";	 
	}
	
	//================================================================================
	// 获取app目前内存
	public static String getMemoryInfo() {
		// The ActivityManager comes from the stored context, so init must have been called first.
		ActivityManager activityManager = (ActivityManager) SYNative.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
		
	    ActivityManager.MemoryInfo info = new  ActivityManager.MemoryInfo();  
		activityManager.getMemoryInfo(info);  
		
	    Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();  
	    Debug.getMemoryInfo(memoryInfo);  
	    int selfUse = memoryInfo.getTotalPss(); // Kbytes  
		
	    long avail=info.availMem;//系统可用内存
	    long selfMem=selfUse;//本应用使用内存
	    long sumMem=SYNative.getInstance().getTotalMemory();//整个手机总内存

		// Three comma-separated megabyte values: total and available memory are bytes divided by
		// 1048576, and the app's PSS is kilobytes divided by 1024. For example, 4294967296 total
		// bytes gives 4096.00.
		return String.format("%.2f,%.2f,%.2f",sumMem/1048576.0,avail/1048576.0,selfMem/1024.0);
	}
	
	//================================================================================
	public static String getDeviceName() {
		return Build.MODEL;
	}

	//================================================================================
	// 日志打印
	public static String logcatPrint(String strMsg) {
		Log.i("md logcatPrint",strMsg);
		return "1";
	}
	
	//================================================================================
	// 固定返回渠道号,参数未使用
	public static String getAppChannelInfo(String mkey,String mdef) {
		return "40021";
	}	
	//================================================================================
	public static String canPlayCG() {
		return "1";
	}	

	//================================================================================
	public static String jinzhuPay(String roleid,String money,String serverid,String productname,String productdesc,String attach) {
		Intent intent = new Intent();        
	    intent.setAction("android.intent.action.VIEW");    
	
	    // Only roleid, money, attach and serverid go into the query, and each one passes through
	    // encodeQueryValue so reserved characters are percent-encoded.
	    String url = String.format("http://pay.example/wap/?m=PFO4&username=%s&fee=%s&jinzhua=%s&jinzhub=%s",
	    		encodeQueryValue(roleid),encodeQueryValue(money),encodeQueryValue(attach),encodeQueryValue(serverid));
	    Log.i("===========>>> jinzhuPay_ ",url);
	    Uri content_url = Uri.parse(url);   
	    intent.setData(content_url);
	    Cocos2dxActivity context = SYNative.getInstance().getContext();
	    // Opens the built URL with a VIEW intent from the stored activity, handing it to whatever
	    // app handles the link.
	    context.startActivity(intent);
		return "1";
	}

	private static String encodeQueryValue(String value) {
		// A null argument becomes an empty value instead of the text null that String.format would
		// insert.
		return value == null ? "" : Uri.encode(value);
	}

}
