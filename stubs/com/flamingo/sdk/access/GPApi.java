/*
 * Stand-in for the platform SDK's sign-in and billing service (com.flamingo.sdk.access), which
 * can't be had here. See GPApi for what it does.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The platform account and cashier, played locally: login signs a player in with a uin and token
 * made here; buy leaves every order unpaid unless a test has called setPayResult; uploads are
 * kept and answered with success; exit answers "stay" unless a test has called setExitResult.
 * The inner-event observer is kept so that a test can raise a logout or an account switch.
 */
public class GPApi {
	private static int nextUin = 10001;
	private String loginUin;
	private String loginToken;
	private IGPSDKInnerEventObserver innerEventObserver;
	private int payResult = GPPayResult.NOT_PAID;
	private int exitResult = GPExitResult.STAY;
	public final List<GPSDKPlayerInfo> uploadedPlayerInfos = new ArrayList<GPSDKPlayerInfo>();

	public void setLogOpen(boolean open) {
	}

	public void onCreate(Activity activity) {
	}

	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		innerEventObserver = observer;
	}

	/**
	 * The app id and key are ignored, and success is reported at once. The real SDK uses them to
	 * set itself up.
	 */
	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
		obsv.onInitFinish(new GPSDKInitResult());
	}

	/**
	 * No sign-in screen is shown and the observer is called at once. The real SDK first lets the
	 * player sign in.
	 */
	public void login(Activity activity, IGPUserObsv obsv) {
		synchronized (GPApi.class) {
			loginUin = String.valueOf(nextUin++);
		}
		loginToken = UUID.randomUUID().toString().replace("-", "");
		obsv.onFinish(new GPUserResult());
	}

	public boolean isLogin() {
		return loginUin != null;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		GPPayResult result = new GPPayResult();
		result.mErrCode = payResult;
		obsv.onPayFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		uploadedPlayerInfos.add(info);
		obsv.onUploadFinish(new GPUploadPlayerInfoResult());
	}

	public void exit(IGPExitObsv obsv) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitResult;
		obsv.onExitFinish(result);
	}

	/** For tests only: the answer the cashier gives to the next orders. */
	public void setPayResult(int errCode) {
		payResult = errCode;
	}

	/** For tests only: the answer the exit dialog gives. */
	public void setExitResult(int resultCode) {
		exitResult = resultCode;
	}

	/** For tests only: the platform logs the player out (switchAccount: the player switches account). */
	public void raiseLogout(boolean switchAccount) {
		loginUin = null;
		loginToken = null;
		if (switchAccount)
			innerEventObserver.onSdkSwitchAccount();
		else
			innerEventObserver.onSdkLogout();
	}
}
