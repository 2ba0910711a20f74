/*
 * Robolectric tests of the floating SDK button, its popup menu and the logo window. The main test
 * signs in against SdkServer and shows the button as a window of its own. It taps the button to
 * open the popup, then presses menu buttons by view id: two are expected to start
 * MUserinfoActivity with a URL, and one to reach the logout listener. Next it turns the screen,
 * drags the button to check that it docks at the new right edge, and finally hides it.
 */
package com.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralberen.xqhy.Game;
import com.sdk.activity.FloatWindow;
import com.sdk.activity.FloatWindowManager;
import com.sdk.activity.MUserinfoActivity;
import com.sdk.common.MSDK;
import com.sdk.common.UserApiListenerInfo;
import com.sdk.config.AppConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

	@After
	public void tearDown() {
		SdkServer.stop();
	}

	/**
	 * Clicks the button with that id and takes the next activity started on the application. Each
	 * call uses up one started intent, so clicks and checks must alternate. It checks that the
	 * activity is MUserinfoActivity and returns the url extra.
	 */
	private static String openedUrl(View menu, int button) {
		menu.findViewById(button).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MUserinfoActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("url");
	}

	@Test
	public void floatMenuOpensUserCentreOrdersAndLogsOut() throws Exception {
		SdkServer.start("YOUR_APP_KEY");
		Activity game = Game.launch().get();
		Game.initSdk();
		// Set by hand so the expected URLs are fixed. They follow the pattern that SdkServer's
		// login answer uses, here for uid 1.
		AppConfig.USERURL = "http://api.gamesdk.example/User/Center?uid=1";
		AppConfig.ORDERURL = "http://api.gamesdk.example/User/Orders?uid=1";
		final String[] logout = new String[1];
		// Replaces the static listener. The logout step below expects onLogout to get an object
		// whose text is logout.
		MSDK.userlistenerinfo = new UserApiListenerInfo() {
			@Override
			public void onLogout(Object obj) {
				logout[0] = String.valueOf(obj);
			}
		};

		FloatView.show(game);
		FloatView button = FloatView.defaultView(game);
		Application app = RuntimeEnvironment.getApplication();
		// The shadow lists every view added to the window manager, so the button is expected among
		// them as a window of its own.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		assertTrue(windows.getViews().contains(button));
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, with no move between, is expected to count as a tap
		// and open the popup.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(button.popupWindow.isShowing());

		View menu = button.popupWindow.getContentView();
		assertEquals(AppConfig.USERURL, openedUrl(menu, 10000));
		assertEquals(AppConfig.ORDERURL, openedUrl(menu, 10001));
		menu.findViewById(10003).performClick();
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "logout".equals(logout[0]);
			}
		});

		// turned to the other orientation, a button dragged to the right docks at the new right edge
		WindowManager display = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Picks the orientation the display is not in now, so the width read next is that of the
		// turned screen.
		RuntimeEnvironment.setQualifiers(display.getDefaultDisplay().getWidth() < display.getDefaultDisplay().getHeight() ? "+land" : "+port");
		int width = display.getDefaultDisplay().getWidth();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width - 20, 5, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width - 20, 5, 0));
		// The drop point is 20 px short of the edge, yet the window's x is expected to be the full
		// new width.
		assertEquals(width, ((WindowManager.LayoutParams) button.getLayoutParams()).x);

		FloatView.dissmes(game);
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	public void logoWindowHoldsItsIcon() {
		Activity game = Game.launch().get();
		FloatWindowManager.createLogoWindow(game, new int[] { 0, 0 }, 0);
		ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		FloatWindow logo = null;
		// Keeps the last FloatWindow among the window manager's views. The logo window is expected
		// to hold exactly one child, its icon.
		for (View view : windows.getViews())
			if (view instanceof FloatWindow)
				logo = (FloatWindow) view;
		assertEquals(1, logo.getChildCount());
	}
}
