/*
 * Connects a game to the platform SDK reached through GPApiFactory and to the backend requests
 * made through SDKUri. Init registers with the platform, and FusionInit asks the backend for a
 * session. FusionLogin starts a platform login, and its uid and token pass through the static
 * handler to SendYsdkMessage. SendYsdkMessage verifies them with the backend, and wrapLoginInfo
 * posts the outcome to MSDK.handler. FusionPay submits an order to the backend, and handleControl
 * then pays through either the platform or MSDK.payment. The context and the init and pay
 * listeners are static fields shared by all of these, so FusionInit and FusionPay must run before
 * their replies are handled.
 */
package com.meldaro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.sdk.common.ApiListenerInfo;
import com.sdk.common.ExitListener;
import com.sdk.common.InitListener;
import com.sdk.common.Logger;
import com.sdk.common.MSDK;
import com.sdk.common.UserApiListenerInfo;
import com.sdk.config.AppConfig;
import com.sdk.http.ApiAsyncTask;
import com.sdk.http.ApiRequestListener;
import com.sdk.model.Fusionpay;
import com.sdk.model.InitMsg;
import com.sdk.model.LoginMessage;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.MUser;
import com.sdk.model.PaymentInfo;
import com.sdk.sdk.SDKUri;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Msdkinfo {
	public Activity mactivity;
	/**
	 * Set once by getInstance. The handler and handleControl use it for toasts, for casts to
	 * Activity and as the activity that pays.
	 */
	public static Context mContext;
	public ApiAsyncTask mInittask;
	/**
	 * Set by each FusionPay call, so the latest caller's listener receives every later pay
	 * outcome: code 17, the platform buy result and the MSDK.payment result.
	 */
	public static ApiListenerInfo paylistener;

	public static String TAG = "Msdkinfo";
	public static String ver_id = "";
	public static String username = "";
	public static String token = "";
	public ApiAsyncTask mPaytask;
	public static ApiAsyncTask mLogintask;
	/**
	 * Only the first call creates the instance and keeps its context. Later contexts are ignored.
	 * handler later casts mContext to Activity, so the first context must be an Activity.
	 */
	public static Msdkinfo getInstance(Context context) {
		if (mysdk == null) {
			mysdk = new Msdkinfo();
			mContext = context;
			if(AppConfig.ver_id == "")
			{
				MSDK.getagent(context);
			}
		}
		return mysdk;
	}

	

	public UserApiListenerInfo userApiListenerInfo;
	public static Msdkinfo mysdk;

	/**
	 * Set by FusionInit and read on code 7 and in handleControl for the init reply, so it must be
	 * assigned before either message is handled.
	 */
	public static InitListener mInitlistener;

	/**
	 * Turns on platform logging and forwards onCreate. It then registers an observer that sends
	 * the same logout text to MSDK.userlistenerinfo for both an account switch and a logout, and
	 * starts platform init. Readiness is reported by FusionInit from the backend reply, not from
	 * onInitFinish.
	 */
	public void Init(Activity activity) {
		GPApiFactory.getGPApi().setLogOpen(true);
		GPApiFactory.getGPApi().onCreate(activity);
		GPApiFactory.getGPApi().setSDKInnerEventObserver(
				new IGPSDKInnerEventObserver() {

					@Override
					public void onSdkSwitchAccount() {
						MSDK.userlistenerinfo.onLogout("注销成功");
					}

					@Override
					public void onSdkLogout() {
						MSDK.userlistenerinfo.onLogout("注销成功");
					}
				});
		GPApiFactory.getGPApi().initSdk(activity,"YOUR_APP_ID","YOUR_APP_KEY",  new IGPSDKInitObsv() {

			@Override
			public void onInitFinish(GPSDKInitResult arg0) {
			}

		});

	}

	/**
	 * Stores the listener on this instance only; the platform logout observer in Init reports to
	 * MSDK.userlistenerinfo instead.
	 */
	public void setlogout(UserApiListenerInfo userListenerInfo) {
		userApiListenerInfo = userListenerInfo;
	}

	/**
	 * Lifecycle hooks from here through onActivityResult have empty bodies, so forwarding events
	 * to them has no effect.
	 */
	public void onstop(Activity activity) {

	}

	public void onDestroy(Activity activity) {

	}

	public void onResume(Activity activity) {

	}

	public void onPause(Activity activity) {

	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	public void onRestart(Activity activity) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode ,int resultCode, Intent data) {
	}


	/**
	 * callback must not be null. The message runs on the handler's thread, so SDK and Timer
	 * callbacks reach handler there.
	 */
	public void sendData(int num, Object data, Handler callback) {
		// obtainMessage takes a pooled Message already targeted at callback, so sendToTarget needs
		// no handler argument.
		Message msg = callback.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

	public void FusionInit(Context context, InitListener listener) {
			// context is cast to Activity before anything else, so any other Context throws
			// ClassCastException before the listener is stored.
			Init((Activity)context);
			// handleControl answers it once the code 15 message arrives; code 7 answers it on a failure.
			Msdkinfo.mInitlistener = listener;
			Log.e("==FusionInit==", AppConfig.ver_id);
			// A non-null backend reply becomes code 15 carrying the parsed object. A null reply or
			// a request error becomes code 7 with network error text, which the handler shows as a
			// toast.
			mInittask = SDKUri.get().startFusionInit(context, AppConfig.appId,
					AppConfig.appKey, AppConfig.ver_id, new ApiRequestListener() {
						@Override
						public void onSuccess(Object obj) {
							if(obj != null){
								sendData(15, obj, handler);
								Log.e("FusionInit-- onSuccess","初始化成功"+obj.toString());
							}else {
								sendData(7, "网络连接失败，请检查您的网络连接!", handler);
								Log.e("FusionInit-- onSuccess","初始化成功 参数返回失败"+obj);
							}
						}

						@Override
						public void onError(int statusCode) {
							sendData(7, "网络连接失败，请检查您的网络连接!", handler);
							Log.e("FusionInit-- onError","onError");
						}
					});
	}

	/**
	 * The outcome is not returned. It arrives as code 1 on MSDK.handler, either from
	 * SendYsdkMessage after code 5 or straight from wrapLoginInfo when the platform reports no
	 * login.
	 */
	public void FusionLogin(final Activity context, ApiListenerInfo listener) {
		 mactivity = context;
		Logger.d(TAG,"FusionLogin");
		Date d = new Date();
		d.setTime(System.currentTimeMillis()+1000);
		// The TimerTask runs on the Timer's own thread at d (now plus 1000 ms). Each call creates
		// a new Timer, which the task cancels once it has run.
		final Timer timer = new Timer();
		// start the platform login one second later
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// login is requested from the Timer's thread, and its result comes back later
				// through onFinish.
				GPApiFactory.getGPApi().login(context, new IGPUserObsv() {

					@Override
					public void onFinish(GPUserResult arg0) {
						// Code 5 is sent only while the platform reports a login. Otherwise the
						// login is reported as failed.
						if (GPApiFactory.getGPApi().isLogin()) {
							Logger.d("==login==", arg0.toString());
							MUser m = new MUser();
							// uid and token are read from the platform API after the isLogin
							// check, not from arg0.
							m.setUid(GPApiFactory.getGPApi().getLoginUin());
							m.setToken(GPApiFactory.getGPApi().getLoginToken());
							sendData(5, m, handler);
						} else {
							wrapLoginInfo("fail", "", "", "", "", "");
						}
					}
				});
				// Cancelling once login has been requested stops this Timer's thread; the login
				// itself completes later through onFinish.
				timer.cancel();
			}
		}, d);
		
	}

	/**
	 * Sends the order to the backend first, and only a reply whose result flag is true moves on to
	 * payment. The backend's payself is copied into a new PaymentInfo together with the caller's
	 * fields. Code 16 then routes that copy to handleControl, which picks the payment path.
	 */
	public void FusionPay(final Activity activity,final  PaymentInfo payInfo,
			ApiListenerInfo listener) {
		paylistener = listener;
			mPaytask = SDKUri.get().startFusionPay(activity, AppConfig.appId,
					AppConfig.appKey, AppConfig.ver_id, "returnJson",
					payInfo.getBillno(), payInfo.getAmount(),
					payInfo.getExtrainfo(), payInfo.getServerid(),
					payInfo.getIstest(), payInfo.getRolename(),
					payInfo.getRolelevel(), payInfo.getRoleid(),
					new ApiRequestListener() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								Fusionpay fusionpay = (Fusionpay) obj;
								Logger.d(TAG+"FusionPay--",fusionpay.toString());
								if (fusionpay.isResult()) {
									PaymentInfo mPaymentInfo = new PaymentInfo();
									mPaymentInfo.setPayself(fusionpay.getPayself());
									mPaymentInfo.setBillno(payInfo.getBillno());
									mPaymentInfo.setAgent(payInfo.getAgent());
									mPaymentInfo.setAmount(payInfo.getAmount());
									mPaymentInfo.setExtrainfo(payInfo.getExtrainfo());
									mPaymentInfo.setIstest(payInfo.getIstest());
									mPaymentInfo.setRoleid(payInfo.getRoleid());
									mPaymentInfo.setRolelevel(payInfo.getRolelevel());
									mPaymentInfo.setRolename(payInfo.getRolename());
									mPaymentInfo.setServerid(payInfo.getServerid());
									mPaymentInfo.setProductName(payInfo.getProductName());
									mPaymentInfo.setProductId(payInfo.getProductId());
									sendData(16, mPaymentInfo, handler);
									Logger.d(TAG+"==Fusionpay==", "充值提交数据成功");
								} else {
									// A false result passes the backend's own msg text as code 17,
									// so the toast shows it and paylistener gets onFail.
									sendData(17, fusionpay.getMsg(), handler);
									Logger.d(TAG+"==Fusionpay==", "充值提交数据成功 解析失败  obj"+ obj.toString());
								}
							} else {
								sendData(17, "网络连接失败，请检查您的网络连接!", handler);
								Logger.d(TAG+"==Fusionpay==", "充值提交数据失败 返回数据为空");
							}
						}

						@Override
						public void onError(int statusCode) {
							sendData(17, "网络连接失败，请检查您的网络连接!", handler);
							Logger.d(TAG+"==Fusionpay==", "充值提交数据失败  statusCode"+ statusCode);
						}
					});
	}

	/**
	 * Created when the class loads and bound to that thread's Looper. It routes message codes: 5
	 * platform login, 7 init and 17 pay error text (shown as a toast on mContext, then the init or
	 * pay listener is told of the failure), 15 init reply, 16 pay order. Any exception thrown while
	 * handling is swallowed.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {

				switch (msg.what) {
				case 5:
					Logger.d(TAG,"handler 登陆成功");
					// SendYsdkMessage runs on the handler's thread and starts the backend check of
					// the platform uid and token.
					SendYsdkMessage((Activity)mContext, (MUser) msg.obj);
					break;
				case 7:
				case 17:
					// Codes 7 and 17 both carry a String. After the toast, code 7 fails init with
					// that text, while code 17 reports only close to the pay listener.
					String obj = (String) msg.obj;
					Toast.makeText(mContext, obj, Toast.LENGTH_SHORT).show();
					if (msg.what == 7)
						mInitlistener.fail(obj);
					else
						paylistener.onFail("close");
					break;
				// Codes 15 and 16 both reach handleControl, which tells them apart by the object's
				// type rather than by the code.
				case 15:
					handleControl(msg.obj);
					break;
				case 16:
					handleControl(msg.obj);
					break;
				default:
					break;
				}
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Does nothing for null. An InitMsg fills AppConfig and then calls the init listener. A
	 * PaymentInfo chooses between the platform buy and MSDK.payment by its payself value.
	 * Exceptions thrown here are caught and dropped.
	 */
	private static void handleControl(Object object) {
		if (null != object) {
			try {
				if (object instanceof InitMsg) {
					InitMsg initMsg = (InitMsg) object;
					if (initMsg.isResult()) {
						// Sessid kept here is later passed by SendYsdkMessage into the login
						// result.
						AppConfig.Sessid = initMsg.getSessid();
						AppConfig.Token = initMsg.getToken();
						// initMap keys qq and phone hold the text form of the reply's values.
						AppConfig.initMap.put("qq",
								String.valueOf(initMsg.getQq()));
						AppConfig.initMap.put("phone",
								String.valueOf(initMsg.getPhone()));
						mInitlistener.Success("success");
						Logger.d(TAG+" handleControl", "初始化成功");
					} else {

						mInitlistener.fail("fail");
						Logger.d(TAG+" handleControl", "初始化失败");
					}

				} else if (object instanceof PaymentInfo) {
					final PaymentInfo mPaymentInfo = (PaymentInfo) object;
					// payself "0" pays through the platform buy call; any other value goes to
					// MSDK.payment. A null payself throws here, and the outer catch drops the
					// exception.
					if (mPaymentInfo.getPayself().equals("0")) {
						String productId ="1";
						// The amount becomes the Float item price sent to the platform.
						Float money = Float.valueOf(mPaymentInfo.getAmount());
						String productname = "";
						// A blank product name such as "  " falls back to the bill number as the
						// item name.
						if (!mPaymentInfo.getProductName().trim().equals("")) {
							productname = mPaymentInfo.getProductName();
						}else{
							productname = mPaymentInfo.getBillno();
						}

						String serverId = mPaymentInfo.getServerid();
						String roleid = mPaymentInfo.getRoleid();

						// The bill number is used both as payment description and as serial number
						// for the platform order.
						String cporderid = mPaymentInfo.getBillno();
						String extendinfo = mPaymentInfo.getBillno();
						GPSDKGamePayment payParam = new GPSDKGamePayment();
						payParam.mItemName = productname;

						payParam.mPaymentDes = cporderid;

						payParam.mItemPrice = money;
						
						try {
							payParam.mItemCount = Integer
									.valueOf(1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						payParam.mCurrentActivity = (Activity) mContext;
						payParam.mSerialNumber = cporderid;
						payParam.mItemId = productId;
						// The time suffix gives each buy call its own reserved value:
						// reserved_string_ followed by the current millisecond count.
						payParam.mReserved = "reserved_string_"
								+ System.currentTimeMillis();

						payParam.mPlayerId = mPaymentInfo.getRoleid();
						payParam.mPlayerNickName = mPaymentInfo
								.getRolename();
						payParam.mServerId = mPaymentInfo.getServerid();
						payParam.mServerName = mPaymentInfo.getServername();
						// mRate is fixed at 10.0 for every order.
						payParam.mRate = 10.0F;
						GPApiFactory.getGPApi().buy(payParam,
								new IGPPayObsv() {

									@Override
									public void onPayFinish(
											GPPayResult arg0) {
										Logger.d("==========", arg0.toString());
										// Every code but SUCCESS is reported to paylistener as a
										// failure.
										if (arg0.mErrCode == GPPayResult.SUCCESS) {

											paylistener.onSuccess("close");

										} else {
											paylistener.onFail("close");
										}
									}
								});
					} else {
						// This path builds a fresh PaymentInfo with AppConfig's appId and appKey
						// added. MSDK.payment's success or failure is reported to paylistener as
						// close.
						PaymentInfo paymentInfo = new PaymentInfo();
						paymentInfo.setServerid(mPaymentInfo.getServerid());
						paymentInfo.setUid(mPaymentInfo.getUid());
						paymentInfo.setRolename(mPaymentInfo.getRolename());
						paymentInfo.setAgent(mPaymentInfo.getAgent());
						paymentInfo.setRoleid(mPaymentInfo.getRoleid());
						paymentInfo.setRolelevel(mPaymentInfo.getRolelevel());
						paymentInfo.setAppid(AppConfig.appId);
						paymentInfo.setAppKey(AppConfig.appKey);
						paymentInfo.setBillno(mPaymentInfo.getBillno());
						paymentInfo.setIstest(mPaymentInfo.getIstest());
						paymentInfo.setExtrainfo(mPaymentInfo.getExtrainfo());
						paymentInfo
								.setProductName(mPaymentInfo.getProductName());
						paymentInfo.setProductId(mPaymentInfo.getProductId());
						paymentInfo.setAmount(mPaymentInfo.getAmount());
						MSDK.payment((Activity) mContext, paymentInfo,
								new ApiListenerInfo() {

									@Override
									public void onSuccess(Object obj) {
										super.onSuccess(obj);
										Logger.d(TAG+" 切充值--", obj + "");
										paylistener.onSuccess("close");
									}

									@Override
									public void onFail(Object obj) {
										super.onFail(obj);
										paylistener.onFail("close");
									}

								});
					}
				}

			} catch (Exception e) {

			}
		}
	}
	/*
	 * return Json
	 */
	public static String toJson(HashMap<String, Object> map) {
		// Wraps one object in brackets. For example, a map of game_uin 42 and token abc becomes
		// [{"game_uin":"42","token":"abc"}], with keys in HashMap iteration order.
		String jsonString = "[";
		jsonString += hashMapToJson(map);
		jsonString += "]";
		return jsonString;
	}
	
	/**
	 * 将hashMap内的数据转换为json字符串
	 * @param map
	 * @return
	 */
	public static String hashMapToJson(HashMap map) {
		// Every key and value is written through string concatenation inside double quotes, so
		// numbers and null also appear as quoted text.
		String string = "{";
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            string += "\"" + e.getKey() + "\":";
            string += "\"" + e.getValue() + "\",";
        }
        // lastIndexOf trims the trailing comma. For an empty map there is no comma, lastIndexOf
        // returns -1 and substring throws StringIndexOutOfBoundsException.
        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;
	}
	/**
	 * Every outcome ends in wrapLoginInfo, so MSDK.handler gets exactly one code 1 message per
	 * reply or error.
	 */
	private static void SendYsdkMessage(final Context context, MUser mUser) {
		// The platform uid and token travel to the backend as the one-element JSON array built by
		// toJson.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("game_uin", mUser.getUid());
		params.put("token", mUser.getToken());
		String returnJson = toJson(params);
		Logger.d(TAG+AppConfig.ver_id, "uid----returnJson+"+mUser.getUid());
		if(AppConfig.ver_id == ""){
			MSDK.getagent(mContext);
		}
			mLogintask = SDKUri.get().startFusionLogin(mContext,
					AppConfig.appId, AppConfig.appKey, AppConfig.ver_id,
					returnJson, new ApiRequestListener() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								LoginMessage result = (LoginMessage) obj;
								Logger.d(TAG+"-startFusionLogin--", result.toString());
								// The reply's token, time, uid and URLs are stored in AppConfig
								// before wrapLoginInfo posts the message, so code handling the
								// code 1 message already sees the new values.
								if (result.getResult()) {
									AppConfig.gametoken = result.getGametoken();
									AppConfig.time = result.getTime();
									AppConfig.uid = result.getUid();
									AppConfig.USERURL = result.getUserurl();
									AppConfig.ORDERURL = result.getOrderurl();
									wrapLoginInfo("success", result.getMsg(),
											result.getUid(), result.getTime(),
											result.getGametoken(),
											AppConfig.Sessid);
									Logger.d(TAG+"startFusionLogin", "成功提交数据" + " --" + AppConfig.uid
											+ " --" + AppConfig.Sessid);

								} else {
									wrapLoginInfo("fail", "", "", "", "", "");
									Logger.d(TAG+"startFusionLogin", "失败解析数据");
								}
							} else {
								wrapLoginInfo("fail", "", "", "", "", "");
								Logger.d(TAG+"startFusionLogin", "数据为空");
							}
						}

						@Override
						public void onError(int statusCode) {
							wrapLoginInfo("fail", "", "", "", "", "");
							Logger.d(TAG+"startFusionLogin", "提交数据出错"+ statusCode);
						}
					});
	}

	/**
	 * Packs the result into a LoginMessageinfo and posts it as code 1 to MSDK.handler. Failures
	 * use "fail" with empty strings for every other field. MSDK.handler decides on which thread
	 * the result is handled.
	 */
	private static void wrapLoginInfo(String result, String msg, String uid,
			String time, String gametoken, String sessid) {
		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);
		Logger.d("==wrapLoginInfo==", login.toString());
		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		MSDK.handler.sendMessage(mssg);
	}

	

	/**
	 * Posts the bill number as code 2 to MSDK.handler, which decides what that code does.
	 */
	public static void callBack(String billo) {
		Message mssg = new Message();
		mssg.obj = billo;
		mssg.what = 2;
		MSDK.handler.sendMessage(mssg);
	}

	/**
	 * Logs every argument, then uploads role data to the platform. The upload result is only
	 * logged and is not returned to the caller.
	 */
	public static void setExtData(Context context, String scene_Id,
			String roleId, String roleName, String roleLevel, String serverId,
			String serverName, String balance, String Vip, String partyName,
			String roleCTime, String roleLevelMTime) {
		Logger.d(TAG+"===setExtData==", scene_Id+"==="+roleId+"==="+roleName+"==="+roleLevel+"==="+serverId+"==="+serverName+"==="
		+balance+"==="+Vip+"==="+partyName+"==="+roleCTime+"==="+roleLevelMTime);
		

		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		// enterServer maps to type 100, levelUp to 101 and createRole to 102. Any other scene
		// leaves mType at its default, and a null scene_Id throws NullPointerException.
		if (scene_Id.equals("enterServer")) {
			gpsdkPlayerInfo.mType = 100;
		} else if (scene_Id.equals("createRole")) {
			gpsdkPlayerInfo.mType = 102;
		} else if (scene_Id.equals("levelUp")) {
			gpsdkPlayerInfo.mType = 101;
		}
			gpsdkPlayerInfo.mGameLevel = roleLevel;             //游戏等级
			gpsdkPlayerInfo.mPlayerId = roleId;       //游戏角色id
			gpsdkPlayerInfo.mPlayerNickName = roleName;    //当前角色昵称
			gpsdkPlayerInfo.mServerId = serverId;              //游戏区服ID
			gpsdkPlayerInfo.mServerName = serverName;         //角色所属的区服名称
			gpsdkPlayerInfo.mBalance = 0;   //游戏币余额
			gpsdkPlayerInfo.mGameVipLevel = "0";            //游戏VIP等级
			gpsdkPlayerInfo.mPartyName = "";
		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo,
				new IGPUploadPlayerInfoObsv() {
					@Override
					public void onUploadFinish(GPUploadPlayerInfoResult arg0) {
						Logger.d("===uploadPlayerInfo===", arg0.toString());
					}
				});
	}

	/**
	 * Nothing happens until the platform calls onExitFinish; the caller's activity is finished
	 * only in the EXIT case.
	 */
	public void exit(final Activity activity, final ExitListener exitlistener) {
		Logger.d(TAG+"==exitSuccessed1==", "======");
		GPApiFactory.getGPApi().exit(new IGPExitObsv() {
        	
            @Override
            public void onExitFinish(GPExitResult exitResult) {
                // EXIT finishes the activity that exit was given, tells the exit listener
                // and ends the process; any other code tells the listener the game stays.
                switch (exitResult.mResultCode) {
                case GPExitResult.EXIT:
                {
					activity.finish();
					exitlistener.ExitSuccess("exit");
					// System.exit runs right after ExitSuccess returns, so any work the listener
					// starts on another thread may not finish.
					System.exit(0);
				}
                	break;
                default:
                	exitlistener.fail("fail");
                	break;
                }
            }
        });
	}
}
