/*
 * Exercises MPaymentActivity against a local SdkServer. setUp opens a session, sets a uid and
 * records each listener result as "success:x" or "fail:x". open builds the screen from a
 * PaymentInfo parcelled under "pay_info" and waits until the pay config has either produced the
 * charge layout or closed the screen. Tests cover the Alipay path through MPayWebActivity and
 * back, close reporting, closing while an order is sent, and a refused config.
 */
package com.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ralberen.xqhy.Game;
import com.sdk.common.ApiListenerInfo;
import com.sdk.common.MSDK;
import com.sdk.config.AppConfig;
import com.sdk.model.PaymentInfo;
import com.sdk.ui.ChargeLayout;
import com.sdk.ui.LoginLayout;
import com.sdk.ui.RegistLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MPaymentActivityTest {
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		SdkServer.start("YOUR_APP_KEY");
		Game.initSdk();
		AppConfig.uid = "500001";
		MSDK.apiListenerInfo = new ApiListenerInfo() {
			@Override
			public void onSuccess(Object obj) {
				results.add("success:" + obj);
			}

			@Override
			public void onFail(Object obj) {
				results.add("fail:" + obj);
			}
		};
	}

	@After
	public void tearDown() {
		SdkServer.stop();
	}

	/** The screen as MSDK.payment starts it, once the pay config has come. */
	private MPaymentActivity open() throws Exception {
		PaymentInfo payInfo = new PaymentInfo();
		payInfo.setAppid(0);
		payInfo.setAppKey("YOUR_APP_KEY");
		payInfo.setAgent("1001");
		payInfo.setAmount("6");
		// The timestamp makes each order number differ, including when one test opens the screen
		// twice.
		payInfo.setBillno("1001" + System.currentTimeMillis());
		payInfo.setExtrainfo("extra");
		payInfo.setIstest("0");
		payInfo.setRoleid("1001");
		payInfo.setRolename("悟空");
		payInfo.setRolelevel("10");
		payInfo.setServerid("s1");
		payInfo.setProductId("101");
		payInfo.setProductName("60元宝");
		Bundle bundle = new Bundle();
		bundle.putParcelable("pay_info", payInfo);
		final MPaymentActivity screen = Robolectric
				.buildActivity(MPaymentActivity.class, new Intent().putExtras(bundle)).setup().get();
		// Accepts either outcome, so a refused config yields a finishing screen instead of a
		// timeout.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing() || screen.findViewById(ChargeLayout.ID_ZFB) != null;
			}
		});
		return screen;
	}

	@Test
	public void alipayOrderGoesToThePayPageAndItsResult() throws Exception {
		final MPaymentActivity screen = open();
		((ChargeLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).setTileTypeText("支付方式：支付宝");
		String shown = Game.texts(screen.findViewById(android.R.id.content));
		// "6 元" comes from the amount "6" set in open.
		assertTrue(shown, shown.contains("60元宝") && shown.contains("6 元") && shown.contains("支付方式：支付宝"));

		screen.findViewById(ChargeLayout.ID_ZFB).performClick();
		// The order request answers asynchronously; the wait ends once a startActivityForResult
		// has been recorded.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivityForResult() != null;
			}
		});
		Intent payPage = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MPayWebActivity.class.getName(), payPage.getComponent().getClassName());
		// The page URL carries the pay channel and the amount from PaymentInfo.
		assertTrue(payPage.getStringExtra("url").contains("paychar=alipaywap&amount=6"));

		MPayWebActivity web = Robolectric.buildActivity(MPayWebActivity.class, payPage).setup().get();
		// Going back on the web page sets its result intent, which is then delivered to the
		// payment screen as RESULT_OK and leads to the submitted dialog.
		web.onBackPressed();
		shadowOf(screen).receiveResult(payPage, Activity.RESULT_OK, shadowOf(web).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Game.texts(dialog.getWindow().getDecorView()).contains("支付已提交"));
		dialog.findViewById(LoginLayout.ID_BACK).performClick();
		// Idling lets the closing work posted to the main thread run before the listener result is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog reports "success:close" exactly once.
		assertEquals("[success:close]", results.toString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void closeButtonAndBackKeyReportClose() throws Exception {
		// Two separate screens, one closed by its button and one by the back key; each reports
		// "fail:close", in that order.
		open().findViewById(RegistLayout.ID_EXIT).performClick();
		open().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("[fail:close, fail:close]", results.toString());
	}

	@Test
	public void closingWhileTheOrderIsSentOpensNoPayPage() throws Exception {
		MPaymentActivity screen = open();
		screen.findViewById(ChargeLayout.ID_ZFB).performClick();
		// Exit comes right after the order click, before the reply; the sleep and idle let the
		// reply arrive, and no pay page follows.
		screen.findViewById(RegistLayout.ID_EXIT).performClick();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).peekNextStartedActivityForResult());
	}

	@Test
	public void refusedPayConfigShowsTheServerMessageAndCloses() throws Exception {
		// The server refuses an unknown session, so the config request fails and its message is
		// shown as a toast.
		AppConfig.Sessid = "unknown";
		MPaymentActivity screen = open();
		assertTrue(screen.isFinishing());
		assertEquals("会话无效，请重新初始化", ShadowToast.getTextOfLatestToast());
	}
}
