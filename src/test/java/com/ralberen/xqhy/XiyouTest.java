/*
 * Checks that creating Xiyou passes it as context to every bridge singleton and static context
 * field, sets MSDK's user listener and installs CrashHandler as the default uncaught-exception
 * handler.
 */
package com.ralberen.xqhy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ralberen.channel.DashiInter;
import com.ralberen.core.CrashHandler;
import com.ralberen.core.SYNative;
import com.ralberen.core.voice.NmgAudioRecorder;
import com.sdk.common.MSDK;

import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiyouTest {

	@Test
	public void gameStartJoinsItsBridges() {
		// Built directly rather than through Game.launch, so no static state is reset first.
		Xiyou xiyou = Robolectric.buildActivity(Xiyou.class).setup().get();
		assertSame(xiyou, DashiInter.getInstance().getContext());
		assertSame(xiyou, SYNative.getInstance().getContext());
		assertSame(xiyou, NmgAudioRecorder.getInstance().getContext());
		assertSame(xiyou, PSNative.mContext);
		assertSame(xiyou, PSNetwork.mContext);
		assertNotNull(MSDK.userlistenerinfo);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
