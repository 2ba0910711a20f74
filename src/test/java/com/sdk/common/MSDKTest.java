/*
 * Robolectric tests of the SDK entry points. Each test drives the game through Game, then checks
 * what MSDK leaves in AppConfig, in its dialogs, in the window and in the account file. Tests that
 * need the server first start SdkServer with the app key. tearDown stops the server and clears
 * MSDK.iscps, so no test sees another test's state. The init test relies on SdkServer.start
 * replacing a running server: with the second key every session is gone, and every sign the game
 * makes fails.
 */
package com.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralberen.xqhy.Game;
import com.sdk.config.AppConfig;
import com.sdk.ui.LoginLayout;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MSDKTest {

	@After
	public void tearDown() {
		// MSDK.iscps is a static flag that the exit test sets, so it is cleared here.
		// SdkServer.stop does nothing when no server is running.
		MSDK.iscps = false;
		SdkServer.stop();
	}

	@Test
	public void initDataOpensASessionOrReportsTheRefusal() throws Exception {
		SdkServer.start("YOUR_APP_KEY");
		// Emptied first, so the length check below can only pass if initSdk stored a session from
		// this server rather than one left by an earlier test.
		AppConfig.Sessid = "";
		assertEquals("success", Game.initSdk());
		assertTrue(AppConfig.Sessid.length() > 0 && AppConfig.Token.length() > 0 && AppConfig.FPWD.length() > 0);
		// SdkServer's init answer puts sessid and token in its data, and the test expects the same
		// pair in both AppConfig fields and initMap.
		assertEquals(AppConfig.Sessid + "|" + AppConfig.Token, AppConfig.initMap.get("sessid") + "|" + AppConfig.initMap.get("token"));

		// start stops the old server first, so the new one holds no sessions and checks signs
		// against ANOTHER_KEY. Its fail answer carries the message that the toast is expected to
		// show.
		SdkServer.start("ANOTHER_KEY");
		assertEquals("fail", Game.initSdk());
		assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogContinuesOrLogsOutAndExits() throws Exception {
		SdkServer.start("YOUR_APP_KEY");
		Activity game = Game.launch().get();
		Game.initSdk();
		MSDK.iscps = true;
		// A one-element array lets the anonymous listener, which can only capture final locals,
		// hand its result back to the test.
		final String[] exit = new String[1];
		ExitListener listener = new ExitListener() {
			public void ExitSuccess(String msg) {
				exit[0] = "exit:" + msg;
			}

			public void fail(String msg) {
				exit[0] = "fail:" + msg;
			}
		};
		MSDK.exit(game, listener);
		// Cancel is expected to end the exit flow through fail with the message fail.
		ShadowDialog.getLatestDialog().findViewById(LoginLayout.ID_CANCAL).performClick();
		assertEquals("fail:fail", exit[0]);

		MSDK.exit(game, listener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(LoginLayout.ID_EXIT).performClick();
		// The test waits until ExitSuccess("exit") has been seen instead of asserting at once, and
		// only then expects the dialog to be closed.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "exit:exit".equals(exit[0]);
			}
		});
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void flashScreenCoversTheWindowUntilItsAnimationEnds() {
		Activity game = Game.launch().get();
		ViewGroup root = (ViewGroup) game.getWindow().getDecorView();
		int children = root.getChildCount();
		MSDK.flashScreen(game);
		assertEquals(children + 1, root.getChildCount());
		// 2500 ms of main-looper time is expected to be enough for the animation to end and the
		// overlay to leave the decor view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(children, root.getChildCount());
	}

	@Test
	public void savedAccountsGoToTheAccountFile() {
		SharedPreferencesUtils saved = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
		saved.saveAccount("alice", "a1", "1");
		saved.saveAccount("bob", "b2", "2");
		MSDK.saveUserToSd(RuntimeEnvironment.getApplication());
		Map<String, String> file = new UserInfo().userMap();
		// The later save is expected first: user0 holds bob and user1 holds alice, each as
		// saveAccount's three arguments joined by colons.
		assertEquals("bob:b2:2|alice:a1:1", file.get("user0") + "|" + file.get("user1"));
	}
}
