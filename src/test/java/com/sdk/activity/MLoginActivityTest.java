/*
 * Drives the login screen against a local SdkServer and records every LoginMessageinfo the SDK
 * listener receives. setUp starts the server, clears saved maps, opens a session and replaces
 * MSDK.apiListenerInfo, so results arrive in call order. The tests cover a guest entry followed by
 * a saved-account login, password masking, and the saved-accounts drop-down with its links.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralberen.xqhy.Game;
import com.sdk.common.ApiListenerInfo;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.model.LoginMessageinfo;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MLoginActivityTest {
	/**
	 * In callback order; in the first test indexes 0, 1 and 2 are the guest entry, the wrong
	 * password and the right one.
	 */
	private final List<LoginMessageinfo> logins = new ArrayList<LoginMessageinfo>();

	@Before
	public void setUp() throws Exception {
		SdkServer.start("YOUR_APP_KEY");
		AppConfig.tempMap.clear();
		AppConfig.loginMap.clear();
		Game.initSdk();
		MSDK.apiListenerInfo = new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				// The superclass handler still runs, so the test only adds recording on top.
				super.onSuccess(obj);
				logins.add((LoginMessageinfo) obj);
			}
		};
	}

	@After
	public void tearDown() {
		SdkServer.stop();
	}

	@Test
	public void guestEntryThenLoginWithTheSavedAccount() throws Exception {
		MLoginActivity guest = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		guest.findViewById(LoginLayout.ID_GOTOLOGIN).performClick();
		Game.waitForFinish(guest);
		assertEquals("success", logins.get(0).getResult());
		// The guest entry stored the generated account name and password in AppConfig; both are
		// reused below.
		String user = AppConfig.userName;

		MLoginActivity screen = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		List<EditText> fields = Game.fields(screen.findViewById(android.R.id.content));
		// The new screen prefills the first field with the account the guest entry saved.
		assertEquals(user, fields.get(0).getText().toString());
		fields.get(1).setText("wrong");
		screen.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		Game.waitForToast("账号或密码错误");
		assertFalse(screen.isFinishing());
		// A failed login is also reported to the listener, as "fail", and the screen stays open.
		assertEquals("fail", logins.get(1).getResult());

		fields.get(1).setText(AppConfig.userpwd);
		screen.findViewById(LoginLayout.ID_STARTLOGIN).performClick();
		Game.waitForFinish(screen);
		LoginMessageinfo login = logins.get(2);
		// Joined into one string so that a single assertion shows result, uid and session
		// together; the uid matches the guest's and the session is the one AppConfig holds.
		assertEquals("success|" + logins.get(0).getUid() + "|" + AppConfig.Sessid,
				login.getResult() + "|" + login.getUid() + "|" + login.getSessid());
		assertTrue(login.getGametoken().length() > 0);
		// The account just used is first in the saved list.
		assertEquals(user, new SharedPreferencesUtils(screen).getContentList().get(0).get("account"));
	}

	@Test
	public void passwordIsMaskedUntilTheEyeAndAutoLoginIsShown() {
		// Saves empty user info, so no password is prefilled and the field starts empty.
		new UserInfo().saveUserInfo("", "", "", "");
		MLoginActivity screen = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		EditText password = Game.fields(screen.findViewById(android.R.id.content)).get(1);
		assertEquals("", password.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		screen.findViewById(RegistLayout.ID_EYE).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		assertTrue(screen.findViewById(LoginLayout.ID_AUTOLOGIN).isShown());
	}

	@Test
	public void savedAccountsDropDownAndLinks() {
		SharedPreferencesUtils saved = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
		// Two accounts saved in order; the screen prefills the one saved last, and in the
		// drop-down it sits at position 0.
		saved.saveAccount("alice", "a1", "1");
		saved.saveAccount("bob", "b2", "2");
		MLoginActivity screen = Robolectric.buildActivity(MLoginActivity.class).setup().get();
		List<EditText> fields = Game.fields(screen.findViewById(android.R.id.content));
		assertEquals("bob", fields.get(0).getText().toString());

		screen.findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
		PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) dropDown.getContentView();
		assertEquals(2, list.getAdapter().getCount());
		// Picking position 1 fills both fields with the earlier account and its saved password.
		list.performItemClick(null, 1, 1);
		assertEquals("alice/a1", fields.get(0).getText() + "/" + fields.get(1).getText());
		// The row's first child is a group whose second child removes that entry; after the click
		// the adapter holds one row.
		ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		row.getChildAt(1).performClick();
		assertEquals(1, list.getAdapter().getCount());
		// After the removal, position 0 is the remaining account, so the fields stay the same.
		list.performItemClick(null, 0, 0);
		assertEquals("alice/a1", fields.get(0).getText() + "/" + fields.get(1).getText());

		screen.findViewById(LoginLayout.ID_FORGETPASSWOR).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call sees only the
		// register screen's intent.
		assertEquals(MForgetpasswordActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(LoginLayout.ID_TOREGET).performClick();
		assertEquals(MRegisterActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
