/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
	/** The player confirmed leaving the game. */
	public static final int EXIT = 1;
	/** The player chose to stay in the game. */
	public static final int STAY = 2;
	public int mResultCode;
}
