/*
 * Robolectric tests for SYNative, the static bridge the game's Lua code calls: memory warnings,
 * memory and device queries, a browser payment link, the crash log and cleanup when the game is
 * destroyed. Each test launches the game Activity through Game.launch before touching SYNative.
 * Lua callbacks are read back from Cocos2dxLuaJavaBridge.calls.
 */
package com.ralberen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.ralberen.core.voice.NmgAudioRecorder;
import com.ralberen.xqhy.Game;
import com.ralberen.xqhy.Xiyou;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SYNativeTest {

	@Test
	public void memoryWarningCallsTheRegisteredLuaFunction() {
		Xiyou xiyou = Game.launch().get();
		// Registers Lua function handle 9; both the low-memory and the trim callbacks must then
		// call it.
		SYNative.startListenMemoryWarning(9);
		xiyou.onLowMemory();
		xiyou.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// Idling the main looper runs anything posted to it, so calls made through a Handler are
		// counted before the check.
		shadowOf(Looper.getMainLooper()).idle();
		// Two calls to handle 9, one per warning.
		assertEquals("[9:, 9:]", Cocos2dxLuaJavaBridge.calls.toString());
	}

	@Test
	public void nativeHelpersAnswerTheGame() throws Exception {
		Xiyou xiyou = Game.launch().get();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 512 MiB available, so the middle figure must read 512.00.
		info.availMem = 512L * 1048576;
		shadowOf((ActivityManager) xiyou.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
		// The first line of /proc/meminfo is MemTotal in kB; stripping non-digits leaves just the
		// number.
		long totalKb = Long.parseLong(meminfo.readLine().replaceAll("\\D", ""));
		meminfo.close();
		// Total MB, available MB and a third figure of 0.00, each with two decimals; 4194304 kB
		// total gives 4096.00.
		assertEquals(String.format("%.2f,512.00,0.00", totalKb / 1024.0), SYNative.getMemoryInfo());
		assertEquals(Build.MODEL, SYNative.getDeviceName());
		assertEquals("1", SYNative.logcatPrint("hello"));
		assertEquals("1", SYNative.canPlayCG());
		assertEquals("40021", SYNative.getAppChannelInfo("channel", "0"));

		// The arguments contain '&', '=' and spaces, so each value coming back whole from its
		// query parameter shows the link encodes them.
		SYNative.jinzhuPay("悟空&id=1", "6", "s 1", "60元宝", "元宝", "a&b=c");
		Intent intent = shadowOf(xiyou).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri uri = intent.getData();
		assertEquals("PFO4", uri.getQueryParameter("m"));
		// Parameters map by position: username from the first argument, fee from the second,
		// jinzhua from the sixth and jinzhub from the third.
		assertEquals("悟空&id=1|6|a&b=c|s 1", uri.getQueryParameter("username") + "|" + uri.getQueryParameter("fee")
				+ "|" + uri.getQueryParameter("jinzhua") + "|" + uri.getQueryParameter("jinzhub"));
	}

	@Test
	public void uncaughtExceptionsAreAppendedToTheCrashLog() throws Exception {
		// The real default handler is saved and restored in finally, since the test replaces it
		// for the whole JVM.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// the handler the platform had: the crash goes on to it after the log is written
		final List<String> handedOn = new ArrayList<String>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e) {
				handedOn.add(e.getMessage());
			}
		});
		// Launching after the recording handler is set lets the game's crash handler pick it up as
		// the one to hand crashes on to.
		Game.launch();
		File log = new File(CrashHandler.getSDCardPath(), "xiyouCrashLog.log");
		// Deleted first so the log holds only this test's two crashes.
		log.delete();
		try {
			for (final String message : new String[] { "first crash", "second crash" }) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						throw new IllegalStateException(message);
					}
				};
				thread.start();
				// join makes the crashes happen one at a time, so their order in the log is fixed.
				thread.join();
			}
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// Each entry begins with a separator line of '=' runs around some text; whatever precedes
		// the first separator is part 0, hence three parts for two crashes.
		String[] parts = text.split("===============[^\n]*================\n");
		assertEquals(3, parts.length);
		assertTrue(parts[1].contains("java.lang.IllegalStateException: first crash"));
		assertTrue(parts[2].contains("java.lang.IllegalStateException: second crash"));
		// Both exceptions must also reach the earlier handler, in order, after being logged.
		assertEquals(Arrays.asList("first crash", "second crash"), handedOn);
	}

	@Test
	public void destroyingTheGameReleasesTheSpeakerAndTheActivity() throws Exception {
		ActivityController<Xiyou> game = Game.launch();
		// mAudioTrack is private, so reflection reads the player the singleton holds before
		// destroy.
		Field track = NmgAudioRecorder.class.getDeclaredField("mAudioTrack");
		track.setAccessible(true);
		AudioTrack audioTrack = (AudioTrack) track.get(NmgAudioRecorder.getInstance());
		game.destroy();
		// After destroy the track must be released, which leaves AudioTrack in
		// STATE_UNINITIALIZED, and SYNative must drop its context so the Activity is no longer
		// referenced.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, audioTrack.getState());
		assertNull(SYNative.getInstance().getContext());
	}
}
