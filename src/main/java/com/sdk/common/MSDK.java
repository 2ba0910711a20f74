/*
 * Static entry point the game calls for init, login, payment, exit and activity lifecycle events.
 * The iscps flag picks one of two paths for every call: the built-in path (InitData, the login and
 * payment activities, FloatView, Exitdialog) or delegation to Msdkinfo. State is shared through
 * AppConfig's static fields and the listeners stored here. initInterface must set AppConfig.Sessid
 * before login will proceed, and payment also needs Token. Results from other components come back
 * as messages to the static handler, which forwards them to the stored listeners.
 */
package com.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meldaro.sdk.Msdkinfo;
import com.sdk.activity.MLoginActivity;
import com.sdk.activity.MPaymentActivity;
import com.sdk.config.AppConfig;
import com.sdk.model.PaymentInfo;
import com.sdk.sdk.Loginout;
import com.sdk.ui.Exitdialog;
import com.sdk.ui.FloatView;
import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.SharedPreferencesUtils;
import com.sdk.utils.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class MSDK {
    private static Exitdialog exitdialog;
    /**
     * Holds the callback from the latest login or payment; handler codes 1 and 2 are delivered to
     * it.
     */
    public static ApiListenerInfo apiListenerInfo;
    public static UserApiListenerInfo userlistenerinfo;
    private static ExitListener mExitListener;
    public static String TAG = "MSDK";
    /**
     * When true on the built-in path, the lifecycle methods show the floating view on resume and
     * hide it on pause, stop and destroy.
     */
    public static boolean isShow = false;
    public static boolean iswelcom = true;
    /**
     * Starts false, which sends every call to the Msdkinfo path; only true selects the built-in
     * activities and dialogs.
     */
    static boolean iscps = false;

    /**
     * Chooses the landscape or portrait logo in flashScreen.
     */
    public static boolean islandscape = true;

    /**
     * 初始化接口
     *
     * @param context
     * @param appId
     * @param appKey
     * @param listener
     */
    public static void initInterface(Context context, int appId, String appKey, InitListener listener) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            // The channel id is read from assets once and then reused, so later calls skip the
            // file.
            if (AppConfig.ver_id == "")
                getagent(context);
            if (iscps) {
                new InitData(context, true, listener);
            } else {
                Msdkinfo.getInstance(context).FusionInit(context, listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 登录接口
     *
     * @param context
     * @param appId
     * @param appKey
     * @param listener
     */
    public static void login(Activity context, int appId, String appKey, ApiListenerInfo listener) {
        try {
            AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            Logger.d(TAG + "AppConfig.Sessid", AppConfig.Sessid);
            apiListenerInfo = listener;
            // An empty session id means initialization has not stored one yet; the player sees a
            // toast and the listener is not called.
            if ("".equals(AppConfig.Sessid)) {
                Toast.makeText(context, "请初始化，再进行登录", 500).show();
            } else {
                if (iscps) {
                    Intent intent = new Intent(context, MLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Msdkinfo.getInstance(context).FusionLogin(context, listener);
                }

            }
        } catch (Exception e) {
        }

    }

    public static void onConfigurationChanged(Activity context, Configuration newConfig) {
        Logger.d(TAG, "onConfigurationChanged");
    }

    public static void assitiveTouch(Context context) {
    }

    /**
     * 支付接口
     *
     * @param activity 上下文
     * @param payInfo  支付参数（需设置 ProductId 与 ProductName）
     * @param listener
     */
    public static void payment(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
        try {
            // Payment overwrites the app id and key with the values carried in payInfo, so they
            // replace whatever init or login set.
            AppConfig.appId = payInfo.getAppid();
            AppConfig.appKey = payInfo.getAppKey();
            Logger.d(TAG, payInfo.getRoleid());
            payInfo.setAgent("");
            // Both session id and token must be present, since init stores them and payment needs
            // a logged-in session.
            if ("".equals(AppConfig.Sessid) || "".equals(AppConfig.Token)) {
                Toast.makeText(activity, "请登录，再进行充值", 500).show();
            } else {
                // A null id or name is rejected before the space stripping below, which would
                // otherwise throw.
                if (payInfo.getProductId() == null || payInfo.getProductName() == null) {
                    Toast.makeText(activity, "ProductId或ProductName不能为空", 500).show();
                    apiListenerInfo = listener;
                    return;
                }
                // All spaces are removed; for example " 10 01 " becomes "1001", and an id of only
                // spaces becomes "" and is rejected below.
                String productid = payInfo.getProductId().replaceAll(" ",
                        "");
                String productname = payInfo.getProductName().replaceAll(" ",
                        "");
                Logger.d(TAG + "========payinfo", productid + "====" + productname + payInfo.toString());
                if (productid.equals("") || productname.equals("")) {
                    Toast.makeText(activity, "请设置 ProductId或ProductName", 500).show();
                    return;
                }
                if (AppConfig.ver_id == "")
                    getagent(activity);
                // The agent was blanked at the start of this method, so a rejected payment leaves
                // payInfo with an empty agent; only an accepted one gets the channel id.
                payInfo.setAgent(AppConfig.ver_id);
                apiListenerInfo = listener;
                if (iscps) {
                    Intent intent = new Intent(activity, MPaymentActivity.class);
                    Bundle bundle = new Bundle();
                    // The payment activity receives payInfo as a Parcelable under the key
                    // "pay_info".
                    bundle.putParcelable("pay_info", payInfo);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Msdkinfo.getInstance(activity).FusionPay(activity, payInfo, listener);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onstop(Activity activity) {
        Logger.d(TAG, "onstop");
        if (iscps) {
                if (isShow)
                    FloatView.dissmes(activity);
        } else
            Msdkinfo.getInstance(activity).onstop(activity);

    }

    public static void onDestroy(Activity activity) {
        Logger.d(TAG, "onDestroy");
        if (iscps) {
                if (isShow)
                    FloatView.dissmes(activity);
        } else
            Msdkinfo.getInstance(activity).onDestroy(activity);
    }

    public static void onResume(Activity activity) {
        Logger.d(TAG, "onResume");
        if (iscps) {
            if (isShow)
                FloatView.show(activity);
        } else
            Msdkinfo.getInstance(activity).onResume(activity);
    }

    public static void onPause(Activity activity) {
        Logger.d(TAG, "onPause");
        if (iscps) {
            if (isShow)
                FloatView.dissmes(activity);
        } else
            Msdkinfo.getInstance(activity).onPause(activity);
    }

    public static void onRestart(Activity activity) {
        Logger.d(TAG, "onRestart");
        // Only the Msdkinfo path reacts to restart; the built-in path has no floating-view work
        // here.
        if (!iscps)
            Msdkinfo.getInstance(activity).onRestart(activity);

    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Logger.d(TAG, "onNewIntent");
        // Unlike the other lifecycle hooks, this and onActivityResult always go to Msdkinfo,
        // whatever iscps is.
        Msdkinfo.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult");
        Msdkinfo.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 设置用户回调
     *
     * @param ctx
     * @param listener
     */
    public static void setUserListener(Activity ctx, UserApiListenerInfo listener) {
        // Must be called before setlogout or a handler code 3 message, both of which use this
        // listener.
        userlistenerinfo = listener;

    }

    public static void setlogout() {
        Logger.d("=======setlogout=======", "setlogout");
        // If setUserListener was never called, this throws a NullPointerException to the caller;
        // nothing catches it here.
        userlistenerinfo.onLogout("注销成功");

    }

    /**
     * 保存用户信息到Sd卡
     *
     * @param context
     */
    public static void saveUserToSd(Context context) {
        List<HashMap<String, String>> userList;
        SharedPreferencesUtils preferences = new SharedPreferencesUtils(context);
        UserInfo creatFile = new UserInfo();
        String temp = "";
        String tempUser = "";
        String tempPwd = "";
        String tempUid = "";
        // Each entry is read through the keys account, password and uid.
        userList = preferences.getContentList();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                tempUser = userList.get(i).get("account");
                tempPwd = userList.get(i).get("password");
                tempUid = userList.get(i).get("uid");
                // Entries are joined as account:password:uid followed by #, so two accounts give
                // "a:p:1#b:q:2#"; an empty list gives "".
                temp = temp + tempUser + ":" + tempPwd + ":" + tempUid + "#";

            }
            // The combined string goes in the last argument; if the list is null, nothing is
            // saved.
            creatFile.saveUserInfo("", "", "", temp);
        }
    }

    /**
     * 额外信息提交接口
     *
     * @param context
     * @param scene_Id    场景
     * @param roleId      角色ID
     * @param roleName    角色名
     * @param roleLevel   角色等级
     * @param serverId    服务器ID
     * @param serverName  服务器名
     * @param balance     游戏币余额
     * @param Vip         VIP
     * @param partyName   帮派
     * @param roleCTime   创建时间
     * @param roleLevelMTime 升级时间
     */
    public static void setExtData(Context context, String scene_Id, String roleId, String roleName,
                                  String roleLevel, String serverId, String serverName, String balance, String Vip,
                                  String partyName, String roleCTime, String roleLevelMTime) {
        Logger.d("setExtData", "额外信息提交 " + " 场景 ：" + scene_Id + " 角色id ：" + roleId + " 角色名：" + roleName + "角色等级 " +
                " ：" + roleLevel + " 服务器id ：" + serverId + " 服务器名：" + serverName + " 游戏币余额：" + balance
                + " 帮派 ：" + partyName + "创建时间 ：" + roleCTime + " 升级时间 ：" + roleLevelMTime);
        // The values are only logged here; Msdkinfo handles them on both paths.
        Msdkinfo.setExtData(context, scene_Id, roleId, roleName, roleLevel, serverId, serverName, balance, Vip,
                partyName, roleCTime, roleLevelMTime);
    }

    /**
     * 应用初始化
     *
     * @param context
     */
    public static void applicationInit(Context context) {
        Logger.d(TAG, "applicationInit");
    }

    /**
     * 退出游戏时调用接口
     *
     * @param activity 上下文
     * @param exitlistener 退出回调
     */
    public static void exit(final Activity activity,
                            final ExitListener exitlistener) {
        Logger.d(TAG, "---exit--");
        // Kept statically because handler codes 11 and 20 report a finished exit through this
        // listener.
        mExitListener = exitlistener;
        if (iscps) {
            exitdialog = new Exitdialog(activity, new Exitdialog.Exitdialoglistener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == LoginLayout.ID_EXIT) {
                        // Confirming exit hands the shared handler to Loginout; the exit listener
                        // is only told of success when code 11 or 20 reaches the handler.
                        Loginout.ExitLoginout(activity, handler);
                        exitdialog.dismiss();
                    }
                    if (v.getId() == LoginLayout.ID_CANCAL) {
                        // Cancel reports fail directly, without going through the handler.
                        exitlistener.fail("fail");
                        exitdialog.dismiss();
                    }
                }
            });
            exitdialog.show();
        } else {
            Msdkinfo.getInstance(activity).exit(activity, exitlistener);
        }


    }


    /**
     * Routes results by code: 1 and 2 go to apiListenerInfo.onSuccess, 3 to the user listener's
     * onLogout, 11 and 20 to the exit listener. Any exception, such as a listener that was never
     * set, is swallowed so a missing callback cannot crash the thread.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        Logger.d(TAG + "handleMessage", "  apiListenerInfo onSuccess" + msg.obj);
                        apiListenerInfo.onSuccess(msg.obj);
                        break;
                    case 2:
                        try {
                            apiListenerInfo.onSuccess(msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            userlistenerinfo.onLogout(msg.obj);
                        } catch (Exception e) {
                        }
                        break;
                    case 11:
                    case 20:
                        // Case 11 falls through to 20, and 20 falls into default, which only
                        // breaks.
                        mExitListener.ExitSuccess("exit");
                    default:
                        break;

                }
            } catch (Exception e) {
            }

        }
    };


    /**
     * 过渡屏
     *
     * @param activity
     */
    public static void flashScreen(final Activity activity) {
        // The cover is added to the window's decor view, so it lies above all of the activity's
        // own content.
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        final View coverView;
        LinearLayout ly = new LinearLayout(activity);
        ImageView iv = new ImageView(activity);
        if (islandscape)
            iv.setBackgroundDrawable(BitmapCache.getInstance().getdraw(activity, "img_logo_land"));
        else
            iv.setBackgroundDrawable(BitmapCache.getInstance().getdraw(activity, "img_logo_pro"));
        // -1 is MATCH_PARENT, so the logo and its layout fill the whole window.
        ly.addView(iv, -1, -1);
        coverView = ly;
        rootView.addView(coverView, -1, -1);
        // 拦截点击，避免穿透到下层界面
        coverView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        // Alpha stays at 1.0 from start to end, so nothing fades; the animation only serves as a
        // 2000 ms timer whose end removes the cover.
        AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
        anim.setDuration(2000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coverView.clearAnimation();
                // Removing the view also ends the click blocking, so input reaches the game again
                // after two seconds.
                rootView.removeView(coverView);
            }
        });
        coverView.startAnimation(anim);

    }

    /**
     * 获取渠道号
     *
     * @param context
     */
    public static void getagent(Context context) {
        Properties properties = new Properties();
        // The stream is closed automatically by try-with-resources, whether or not loading
        // succeeds.
        try (InputStream in = context.getAssets().open("library.properties")) {
            properties.load(in);
            String ver_id = properties.getProperty("agent");
            // If the file has no agent key, getProperty returns null and ver_id becomes null; if
            // the file cannot be read, ver_id keeps its previous value.
            AppConfig.ver_id = ver_id;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
