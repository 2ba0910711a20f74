/*
 * Stand-in for the SDK's sign-in and billing server (the host in com.sdk.config.WebApi), which
 * can't be had here. A small HTTP server on this machine (loopback, port 80; the JVM's hosts file
 * stubs/hosts points the host here) that answers WebApi's endpoints with the JSON that
 * com.sdk.http.JSONParse reads, computed from each request: sessions, accounts, SMS codes (printed,
 * as no SMS is sent) and unpaid orders, all kept in memory. Every request must carry a sign made
 * with the app key; every request but init must carry a session that init opened.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer implements HttpHandler {
	public static final String BASE = "http://api.gamesdk.example";
	private static SdkServer running;

	private final HttpServer server;
	private final String appKey;
	private final Random random = new Random();
	/** sessid -> token */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** user name -> [password, uid] */
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	/** phone -> last SMS code */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private int nextUid = 500001;
	private String lastExtraInfo;

	private SdkServer(String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the server for this app key, in place of one already running. */
	public static synchronized SdkServer start(String appKey) throws IOException {
		stop();
		running = new SdkServer(appKey);
		return running;
	}

	public static synchronized void stop() {
		if (running != null)
			running.server.stop(0);
		running = null;
	}

	/** For tests only: the SMS code last sent to that phone (the SMS itself is only printed). */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** For tests only: the extra info of the last order the channel made. */
	public synchronized String lastExtraInfo() {
		return lastExtraInfo;
	}

	/** For tests only: an account that exists before the test. */
	public synchronized void addAccount(String name, String password) {
		accounts.put(name, new String[] { password, String.valueOf(nextUid++) });
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		String type = "application/json; charset=utf-8";
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				body = "<html><body>" + path + "?" + exchange.getRequestURI().getQuery() + "</body></html>";
				type = "text/html; charset=utf-8";
			} else {
				body = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange.getRequestBody())).toString();
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized JSONObject answer(String action, Map<String, String> p) throws JSONException {
		String sign = p.remove("sign");
		StringBuilder base = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet())
			base.append(e.getKey()).append('=').append(e.getValue()).append('&');
		if (sign == null || !sign.equals(md5(base.append("key=").append(appKey).toString())))
			return fail("签名错误");
		if (action.equals("FusionInit") || action.equals("SdkInit")) {
			String sessid = UUID.randomUUID().toString().replace("-", "");
			String token = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sessid, token);
			return ok("初始化成功", new JSONObject().put("sessid", sessid).put("token", token).put("qq", "800000000")
					.put("phone", "400-000-0000").put("fpwd", BASE + "/User/ForgetPwd"));
		}
		String token = sessions.get(p.get("sessid"));
		if (token == null || !token.equals(p.get("token")))
			return fail("会话无效，请重新初始化");
		if (action.equals("FusionLogin")) {
			JSONArray verinfo = new JSONArray(p.get("verinfo"));
			String uin = verinfo.getJSONObject(0).optString("game_uin");
			if (uin.isEmpty() || verinfo.getJSONObject(0).optString("token").isEmpty())
				return fail("渠道账号无效");
			return ok("登录成功", login(uin));
		}
		if (action.equals("FusionPay")) {
			if (empty(p, "billno") || empty(p, "amount"))
				return fail("订单信息不完整");
			lastExtraInfo = p.get("extrainfo");
			return ok("下单成功", new JSONObject().put("uid", p.get("roleid")).put("orderid", order()).put("payself", "0"));
		}
		if (action.equals("Register"))
			return register(p);
		if (action.equals("Login")) {
			String[] account = accounts.get(p.get("uname"));
			if (account == null || !account[0].equals(p.get("password")))
				return fail("账号或密码错误");
			return ok("登录成功", login(account[1]));
		}
		if (action.equals("RequestSMS")) {
			if (empty(p, "mobile"))
				return fail("请输入手机号");
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(p.get("mobile"), code);
			System.out.println("SMS to " + p.get("mobile") + ": " + code);
			return ok("验证码已发送", null);
		}
		if (action.equals("ResetPwd")) {
			String[] account = accounts.get(p.get("mobile"));
			if (account == null || !p.get("verifycode").equals(smsCodes.remove(p.get("mobile"))))
				return fail("手机号或验证码错误");
			account[0] = p.get("verifycode");
			return ok("密码已重置为验证码", null);
		}
		if (action.equals("GetPay")) {
			JSONArray list = new JSONArray();
			list.put(new JSONObject().put("paychar", "alipaywap").put("payname", "支付宝").put("overdrawn", 0));
			list.put(new JSONObject().put("paychar", "wechat").put("payname", "微信").put("overdrawn", 0));
			return ok("", new JSONObject().put("glod", 0).put("money", 0).put("rate", 10).put("paylist", list));
		}
		if (action.equals("CenterToPay")) {
			if (empty(p, "billno") || empty(p, "amount") || empty(p, "paychar"))
				return fail("订单信息不完整");
			String orderid = order();
			return ok("下单成功", new JSONObject().put("PayUrl", BASE + "/Pay/Order?orderid=" + orderid + "&paychar="
					+ p.get("paychar") + "&amount=" + p.get("amount")).put("Billno", p.get("billno")));
		}
		if (action.equals("Loginout")) {
			sessions.remove(p.get("sessid"));
			return ok("注销成功", null);
		}
		return fail("未知接口");
	}

	private JSONObject register(Map<String, String> p) throws JSONException {
		String name = p.get("uname");
		String password = p.get("password");
		if ("1".equals(p.get("visitor"))) {
			name = "guest" + nextUid;
			password = String.valueOf(100000 + random.nextInt(900000));
		} else if (!empty(p, "verifycode")) {
			if (!p.get("verifycode").equals(smsCodes.remove(name)))
				return fail("验证码错误");
			password = p.get("verifycode");
		} else if (empty(p, "uname") || empty(p, "password")) {
			return fail("请输入账号和密码");
		}
		if (accounts.containsKey(name))
			return fail("该账号已被注册");
		String uid = String.valueOf(nextUid++);
		accounts.put(name, new String[] { password, uid });
		return ok("注册成功", login(uid).put("msgname", name).put("msgpwd", password));
	}

	private JSONObject login(String uid) throws JSONException {
		return new JSONObject().put("uid", uid).put("gametoken", UUID.randomUUID().toString().replace("-", ""))
				.put("time", String.valueOf(System.currentTimeMillis() / 1000)).put("userurl", BASE + "/User/Center?uid=" + uid)
				.put("orderurl", BASE + "/User/Orders?uid=" + uid);
	}

	private String order() {
		return String.valueOf(System.currentTimeMillis()) + random.nextInt(1000);
	}

	private static boolean empty(Map<String, String> p, String key) {
		return p.get(key) == null || p.get(key).isEmpty();
	}

	private static JSONObject ok(String msg, JSONObject data) throws JSONException {
		JSONObject json = new JSONObject().put("result", true).put("msg", msg);
		return data == null ? json : json.put("data", data);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("result", false).put("msg", msg);
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
