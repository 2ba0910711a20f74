/*
 * Robolectric tests of the Utils helpers: account and password rules, the network type, encoding
 * round trips and MD5, and IMSI and agent id lookups. The validators' results are read through
 * first, the verdict, and second, the message.
 */
package com.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void userNameAndPasswordRules() {
		// abc12 has 5 characters, one below the 6 to 20 range. 1abcdef is long enough but starts
		// with a digit. A valid name gives a null message.
		assertEquals("有效帐号为6-20位", Utils.validUserName("abc12").second);
		assertEquals("帐号必须以字母开头", Utils.validUserName("1abcdef").second);
		assertEquals("帐号不能包含中文", Utils.validUserName("abc悟空de").second);
		assertNull(Utils.validUserName("wukong01").second);
		assertEquals("密码不能包含中文", Utils.validPassWord("悟空123456").second);
		assertEquals("密码不能少于6位且不能大于32位", Utils.validPassWord("12345").second);
		// Six characters, the lower end of the 6 to 32 range, are accepted.
		assertEquals(true, Utils.validPassWord("123456").first);
	}

	@Test
	public void noNetworkHasNoNetworkType() {
		Application app = RuntimeEnvironment.getApplication();
		// With no active network, the type is expected to be an empty string.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("", Utils.NetWork_Type(app));
	}

	@Test
	public void encodingRoundTripsAndSignDigest() {
		String encoded = Utils.encode("悟空:pw#1");
		assertEquals("悟空:pw#1", Utils.decode(encoded));
		// The MD5 of abc is expected as 32 lowercase hex characters.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5Encode("abc"));
	}

	@Test
	public void imsiAndAgentIdAreKeptOnceFound() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("460001234567890");
		assertEquals("460001234567890", Utils.getIMSI(app));
		// A new subscriber id is ignored, because the first one found is expected to be kept.
		shadowOf(phone).setSubscriberId("460009999999999");
		assertEquals("460001234567890", Utils.getIMSI(app));

		// -1 is expected while nothing is stored. The value under dq and di is stored encoded, and
		// getDouId is expected to decode it.
		assertEquals("-1", Utils.getDouId(app));
		SharedPreferencesUtils.setString(app, "dq", "di", Utils.encode("1001"));
		assertEquals("1001", Utils.getDouId(app));
	}
}
