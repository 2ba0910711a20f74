/*
 * Relays the host activity's lifecycle to the native helpers. Init hands the activity to the
 * network and native utilities, to SYNative and to the audio recorder. Low-memory and trim-memory
 * events both become one SYNative memory warning, and onDestroy clears SYNative and the recorder.
 */
package com.ralberen.core;

import android.content.Intent;

import com.ralberen.core.voice.NmgAudioRecorder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;

public class ActivityBridge {
	static ActivityBridge s_Instance=null;
	/**
	 * Returns the same instance until Clean sets the static field back to null, after which the
	 * next call builds a new one.
	 */
	public static ActivityBridge getInstance(){
		if (s_Instance==null) {
			s_Instance=new ActivityBridge();
		}
		return s_Instance;
	}
	
	//=================================================================================
	public void init(Cocos2dxActivity context){
		PSNetwork.init(context);
		PSNative.init(context);
		// SYNative needs this context before ReceiveMemoryWarning can post its callback to the GL
		// thread.
		SYNative.getInstance().init(context);
		NmgAudioRecorder.getInstance().init(context);
		
	}
	
	//=================================================================================
	public void Clean(){
		s_Instance=null;
	}
	
	//=================================================================================
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
	//=================================================================================
    public void appBecomeBackgroud() {
		
	}
	//=================================================================================
    public void appBecomeActive() {
		
	}
	
	//////////////////////////////////////////////////////////////////////////
    //  @brief  低内存警告 激发回调触发函数
    /////////////////////////////////////////////////////////////////////////
	public void onLowMemory(){
        SYNative.getInstance().ReceiveMemoryWarning();
    }
	//=================================================================================
    public void onTrimMemory(int level){
        // The trim level is not used, so every trim event, at any level, raises the same warning
        // as onLowMemory.
        SYNative.getInstance().ReceiveMemoryWarning();
    }
	//=================================================================================
    public void onDestroy(){
    	SYNative.getInstance().Clean();
    	NmgAudioRecorder.getInstance().Clean();
    }
	//=================================================================================
}
