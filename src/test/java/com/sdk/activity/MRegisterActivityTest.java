/*
 * Runs the register screen against a local SdkServer. setUp clears tempMap and isFirst and opens a
 * session; tearDown resets isFirst again because a registration sets it. Tests cover user-name
 * registration with its validation toasts followed by the login screen logging in by itself, the
 * password eye and exit back to the phone form, and phone registration with the SMS code the
 * server issued.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralberen.xqhy.Game;
import com.sdk.config.AppConfig;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MRegisterActivityTest {
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		server = SdkServer.start("YOUR_APP_KEY");
		AppConfig.tempMap.clear();
		// Starts false so that the later assertTrue shows the registration set it.
		AppConfig.isFirst = false;
		Game.initSdk();
	}

	@After
	public void tearDown() {
		AppConfig.isFirst = false;
		SdkServer.stop();
	}

	@Test
	public void byUserNameThenTheLoginScreenLogsIn() throws Exception {
		MRegisterActivity screen = Robolectric.buildActivity(MRegisterActivity.class).setup().get();
		// Switches the screen from the phone form to the user-name form.
		screen.findViewById(LoginLayout.ID_REGISTUSERNAME).performClick();
		// Empty fields are rejected with a toast before any request, so the toasts can be read
		// without waiting.
		screen.findViewById(RegistLayout.ID_REGIST).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		List<EditText> fields = Game.fields(screen.findViewById(android.R.id.content));
		fields.get(0).setText("wukong");
		screen.findViewById(RegistLayout.ID_REGIST).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		fields.get(1).setText("pw123");
		screen.findViewById(RegistLayout.ID_REGIST).performClick();
		Game.waitForFinish(screen);
		assertTrue(AppConfig.isFirst);

		// The login screen finishes by itself using the account just registered, with no clicks.
		MLoginActivity loginScreen = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		Game.waitForFinish(loginScreen);
		assertEquals("wukong", AppConfig.userName);
	}

	@Test
	public void userNameScreenShowsThePasswordAndExitsBack() {
		MRegisterActivity screen = Robolectric.buildActivity(MRegisterActivity.class).setup().get();
		screen.findViewById(LoginLayout.ID_REGISTUSERNAME).performClick();
		EditText password = Game.fields(screen.findViewById(android.R.id.content)).get(1);
		screen.findViewById(RegistLayout.ID_EYE).performClick();
		screen.findViewById(RegistLayout.ID_EYE).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		screen.findViewById(RegistLayout.ID_EXIT).performClick();
		// Exit swaps the phone form back in as the content view's first child.
		assertSame(screen.registphoneLayout, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void byPhoneWithTheSmsCode() throws Exception {
		MRegisterActivity screen = Robolectric.buildActivity(MRegisterActivity.class).setup().get();
		// On the phone form this button submits; it checks the phone first, then the code.
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		screen.registphoneLayout.getEdtphone().setText("13800000000");
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		// The code request answers asynchronously, so the send toast is waited for.
		screen.findViewById(LoginLayout.ID_FORGET_GETCODE).performClick();
		Game.waitForToast("验证码已发送");
		assertTrue(screen.registphoneLayout.getBtncode().getText().toString().matches("发送\\d+秒"));
		String code = server.smsCode("13800000000");
		screen.registphoneLayout.getEdtcode().setText(code);
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		Game.waitForFinish(screen);
		// Phone registration stores the phone as the user and the SMS code as the password in
		// tempMap.
		assertEquals("13800000000/" + code, AppConfig.tempMap.get("user") + "/" + AppConfig.tempMap.get("password"));
	}
}
