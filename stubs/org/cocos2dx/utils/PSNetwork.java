/*
 * Stand-in for the engine's network helper bridge (org.cocos2dx.utils.PSNetwork): it only keeps
 * the activity that the game hands it.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNetwork {
	public static Cocos2dxActivity mContext;

	public static void init(Cocos2dxActivity context) {
		mContext = context;
	}
}
