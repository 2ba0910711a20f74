/*
 * Stand-in for the Cocos2d-x engine's host activity (org.cocos2dx.lib.Cocos2dxActivity).
 * The engine, its GL view and its GL thread are not rebuilt: this is a plain Activity that
 * keeps the running context and runs "GL thread" work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/** There is no GL thread here: the work runs on the UI thread. */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}

	/** Called by the engine when the soft keyboard's height changes. */
	public void onSoftKeyBoardChange(int softKeybardHeight) {
	}
}
