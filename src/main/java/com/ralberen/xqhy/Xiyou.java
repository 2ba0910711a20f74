/*
 * Hosts the Cocos2d-x game on Android. It loads the native "game" library and passes lifecycle,
 * memory, activity-result and configuration callbacks on to ActivityBridge, DashiInter and MSDK.
 * The static isActive flag tracks the foreground state: onResume reports "became active" once, and
 * the flag stays set until onStop finds the app process no longer in the foreground. A logout from
 * MSDK pushes a fixed message string through DashiInter, and the Back key goes through the MSDK
 * exit flow.
 */
package com.ralberen.xqhy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ralberen.channel.DashiInter;
import com.ralberen.core.ActivityBridge;
import com.ralberen.core.CrashHandler;
import com.sdk.common.ExitListener;
import com.sdk.common.MSDK;
import com.sdk.common.UserApiListenerInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Xiyou extends Cocos2dxActivity {
	static {		
		// Runs in the static initializer, so the native library is loaded before any instance of
		// this activity is created.
		System.loadLibrary("game");
	}
	/**
	 * Static, so it is shared by every instance of this activity and lasts across activity
	 * recreation within the process.
	 */
	public static boolean isActive = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashHandler.getInstance().init(null);
		ActivityBridge.getInstance().init(this);
		DashiInter.getInstance().init(this);
		MSDK.setUserListener(this, new UserApiListenerInfo(){
			@Override
			public void onLogout(Object obj) {
				super.onLogout(obj);
				DashiInter.getInstance().pushMessage("return {type = 3}" );
			}
		});

	}
	

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		ActivityBridge.getInstance().onLowMemory();
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ActivityBridge.getInstance().onTrimMemory(level);
	}
	
	@Override
	protected void onDestroy() {
		// The bridge is notified and cleaned up before super.onDestroy. MSDK is told only
		// afterwards.
		ActivityBridge.getInstance().onDestroy();
		ActivityBridge.getInstance().Clean();
		super.onDestroy();
		MSDK.onDestroy(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityBridge.getInstance().onActivityResult(requestCode, resultCode, data);
		DashiInter.getInstance().ActivityResult(requestCode, resultCode, data);
		MSDK.onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MSDK.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The guard makes the become-active notifications fire once per return to the foreground,
		// not on every resume.
		if (!isActive) {
			ActivityBridge.getInstance().appBecomeActive();
			DashiInter.getInstance().appBecomeActive();
			System.out.println("进入前台isActive==" + isActive);
			isActive = true;
		}
		
		MSDK.onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MSDK.onNewIntent(this, intent);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		MSDK.onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// If another activity of this app takes over, the process stays in the foreground, so no
		// background event is sent and isActive stays true.
		if (!isAppOnForeground()) {
			ActivityBridge.getInstance().appBecomeBackgroud();
			DashiInter.getInstance().appBecomeBackgroud();
			isActive = false;	
			System.out.println("推到后台isActive==" + isActive);
		}
		MSDK.onstop(this);
	}
	
	/**
	 * Returns true only when a running process whose name matches this package has
	 * IMPORTANCE_FOREGROUND. A null process list yields false.
	 */
	public boolean isAppOnForeground() {
		boolean foreground = false;
	     ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

	        String packageName = getApplicationContext().getPackageName();

	        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
	        if (appProcesses == null)
	            return foreground;
	        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                foreground = true;
	                break;
	            }
	        }
	        return foreground;
	    }
	
	@Override
    public void onSoftKeyBoardChange(int softKeybardHeight) {
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MSDK.onConfigurationChanged(this, newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key is always consumed. If the exit fails, fail() does nothing and the game
		// keeps running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MSDK.exit(this, new ExitListener() {
				
				@Override
				public void fail(String arg0) {
				}
				
				@Override
				public void ExitSuccess(String arg0) {
					System.exit(0);
				}
            });
			return true;
		}else {
			return super.onKeyDown(keyCode, event);	
		}
	}
	
}
