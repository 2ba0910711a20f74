/*
 * Shared helpers for Robolectric tests. launch resets static SDK state and the recorded Lua bridge
 * calls before building Xiyou. Every waiting helper goes through waitFor, which alternates a
 * condition check with idling the main looper so that work posted from background threads can run.
 * luaGot reads Cocos2dxLuaJavaBridge.calls entries of the form "id:chunk", and texts and fields
 * walk view trees depth-first.
 */
package com.ralberen.xqhy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldaro.sdk.Msdkinfo;
import com.sdk.common.InitData;
import com.sdk.common.InitListener;
import com.sdk.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test helper: launches the game as the platform does and reads what reached Lua. */
public class Game {
	/**
	 * Passed to setMessageListener by the tests, and the prefix, with a colon, of every captured
	 * call meant for the game's listener.
	 */
	public static final int LUA_LISTENER = 7;

	/** A fresh start: the SDK's state of earlier tests is dropped, then Xiyou is launched. */
	public static ActivityController<Xiyou> launch() {
		// These statics hold the session, login and Lua calls, so they are cleared for each test
		// to start with no session and see only its own calls.
		Msdkinfo.mysdk = null;
		AppConfig.Sessid = "";
		AppConfig.Token = "";
		AppConfig.tempMap.clear();
		AppConfig.loginMap.clear();
		Cocos2dxLuaJavaBridge.calls.clear();
		return Robolectric.buildActivity(Xiyou.class).setup();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A deadline rather than a retry count; on timeout the failure message lists every Lua
		// call seen so far.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out; Lua got " + Cocos2dxLuaJavaBridge.calls);
			Thread.sleep(20);
			// Idling runs whatever has been posted to the main thread; without it, callbacks
			// posted there would never run and conditions that depend on them would never become
			// true.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the screen has finished. */
	public static void waitForFinish(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/** Runs the main looper until the latest toast shows text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits until Lua function LUA_LISTENER got a chunk starting with prefix, and returns it. */
	public static String luaGot(final String prefix) throws Exception {
		final String[] found = new String[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Scans the whole list on each poll, and the last matching call wins; for
				// "7:return {type = 2}" with prefix "return {type = 2}" the result is the text
				// after the first colon.
				for (String call : Cocos2dxLuaJavaBridge.calls)
					if (call.startsWith(LUA_LISTENER + ":" + prefix))
						found[0] = call.substring(call.indexOf(':') + 1);
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Opens an SDK session with the server as InitData does; gives what its listener got. */
	public static String initSdk() throws Exception {
		// Set before InitData is built, so the request carries this key.
		AppConfig.appKey = "YOUR_APP_KEY";
		final String[] result = new String[1];
		// Both callbacks store the message, so a caller tells success from failure only by its
		// text.
		new InitData(RuntimeEnvironment.getApplication(), true, new InitListener() {
			public void Success(String msg) {
				result[0] = msg;
			}

			public void fail(String msg) {
				result[0] = msg;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		return result[0];
	}

	/** All the text a screen shows. */
	public static String texts(View view) {
		// EditText and Button are TextViews too, so each contributes its text plus a newline and
		// its children are not visited.
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(texts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}

	/** The text fields of a screen, in the order they are shown. */
	public static List<EditText> fields(View view) {
		List<EditText> fields = new ArrayList<EditText>();
		// Checked before ViewGroup, giving depth-first order in which fields appear in the layout
		// tree.
		if (view instanceof EditText)
			fields.add((EditText) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				fields.addAll(fields(((ViewGroup) view).getChildAt(i)));
		return fields;
	}
}
