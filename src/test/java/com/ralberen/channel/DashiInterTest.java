/*
 * Robolectric tests that drive the DashiInter bridge against a local SdkServer and the platform
 * API from GPApiFactory, and check what reaches Lua through Game.luaGot, what toasts show and what
 * lands in AppConfig. setUp starts the server, launches the game Activity and registers the Lua
 * listener; tearDown resets the platform's pay and exit results and stops the server, so each test
 * starts unpaid and staying. Most tests need InitSDK to answer type 0 before Login or startPay,
 * which initAndLogin does.
 */
package com.ralberen.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.KeyEvent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.ralberen.xqhy.Game;
import com.ralberen.xqhy.Xiyou;
import com.sdk.common.ExitListener;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class DashiInterTest {
	private Xiyou xiyou;
	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		// refusedInitGivesTypeMinusOne restarts the server with a different key and expects init
		// to fail, so init succeeding depends on this key.
		server = SdkServer.start("YOUR_APP_KEY");
		xiyou = Game.launch().get();
		DashiInter.setMessageListener(Game.LUA_LISTENER);
	}

	@After
	public void tearDown() {
		// Resetting here keeps a SUCCESS or EXIT result set by one test from leaking into the
		// next.
		GPApiFactory.getGPApi().setPayResult(GPPayResult.NOT_PAID);
		GPApiFactory.getGPApi().setExitResult(GPExitResult.STAY);
		SdkServer.stop();
	}

	private void initAndLogin() throws Exception {
		DashiInter.InitSDK("1001");
		// The init reply is awaited first; a Login before type 0 is refused, as
		// loginBeforeInitAsksForInit shows.
		assertEquals("return {type = 0}", Game.luaGot("return {type = 0"));
		DashiInter.Login();
		Game.luaGot("return {type = 1");
	}

	@Test
	public void initThenLoginGivesThePlatformUserAndTheServerToken() throws Exception {
		initAndLogin();
		String login = Game.luaGot("return {type = 1");
		// The user is the platform's login uin and the sign is the server's game token, so the
		// game gets both identities in one reply.
		assertEquals("return {type = 1 ,param = {user='" + GPApiFactory.getGPApi().getLoginUin() + "' , sign='"
				+ AppConfig.gametoken + "', logintime='" + AppConfig.time + "'} }", login);
		// Ten digits, the shape of a Unix time in seconds, kept as a string.
		assertTrue(AppConfig.time.matches("\\d{10}"));
		// The "1001" passed to InitSDK ends up as the numeric app id.
		assertEquals(1001, AppConfig.appId);
	}

	@Test
	public void refusedInitGivesTypeMinusOne() throws Exception {
		// With the server restarted under another key, init reports -1 to Lua.
		SdkServer.start("ANOTHER_KEY");
		DashiInter.InitSDK("0");
		Game.luaGot("return {type = -1}");
	}

	@Test
	public void initWithTheServerDownShowsTheNetworkError() throws Exception {
		// With no server, init shows the network-error toast and still reports -1.
		SdkServer.stop();
		DashiInter.InitSDK("0");
		Game.waitForToast("网络连接失败，请检查您的网络连接!");
		Game.luaGot("return {type = -1}");
	}

	@Test
	public void loginRefusedByTheServerGivesType2() throws Exception {
		DashiInter.InitSDK("0");
		Game.luaGot("return {type = 0}");
		// An unknown session id makes the server refuse the login, which Lua sees as type 2.
		AppConfig.Sessid = "expired";
		DashiInter.Login();
		Game.luaGot("return {type = 2 }");
	}

	@Test
	public void loginBeforeInitAsksForInit() throws Exception {
		// Init never ran, so only a toast is checked and nothing is expected in Lua.
		DashiInter.Login();
		assertEquals("请初始化，再进行登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderGivesType32AndPaidOrderType31() throws Exception {
		initAndLogin();
		// The attach is longer than 57 bytes and holds a newline; 57 input bytes is where default
		// Base64 starts a new line, so this checks both newline removal and unwrapped encoding.
		String attach = "{\"order\":\"x\",\"note\":\"an attach that is longer than fifty-seven bytes\nin two lines\"}";
		DashiInter.startPay("1001", "悟空", "10", "6", "s1", "花果山", "60元宝", "元宝", attach, "101", "0");
		// The platform still answers NOT_PAID, as tearDown leaves it, so the order fails with type
		// 32 and a failure toast.
		Game.luaGot("return {type = 32 }");
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		// Expected value is the newline-stripped UTF-8 text in NO_WRAP Base64, so a kept newline
		// or any line wrap fails the assertion.
		assertEquals(Base64.encodeToString(attach.replace("\n", "").getBytes("UTF-8"), Base64.NO_WRAP), server.lastExtraInfo());

		GPApiFactory.getGPApi().setPayResult(GPPayResult.SUCCESS);
		// The same order with SUCCESS set and an empty attach now gives type 31.
		DashiInter.startPay("1001", "悟空", "10", "6", "s1", "花果山", "60元宝", "元宝", "", "101", "0");
		Game.luaGot("return {type = 31 }");
	}

	@Test
	public void orderRefusedByTheServerGivesType32() throws Exception {
		initAndLogin();
		// An expired session makes the order request fail, reported as 32 like an unpaid order.
		AppConfig.Sessid = "expired";
		DashiInter.startPay("1001", "悟空", "10", "6", "s1", "花果山", "60元宝", "元宝", "a", "101", "0");
		Game.luaGot("return {type = 32 }");
	}

	@Test
	public void emptyProductNameIsRefused() throws Exception {
		initAndLogin();
		// A product name of one space counts as empty, so the order is refused with a toast.
		DashiInter.startPay("1001", "悟空", "10", "6", "s1", "花果山", " ", "元宝", "a", "101", "0");
		assertEquals("请设置 ProductId或ProductName", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roleReportsReachThePlatform() {
		GPApiFactory.getGPApi().uploadedPlayerInfos.clear();
		// No init or login is needed for role reports; each call must record one GPSDKPlayerInfo
		// with the platform.
		DashiInter.createRole("s1", "花果山", "1001", "悟空", "1", "0", "0", "0", "0");
		DashiInter.enterGame("s1", "花果山", "1001", "悟空", "2", "0", "0", "0", "0");
		DashiInter.levleUp("s1", "花果山", "1001", "悟空", "3", "0", "0", "0", "0");
		// Expected report types in call order: createRole 102, enterGame 100, levleUp 101.
		int[] types = { 102, 100, 101 };
		for (int i = 0; i < 3; i++) {
			GPSDKPlayerInfo info = GPApiFactory.getGPApi().uploadedPlayerInfos.get(i);
			assertEquals(types[i], info.mType);
			// The level argument of each call is 1, 2, 3, matched here by i + 1.
			assertEquals("1001|悟空|" + (i + 1) + "|s1|花果山", info.mPlayerId + "|" + info.mPlayerNickName + "|"
					+ info.mGameLevel + "|" + info.mServerId + "|" + info.mServerName);
		}
	}

	@Test
	public void platformLogoutReachesLua() throws Exception {
		// A logout raised by the platform, with no call from the game, must reach Lua as type 3.
		GPApiFactory.getGPApi().raiseLogout(false);
		Game.luaGot("return {type = 3}");
	}

	@Test
	@SuppressWarnings("removal")
	public void backKeyStaysAndConfirmedExitEndsTheGame() {
		// The back key alone must not finish the game.
		xiyou.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(xiyou.isFinishing());
		final List<String> told = new ArrayList<String>();
		ExitListener listener = new ExitListener() {
			public void fail(String msg) {
				told.add(msg);
			}

			public void ExitSuccess(String msg) {
				told.add(msg);
			}
		};
		// First exit while the platform answers STAY: the listener is expected to get "fail".
		MSDK.exit(xiyou, listener);

		// Starts at -1 so the assertion can tell System.exit really ran with code 0.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		// Allows every permission except exit, recording the code and throwing so the JVM running
		// the tests stays alive; SecurityManager is deprecated for removal, hence the suppressed
		// warning above.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit trapped");
			}
		});
		try {
			GPApiFactory.getGPApi().setExitResult(GPExitResult.EXIT);
			// With EXIT set, this second MSDK.exit must finish the Activity, call System.exit(0)
			// and tell the listener "exit".
			DashiInter.requestExitGame();
			MSDK.exit(xiyou, listener);
		} catch (SecurityException e) {
		} finally {
			// Restored in finally so later tests run without the trap even when exit is never
			// reached.
			System.setSecurityManager(previous);
		}
		assertTrue(xiyou.isFinishing());
		assertEquals(0, status[0]);
		// The STAY attempt's "fail" must come before the confirmed "exit".
		assertEquals(Arrays.asList("fail", "exit"), told);
	}
}
