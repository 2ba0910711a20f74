package com.ralberen.xqhy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.ralberen.channel.DashiInter;
import com.ralberen.core.SYNative;
import com.sdk.common.MSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiyouTest {

	@Test
	public void gameStartJoinsItsBridges() {
		Xiyou xiyou = Robolectric.buildActivity(Xiyou.class).setup().get();
		assertSame(xiyou, DashiInter.getInstance().getContext());
		assertSame(xiyou, SYNative.getInstance().getContext());
		assertNotNull(MSDK.userlistenerinfo);
	}
}
