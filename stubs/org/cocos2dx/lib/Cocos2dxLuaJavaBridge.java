/*
 * Stand-in for the Cocos2d-x Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge).
 * There is no Lua VM here: each call stands for the Lua side receiving the chunk. It is printed
 * with its function id and kept so that the example and the tests can read what Lua got.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	/** Every chunk handed to Lua, as "functionId:chunk", oldest first. */
	public static final List<String> calls = new ArrayList<String>();
	public static final List<Integer> released = new ArrayList<Integer>();

	public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("lua[" + luaFunctionId + "] <- " + value);
		calls.add(luaFunctionId + ":" + value);
		return 0;
	}

	/**
	 * This stub only records the id, while the engine frees the Lua function's reference.
	 */
	public static synchronized int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
