/*
 * Holds an activity context and one Lua callback. setMsgListener stores a Lua function id,
 * pushMessage posts a string to that function on the GL thread, and Clean drops the context and
 * releases the function.
 */
package com.ralberen.core;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

//================================================================================
public class ManagerBase {
	/**
	 * Lua function id; only values above zero count as a registered listener, and -1 means none.
	 */
	private int mListenerForMessage		=	-1;
	private Cocos2dxActivity mContext		=	null;
	//================================================================================
	public void init(Cocos2dxActivity context){
		mContext	=	context;
	}
	//================================================================================
	public Cocos2dxActivity getContext(){
		return mContext;
	}	
	//================================================================================
	public void Clean(){
		mContext							=	null;
		if (mListenerForMessage>0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mListenerForMessage);
			mListenerForMessage = -1;
		}
	}
	//================================================================================
	public void setMsgListener(int funcId){
		mListenerForMessage	=	funcId;
	}
	//================================================================================
	public void pushMessage(final String strResult){
		if (mListenerForMessage>0) {
			// The call is queued with runOnGLThread, so it runs later on the GL thread rather than
			// on the caller's thread.
			mContext.runOnGLThread(new Runnable() {				
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mListenerForMessage, strResult);
				}
			});
		}
	}
}
