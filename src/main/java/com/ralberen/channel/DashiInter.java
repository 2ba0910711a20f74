/*
 * Bridges a Cocos2d-x game to the MSDK channel SDK through static methods that return strings,
 * each forwarding to one lazily created DashiInter instance. InitSDK, Login and requestExitGame
 * post their SDK calls to the activity's UI thread and return "1" at once. Their results, and
 * those of startPay, come back later as Lua-style strings such as "return {type = 1 ...}" handed
 * to pushMessage. The app id parsed in InitSDK is stored in myappid and reused by login and
 * payment, so until InitSDK has run they send app id 0. createRole, enterGame and levleUp report
 * role events through MSDK.setExtData, and several other entry points only return "1".
 */
package com.ralberen.channel;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.ralberen.core.ManagerBase;
import com.sdk.common.ApiListenerInfo;
import com.sdk.common.ExitListener;
import com.sdk.common.InitListener;
import com.sdk.common.MSDK;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.PaymentInfo;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Extends ManagerBase; the overrides of getContext, Clean, setMsgListener and pushMessage below
 * delegate to it unchanged, so the base class owns the activity and the message listener.
 */
public class DashiInter extends ManagerBase {
	public static final boolean IsDebug = true;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * static entry point shares the one s_Instance and its myappid and myappkey.
	 */
	public static DashiInter getInstance() {
		if (s_Instance == null) {
			s_Instance = new DashiInter();
		}
		return s_Instance;		
	}

	@Override
	public void init(Cocos2dxActivity context) {
		super.init(context);
		
	}
	
	/**
	 * Registers funcId through ManagerBase.setMsgListener and always returns "1"; messages pushed
	 * later by the callbacks depend on the base class having this listener.
	 */
	public static String setMessageListener(int funcId) {
		PrintMsg("Android ==========>>> xiyou ", " setMessageListener ");
		DashiInter.getInstance().setMsgListener(funcId);
		return "1";
	}

	public static String createRole(String serviceid,	String serviceName, String roleId,	String roleName, String roleLv,
			String bp,String balance,String viplv, String createTime) {
		return DashiInter.getInstance().createRole_(serviceid, serviceName, roleId, roleName, roleLv, bp, balance, viplv, createTime);
	}
	/**
	 * Sends a role event tagged "createRole" to MSDK.setExtData. The arguments are reordered from
	 * the parameters: roleId, roleName, roleLv, serviceid, serviceName, balance, viplv, bp,
	 * createTime, then the current time in milliseconds as a decimal string, e.g. 123456 ms
	 * becomes "123456".
	 */
	private String createRole_(String serviceid,String serviceName, String roleId,	String roleName, String roleLv, String bp,String balance,String viplv,String createTime) {

		Log.i("Android ==========>>> xiyou ", " createRole_  " + uid + " " + serviceid + " " + serviceName + " " + roleId + " " + roleName + " " + viplv);
		long now = System.currentTimeMillis();
		String time = String.valueOf(now);
		MSDK.setExtData(DashiInter.getInstance().getContext(), "createRole", roleId, roleName, roleLv, serviceid,
				serviceName, balance, viplv, bp, createTime, time);

		
		return "1";
	}

	public static String enterGame(String serviceid,String serviceName, String roleId, String roleName, String roleLv,
			String bp, String balance, String viplv, String createTime) {
		return DashiInter.getInstance().enterGame_(serviceid, serviceName, roleId, roleName, roleLv, bp, balance, viplv, createTime);
	}
	/**
	 * Same call shape and argument order as createRole_, with the event tag "enterServer".
	 */
	private String enterGame_(String serviceid,String serviceName, String roleId, String roleName,
			String roleLv,String bp, String balance, String viplv, String createTime) {
		Log.i("Android ==========>>> xiyou ", " enterGame_  " + uid + " " + serviceid + " " + serviceName + " " + roleId + " " + roleName
				+ " " + viplv);
		long now = System.currentTimeMillis();
		String time = String.valueOf(now);
		MSDK.setExtData(DashiInter.getInstance().getContext(), "enterServer", roleId, roleName, roleLv, serviceid,
				serviceName, balance, viplv, bp, createTime, time);
		return "1";
	}

	public static String levleUp(String serviceid,String serviceName, String roleId, String roleName, 
			String roleLv, String bp, String balance, String viplv, String createTime) {
		return DashiInter.getInstance().levleUp_(serviceid, serviceName, roleId, roleName, roleLv, bp, balance, viplv, createTime);
	}
	/**
	 * Same call shape and argument order as createRole_, with the event tag "levelUp".
	 */
	private String levleUp_(String serviceid,String serviceName, String roleId, String roleName, 
			String roleLv, String bp, String balance, String viplv, String createTime) {
		Log.i("Android ==========>>> xiyou ", " levleUp_  " + uid + " " + serviceid + " " + serviceName + " " + roleId + " " + roleName + " " + viplv);

		long now = System.currentTimeMillis();
		String time = String.valueOf(now);
		MSDK.setExtData(DashiInter.getInstance().getContext(), "levelUp", roleId, roleName, roleLv, serviceid,
				serviceName, balance, viplv, bp, createTime, time);
		return "1";
	}

	public static String exitGame() {
		return DashiInter.getInstance().exitGame_();
	}
	/**
	 * Only reads the clock and returns "1"; the SDK exit dialog is reached through
	 * requestExitGame, not through this method.
	 */
	private String exitGame_() {
		
		System.currentTimeMillis();
		return "1";
	}

	public static String InitSDK(String appid) {
		return DashiInter.getInstance().InitSDK_(appid);
	}
	private String InitSDK_(final String appid) {
		Log.i("Android ==========>>> xiyou ", " InitSDK_ " + appid);
		// The SDK call is posted to the UI thread, and the method returns "1" straight away. The
		// init result reaches the game later, as type 0 for success or type -1 for failure or an
		// exception, such as an app id that is not a number. The app id is kept for login and pay.
		DashiInter.getInstance().getContext().runOnUiThread(new Runnable() {
			public void run() {
				try {
					// myappid is assigned before initInterface is called, so it keeps the parsed
					// id even if the SDK later reports fail.
					myappid = Integer.parseInt(appid);
					MSDK.initInterface(DashiInter.getInstance().getContext(), myappid,
							myappkey, new InitListener() {
								public void fail(String msg) {
									DashiInter.this.pushMessage(
											"return {type = -1}");
									Log.i("kk", msg);
								}

								public void Success(String msg) {
									DashiInter.this.pushMessage(
											"return {type = 0}");
									Log.i("kk", "初始化成功" + msg);
								}
							});
				} catch (Exception ex) {
					ex.printStackTrace();
					DashiInter.this.pushMessage("return {type = -1}");

				}
			}
		});
		return "1";
	}

	public static String Login() {
		Log.i("Android ==========>>> xiyou ", " miyu Login start ");
		return DashiInter.getInstance().Login_();
	}

	/**
	 * Calls MSDK.login with the stored app id and key and turns the callback into a pushed
	 * message; Login_ runs it on the UI thread.
	 */
	protected void doLogin() {
		MSDK.login(DashiInter.getInstance().getContext(), myappid, myappkey, new ApiListenerInfo() {

			@Override
			public void onSuccess(Object obj) {
				// A null success object pushes nothing, so in that case the game receives neither
				// type 1 nor type 2.
				if (obj != null) {
					LoginMessageinfo data = (LoginMessageinfo) obj;
					
					String result = data.getResult();
					String msg = data.getMsg();
					String gametoken = data.getGametoken();
					String time = data.getTime();
					// This local uid shadows the uid field, so a login does not update the field
					// that the role-event logs print.
					String uid = data.getUid();
					String sessid = data.getSessid();

					Log.i("kk", "登录结果:" + result + "|msg" + msg
							+ "|time" + time + "|uid" + uid);
					
					
					// Only the exact lowercase string "success" counts; any other result,
					// including null, pushes type 2.
					if("success".equals(result))
					{
						
						// logintime is the login time returned by the SDK. uid and gametoken are
						// placed inside single-quoted Lua strings.
						String login_result = String.format(
								"return {type = 1 ,param = {user='%s' , sign='%s', logintime='%s'} }",
								uid,
								gametoken,
								time);

						DashiInter.this.pushMessage(login_result);

					}
					else
					{
						DashiInter.this.pushMessage("return {type = 2 }");
						
					}								
				}
			}

			@Override
			public void onFail(Object obj) {				
				// Every SDK failure, whatever obj holds, maps to type 2, the same code as a
				// non-success login result.
				DashiInter.this.pushMessage("return {type = 2 }");
			}
		});
	}

	/**
	 * Returns "1" before login finishes; the outcome arrives only through doLogin's callbacks. An
	 * exception thrown while calling doLogin is printed and no message is pushed, so the game then
	 * receives no answer.
	 */
	public String Login_() {

		DashiInter.getInstance().getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					doLogin();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		return "1";
	}

	public static String Logout() {

		return DashiInter.getInstance().Logout_();
	}
	/**
	 * Makes no SDK logout call; strBackup starts at "0" and becomes "1" once PrintMsg returns, so
	 * "0" comes back only if PrintMsg throws.
	 */
	public String Logout_() {
		String strBackup = "0";
		try {
			PrintMsg("Android ==========>>> xiyou ", " Logout_ ");
			strBackup = "1";
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return strBackup;
	}

	@Override
	public Cocos2dxActivity getContext() {
		return super.getContext();
	}

	@Override
	public void Clean() {
		super.Clean();
	}

	@Override
	public void setMsgListener(int funcId) {
		super.setMsgListener(funcId);
	}

	@Override
	public void pushMessage(String strResult) {
		super.pushMessage(strResult);
	}

	public void appBecomeActive() {
	}

	public void appBecomeBackgroud() {
	}

	/**
	 * Only logs the request and result codes; no SDK receives them here.
	 */
	public void ActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		Log.i("  ActivityResult  ", " requestCode = " + requestCode
				+ " resultCode " + resultCode);

	}

	public DashiInter() {
	}

	public static String startPay(String roleid, String rolename,
			String rolelv, String money, String serverid, String serverName,
			String productname, String productdesc,final String attach,
			final String gid, final String vip) throws UnsupportedEncodingException {
		return DashiInter.getInstance().startPay_(roleid, rolename, rolelv,
				money, serverid, serverName, productname, productdesc, attach,gid,vip);
	}
	/**
	 * Runs on the calling thread, unlike init and login. The bill number is roleid followed by the
	 * current milliseconds, e.g. roleid "1001" at 123456 ms gives "1001123456". Agent and uid are
	 * sent as empty strings and istest as "0".
	 */
	public String startPay_(String roleid, String rolename, String rolelv,
			String money, String serverid, String serverName,
			String productname, String productdesc, String attach, final String gid, final String vip) throws UnsupportedEncodingException {
		
		String bilno = roleid + String.valueOf(System.currentTimeMillis());
		
		// replaceAll reads "\n" as a regex matching the line feed character, so every line feed is
		// removed before encoding; a null attach throws here.
		attach = attach.replaceAll("\n", "");
		
	    // Base64.NO_WRAP encodes the whole attach on one line.
	    attach = Base64.encodeToString(attach.getBytes("UTF-8"), Base64.NO_WRAP); 
		PaymentInfo paymentInfo = new PaymentInfo();
		paymentInfo.setAppid(myappid);
		paymentInfo.setAppKey(myappkey);
		paymentInfo.setAgent("");
		paymentInfo.setAmount(money);
		paymentInfo.setBillno(bilno);
		// extrainfo carries the Base64 text of the UTF-8 bytes, e.g. an attach of "ab" is sent as
		// "YWI=".
		paymentInfo.setExtrainfo(attach);
		paymentInfo.setGamename("武神西游");
		paymentInfo.setIstest("0");
		paymentInfo.setRoleid(roleid);
		paymentInfo.setRolename(rolename);
		paymentInfo.setRolelevel(rolelv);
		paymentInfo.setServerid(serverid);
		paymentInfo.setServername(serverName);
		paymentInfo.setProductId(gid);
		paymentInfo.setProductName(productname);
		paymentInfo.setUid("");
		MSDK.payment(DashiInter.getInstance().getContext(), paymentInfo, new ApiListenerInfo() {

			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				// A null success object pushes nothing and shows no toast; a non-null one pushes
				// type 31.
				if (obj != null) {
					pushMessage("return {type = 31 }");
					Log.i("kk", "有进行充值" + obj.toString());
					Toast.makeText(DashiInter.getInstance().getContext(),
							"充值成功", 500).show();
				}
			}

			@Override
			public void onFail(Object obj) {
				
				// Type 32 is pushed before the toast and the log, so it is already sent even if
				// obj is null and obj.toString() below throws.
				pushMessage("return {type = 32 }");
				
				Toast.makeText(DashiInter.getInstance().getContext(), "充值失败",500).show();
				
				Log.i("kk", "充值界面关闭，无充值" + obj.toString());
			}
		});

		return "1";
	}

	public static String setGameServer(String serId) {
		return DashiInter.getInstance().setGameServer_(serId);
	}
	/**
	 * Only passes the server id to PrintMsg; nothing is stored, and the result is always "1".
	 */
	public String setGameServer_(String serId) {
		PrintMsg("Android ==========>>> xiyou ", "  setGameServer_  " + serId);
		return "1";
	}

	public final static String FLG_SUM = "\u95c2\u509a\u5038\u934a\u98ce\u6b22\u951f\u72b2\u78fb\u95b8\u66e8\u53be\u942d\u64bb\u60b7\u5a06\u5fd3\ue06b\u6924\u2543\u5158\u93ae\u6945\u68c3\u5a11\u6b0f\u6688\u95c1\u54e5\u558e\u5a3c\uffe0\u5f3b\u9414\u8679\u77d9\u95b9\u7a3f\u5b69\u5b95\u62bd\u68ba\u7eef\u66df\u6ad4\u95b9\u51e4\u62f7";
	public final static String FLG_SCHEME = "com.wemomo.game.xycq";
	private final static boolean m_IsDebug = false;

	public static String getLocation() {
		return "0";
	}

	private static DashiInter s_Instance = null;

	private static String vtoken = null;

	/**
	 * Escapes single quotes for the single-quoted Lua strings built in toLuaTable, e.g. a'b
	 * becomes a\'b. A null source throws.
	 */
	public static String dealPerStr(String source) {
		return source.replace("\'", "\\\'");
	}

	public static final int TYPE_SHARE_FRIEND = 1;
	public static final int TYPE_SHARE_PLAYER = 2;
	public static final int TYPE_ADDFRIEND = 3;

	private static final int REQUESTCODE_PAY = 0x110;
	private static String userid = null;
	private static String username = null;
	private static String userType = null;
	private static String strLoginSign = null;

	private static long lLoginTime = 0;

	private static UserInfo userinfo = null;

	private static Thread getFriendListHandler = null;

	private String uid;
	
	/**
	 * Stays 0 until InitSDK_ parses the app id; init, login and PaymentInfo.setAppid all read it.
	 */
	private int myappid = 0;
	/**
	 * Passed unchanged to initInterface, login and PaymentInfo.setAppKey; nothing in this class
	 * assigns it again.
	 */
	private String myappkey = "YOUR_APP_KEY";

	/**
	 * Replaces the pair "\n\t" first so it becomes one space, then each remaining "\n" and "\r"
	 * separately, e.g. "a\r\nb" becomes "a  b" with two spaces. A null source returns null.
	 */
	public static String specialCharFiler(String source) {
		return source == null ? null : source.replace("\n\t", " ").replace(
				"\n", " ").replace("\r", " ");
	}

	/**
	 * Non-static inner class, so each instance belongs to a DashiInter; its string getters replace
	 * missing values so toLuaTable never formats a null.
	 */
	public class UserInfo {

		public String mUserID = null;
		public String name = null;
		public String city = "\u95c2\u509a\u5037\u7ec0\u4f80\u5e56\u9850\ufe3d\u504b\u6fe0\u5a42\u5aee\u9869\u67e5\u67e3\u93b0\ue1bc\u528b\u95b8\u5b2a\u503f\u93cc\u3129\u60a4\u934c\u6d98\ue076";
		public String largeHeadImageURL = null;
		public String smallHeadImageURL = null;
		public int profileVersion = 0;
		public int sex = 0;
		public int userType = 1;
		public int constellation = 0;
		public String birthday = null;
		public int age = 0;
		public int vip = 0;
		public String userID = null;
		public String sign = null;

		/**
		 * A negative age is clamped to 0 and stored back, so later reads of the field also see 0.
		 */
		public int getAge() {
			if (age < 0)
				age = 0;
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		/**
		 * A null or empty birthday is replaced by the same fixed default string that city starts
		 * with, and stored back into the field.
		 */
		public String getBirthday() {
			if (null == birthday || "".equals(birthday)) {
				birthday = "\u95c2\u509a\u5037\u7ec0\u4f80\u5e56\u9850\ufe3d\u504b\u6fe0\u5a42\u5aee\u9869\u67e5\u67e3\u93b0\ue1bc\u528b\u95b8\u5b2a\u503f\u93cc\u3129\u60a4\u934c\u6d98\ue076";
			}
			
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getCity() {
			if (null == city || "".equals(city))
				city = "\u95c2\u509a\u5037\u7ec0\u4f80\u5e56\u9850\ufe3d\u504b\u6fe0\u5a42\u5aee\u9869\u67e5\u67e3\u93b0\ue1bc\u528b\u95b8\u5b2a\u503f\u93cc\u3129\u60a4\u934c\u6d98\ue076";
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public int getConstellation() {
			return constellation;
		}

		public void setConstellation(int constellation) {
			this.constellation = constellation;
		}

		/**
		 * This and the string getters below store "" back when the field is null; an empty value
		 * stays empty, so they never return null.
		 */
		public String getmUserID() {
			if (null == mUserID || "".equals(mUserID))
				mUserID = "";
			return mUserID;
		}

		public void setmUserID(String mUserID) {
			this.mUserID = mUserID;
		}

		public String getName() {
			if (null == name || "".equals(name))
				name = "";
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLargeHeadImageURL() {
			if (null == largeHeadImageURL || "".equals(largeHeadImageURL))
				largeHeadImageURL = "";
			return largeHeadImageURL;
		}

		public void setLargeHeadImageURL(String largeHeadImageURL) {
			this.largeHeadImageURL = largeHeadImageURL;
		}

		public String getSmallHeadImageURL() {
			if (null == smallHeadImageURL || "".equals(smallHeadImageURL))
				smallHeadImageURL = "";
			return smallHeadImageURL;
		}

		public void setSmallHeadImageURL(String smallHeadImageURL) {
			this.smallHeadImageURL = smallHeadImageURL;
		}

		public int getProfileVersion() {
			return profileVersion;
		}

		public void setProfileVersion(int profileVersion) {
			this.profileVersion = profileVersion;
		}

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		/**
		 * Only null is checked here, unlike the other string getters; an empty sign stays empty,
		 * which gives the same result.
		 */
		public String getSign() {
			if (null == sign)
				sign = "";
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getUserID() {
			if (null == userID || "".equals(userID))
				userID = "";
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public int getVip() {
			return vip;
		}

		public void setVip(int vip) {
			this.vip = vip;
		}

		/**
		 * Builds one Lua table line from the getters. Only name and the two image URLs pass
		 * through dealPerStr, e.g. name a'b is written as name = 'a\'b', and sex, userType and vip
		 * are written unquoted as numbers.
		 */
		public String toLuaTable() {
			String Result = "{}";
			try {

				Result = String
				.format(" {mUserID = \'%s\'  , name = \'%s\' , largeHeadImageURL = \'%s\' , smallHeadImageURL = \'%s\' ,   sex = %d ,    userID = \'%s\' ,userType = %d,vip = %d   } ",
						getmUserID(), dealPerStr(getName()),
						dealPerStr(getLargeHeadImageURL()),
						dealPerStr(getSmallHeadImageURL()),
						getSex(), getUserID(), getUserType(),
						getVip());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If String.format throws, Result is still "{}" and that is returned after
			// specialCharFiler removes the line breaks.
			return specialCharFiler(Result);
		}

	}

	public static String getFriendList(int atype) {
		return DashiInter.getInstance().getFriendList_(atype);
	}
	public String getFriendList_(int atype) {
		
		return "1";		
	}

	/**
	 * Only logs cbtype and result; nothing is pushed or stored.
	 */
	public void getUserListCallback(String result, int cbtype) {
		Log.i(" Android ====>>>>\u95c2\u509a\u5037\u7ef6\u6c2c\ue7c7\u890d\u879e\u95b9\u7ee2\u5596\u7ee0\ue21e\u67e3\u93b4\uff45\u0413\u95bb\u64b3\u7e58\u93cc\u6da2\u57e5\u9361\u6940\u7bba\u95bb\u5ea2\u6c28\u9852\ue6cbtUserListCallback\u95c2\u509a\u5037\u7ef6\u6c2c\ue7c7\u890d\u879e\u95b9\u7ee2\u5596\u7ee0\ue21e\u67e3\u93b4\uff45\u0413\u95bb\u64b3\u7e58\u93cc\u6da2\u57e5\u9361\u6940\u7bba\u95bb\u5ea2\u827e\u7f0d\u5a42\ue74f\u5a32\ue045\ue5c8\u6fde\u621e\u7471\u7ef1\u3129\u68ba\u8930\u639d\u68d1\u6924\ue160\ue124sult\u95c2\u509a\u5037\u7ef6\u6c2c\ue7c7\u890d\u879e\u95b9\u7ee2\u5596\u7ee0\ue21e\u67e3\u93b4\uff45\u0413\u95bb\u64b1\u5132\u7efb\u6da2\u5e4b\u9410\u57ab\u566e\u7f02\u509a\u5039\u5b80\u6401\u5f3b\u928a\u2542\u5044\u95b8\u6d98\ufe66\u6d7c\u52ef\u68ba\u941f\u677f\u6ba9\u95b9\u51e4\u62f7" + cbtype, " *****************\n" + result);

	}

	public static String addFriend(String uid, String reson) {
		return DashiInter.getInstance().addFriend_(uid, reson);
	}
	public String addFriend_(String uid, String reson) {
		return "1";
	}

	/**
	 * Has an empty body, so every PrintMsg call in this class writes nothing; the Log.i calls are
	 * the only output.
	 */
	public static void PrintMsg(String target, String msg) {

	}

	public static String momoPushInit() {
		return DashiInter.getInstance().momoPushInit_();
	}

	public String momoPushInit_() {


		return "1";
	}

	public static void requestExitGame(){
		DashiInter.getInstance().requestExitGame_();
	}
	public static String showPersonalCenter(){
		return DashiInter.getInstance().showPersonalCenter_();
	}
	public static String setShowMomoLogo(int state, int location) {
		return DashiInter.getInstance().setShowMomoLogo_(state, location);
	}
	public static String getAuthInfo(){
		return DashiInter.getInstance().getAuthInfo_();
	}
	
	public static String showPersonalCenterByIcon(){
		return DashiInter.getInstance().showPersonalCenterByIcon_();
	}
	public static String questionCommint() {
		return DashiInter.getInstance().questionCommint_();
	}
	public static String launchToTieba() {
		return DashiInter.getInstance().launchToTieba_();
	}
	public static String shareToUser(String uid, String content, int sharetype) {
		return DashiInter.getInstance().shareToUser_(uid, content, sharetype);
	}
	
	/**
	 * With vtoken "abc", userType 1 and name "p1" this returns: return {token = 'abc' , userType =
	 * 1 , userName = 'p1'  }. Without userinfo it returns an empty Lua table.
	 */
	public String getAuthInfo_(){
		
		
		if(userinfo != null)
			return String.format(" return {token = \'%s\' , userType = %d , userName = \'%s\'  }",vtoken, userinfo.getUserType(), userinfo.name);
		else
			return 	"return {} ";
		
	}
	
	public String setShowMomoLogo_(int state, int location) {
		
		return "1";
	}

	public String showPersonalCenter_(){
		PrintMsg("Android ==========>>> xiyou ", "  showPersonalCenter_   ");		
		return "1";
	}
	
	/**
	 * Posts MSDK.exit to the UI thread and returns at once; the SDK's callback decides whether the
	 * process ends.
	 */
	public void requestExitGame_(){
		
		Log.i("Android ==========>>> xiyou ", "  requestExitGame_ ");
		
		DashiInter.getInstance().getContext()
		.runOnUiThread(new Runnable() {
			public void run() {
				try {
					MSDK.exit(DashiInter.getInstance().getContext(),new ExitListener()
					{
						@Override
						public void fail(String msg) {
							// On fail only a log line is written, and the game keeps running.
							Log.i("Android ==========>>> xiyou ", "  requestExitGame_  1");
						}
						@Override
						public void ExitSuccess(String msg) {
							Log.i("Android ==========>>> xiyou ", "  requestExitGame_  2");
							// System.exit(0) ends the whole process as soon as the SDK reports a
							// successful exit, so nothing after this point in the game runs.
							System.exit(0);						
						}		
					});						
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});					
		
	}	
	public String showPersonalCenterByIcon_(){

		return "1";
	}
	public String questionCommint_() {
		
		PrintMsg("Android ==========>>> xiyou ", "  questionCommint_   ");		
		
		return "1";
	}

	public String launchToTieba_() {
		
		PrintMsg("Android ==========>>> xiyou ", "  launchToTieba_   ");				
		
		
		return "1";
	}

	public String shareToUser_(String uid, String content, int sharetype) {

		return "1";
	}

	/**
	 * Clears the static userinfo and userid when this instance is collected, then runs the
	 * superclass finalize.
	 */
	@Override
	protected void finalize() throws Throwable {
		userinfo = null;
		userid = null;
		
		super.finalize();
	}

}
