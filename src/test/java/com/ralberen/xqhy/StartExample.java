/*
 * Runs the game's start end to end against a local SdkServer, calling DashiInter in the order the
 * Lua scripts do. Each step waits with Game.luaGot for its chunk before the next call, so login
 * follows init and payment follows role creation. Values come from system properties with
 * defaults.
 */
package com.ralberen.xqhy;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.ralberen.channel.DashiInter;
import com.ralberen.core.SYNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

/**
 * The game's start (see README): Robolectric launches Xiyou with the stand-ins, then this makes the
 * calls that the game's Lua scripts make, with the values given on the command line (-Drole=...,
 * -Dserver=..., -Dmoney=..., -Dproduct=...). What reaches Lua is printed as "lua[id] <- ...".
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		String role = System.getProperty("role", "悟空");
		String server = System.getProperty("server", "花果山");
		String money = System.getProperty("money", "6");
		String product = System.getProperty("product", "60元宝");
		SdkServer.start("YOUR_APP_KEY");
		Xiyou xiyou = Game.launch().get();
		System.out.println("Xiyou created: " + xiyou);
		System.out.println("setMessageListener -> " + DashiInter.setMessageListener(Game.LUA_LISTENER));
		System.out.println("InitSDK -> " + DashiInter.InitSDK("0"));
		// InitSDK only counts as done once its type 0 chunk reaches the listener, which needs
		// setMessageListener to have been called first.
		Game.luaGot("return {type = 0}");
		System.out.println("Login -> " + DashiInter.Login());
		Game.luaGot("return {type = 1");
		System.out.println("createRole -> " + DashiInter.createRole("1", server, "1001", role, "1", "0", "0", "0", "0"));
		// The first player-info upload the platform API recorded shows what createRole reported.
		GPSDKPlayerInfo info = GPApiFactory.getGPApi().uploadedPlayerInfos.get(0);
		System.out.println("platform got role report type " + info.mType + ": " + info.mPlayerNickName + " level "
				+ info.mGameLevel + " on " + info.mServerName);
		System.out.println("startPay -> " + DashiInter.startPay("1001", role, "1", money, "1", server, product, product,
				"example", "101", "0"));
		Game.luaGot("return {type = 3");
		System.out.println("getMemoryInfo -> " + SYNative.getMemoryInfo());
		System.out.println("getDeviceName -> " + SYNative.getDeviceName());
		SdkServer.stop();
	}
}
