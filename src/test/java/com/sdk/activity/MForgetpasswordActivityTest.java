/*
 * Runs the forgot-password screen against a local SdkServer holding one account. The empty-phone
 * check toasts at once, while the code request completes later and starts a countdown label. The
 * code the server issued is then typed in, and the reset finishes the screen.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralberen.xqhy.Game;
import com.sdk.ui.LoginLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MForgetpasswordActivityTest {

	@After
	public void tearDown() {
		// Stopped after every test, whether it passed or failed, so the next test starts its own
		// server.
		SdkServer.stop();
	}

	@Test
	public void smsCodeThenReset() throws Exception {
		SdkServer server = SdkServer.start("YOUR_APP_KEY");
		server.addAccount("13900000000", "old");
		Game.initSdk();
		MForgetpasswordActivity screen = Robolectric.buildActivity(MForgetpasswordActivity.class).setup().get();
		String shown = Game.texts(screen.findViewById(android.R.id.content));
		// The contact lines come from the session that initSdk opened before the screen was built.
		assertTrue(shown, shown.contains("客服电话:400-555-0100") && shown.contains("客服QQ:123456789"));
		screen.findViewById(LoginLayout.ID_FORGET_GETCODE).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		screen.forgetPassWordLayout.getEdtphone().setText("13900000000");
		screen.findViewById(LoginLayout.ID_FORGET_GETCODE).performClick();
		// The code request answers asynchronously, so this waits for its toast instead of reading
		// it at once.
		Game.waitForToast("验证码已发送");
		assertTrue(screen.forgetPassWordLayout.getBtncode().getText().toString().matches("发送\\d+秒"));
		screen.forgetPassWordLayout.getEdtcode().setText(server.smsCode("13900000000"));
		screen.findViewById(LoginLayout.ID_FORGET_PWDRESET).performClick();
		Game.waitForFinish(screen);
		assertEquals("密码已重置为验证码", ShadowToast.getTextOfLatestToast());
	}
}
