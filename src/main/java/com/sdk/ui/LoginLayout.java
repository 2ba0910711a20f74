/*
 * Builds a login panel entirely in code and routes its clicks. initUI runs once from the
 * constructor and nests a fixed-size background box holding a logo strip and a scrolling form. The
 * form has a title row, an account field with a drop-down icon, a password field with an eye icon,
 * an auto-login check with agreement and forgot-password links, login and register buttons, and a
 * bottom row of two text links. Each clickable part gets an id and this view as its listener.
 * onClick handles the auto-login check and the eye itself and hands other ids to the listener from
 * setmButtonClickListener.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;
import com.sdk.utils.SharedPreferencesUtils;

/**
 * Silences lint's minimum-API warnings for the class, which calls setBackground (added in API 16)
 * on several views.
 */
@SuppressLint("NewApi")
public class LoginLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The auto-login check image; onClick swaps its drawable each time ischeck2 flips.
     */
    private ImageView check;

    /**
     * These values are set as view ids on the clickable widgets. onClick passes the clicked view
     * on unchanged, so the outer listener tells clicks apart by comparing v.getId() with these
     * constants. Two views can share one: ID_TOREGET is on both the register button and the 账号注册
     * text, so the listener cannot tell those two apart.
     */
    public final static int ID_STARTLOGIN = 101;// 登录
    public final static int ID_FORGETPASSWOR = 102;// 忘记密码
    public final static int ID_REGISTFAST = 103;// 注册
    public final static int ID_TOREGET = 104;// 注册
    public final static int ID_ACCOUNTLIST = 105;// 帐号列表
    public final static int ID_AUTOLOGIN = 106;// 自动登录

    public final static int ID_USERSERVICE = 107;// 用户协议
    public final static int ID_YOULIKE = 108;// 游戏推荐

    public final static int ID_FORGET_GETCODE = 109;// 忘记密码获取验证码
    public final static int ID_FORGET_PWDRESET = 110;// 忘记密码重置密码

    public final static int ID_GOTOLOGIN = 111;// 立即登录
    public final static int ID_REGISTUSERNAME = 112;// 注册账号
    public final static int ID_REGISTPHONE = 113;// 注册手机

    public final static int ID_CANCAL = 115;// 关闭
    public final static int ID_EXIT = 116;// 退出
    public final static int ID_BACK = 117;// 返回
    public final static int ID_REGISTBACK = 118;// 注册界面返回
    private LinearLayout layoutTop;
    public LinearLayout layoutAccount;
    public LinearLayout layoutpwd;
    /**
     * Receives each click that onClick does not handle itself; while it is null, those clicks are
     * dropped.
     */
    private View.OnClickListener mButtonClickListener;
    private EditText editAccount;
    private EditText editPwd;
    public ImageView idownView;
    public Button btnStartLogin;
    public Button btnRegist;
    /**
     * The context passed to the constructor, used to build every child view and to fetch drawables
     * and sizes.
     */
    private Context mActivity;
    private TextView forgetPwd;
    public ImageView image_user;
    /**
     * ischeck is true while the password shows in clear text and starts false to match the masked
     * input type. ischeck2 holds the auto-login state: it starts as the negation of a stored
     * preference and is flipped only in memory by onClick, so callers read this public field to
     * learn the current choice.
     */
    public boolean ischeck, ischeck2;

    /**
     * Must be set before the user taps anything that should be forwarded; a later call replaces
     * the previous listener.
     */
    public void setmButtonClickListener(
            View.OnClickListener mButtonClickListener) {
        this.mButtonClickListener = mButtonClickListener;
    }

    public LoginLayout(Context context) {
        super(context);
        // Stored before initUI because every view built there takes this context.
        mActivity = context;
        initUI();
    }

    /**
     * Public but meant to run once: each call appends another full content box to this layout and
     * repoints the fields at the newest widgets.
     */
    public void initUI() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The whole panel uses img_login_check as its background, the same drawable as the field
        // rows and the unchecked auto-login box.
        content.setBackground(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_check"));
        // The box gets a fixed width and height from DimensionUtil rather than wrapping its
        // children, so anything taller than the space left below the logo strip has to scroll.
        addView(content, DimensionUtil.compatibleToWidth(mActivity, 410),
                DimensionUtil.compatibleToHeight(mActivity, 380));

        layoutTop = new LinearLayout(mActivity);
        layoutTop.setGravity(Gravity.CENTER);
        ImageView icmgelogo = new ImageView(mActivity);
        icmgelogo.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
                "img_logo"));
        LinearLayout.LayoutParams lpcmgelogo = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutTop.addView(icmgelogo, lpcmgelogo);
        // The logo strip spans the box width at a fixed height scaled by DimensionUtil; the form
        // area below takes the rest.
        content.addView(layoutTop, LinearLayout.LayoutParams.FILL_PARENT,
                DimensionUtil.compatibleToHeight(mActivity, 62));

        // Wraps the form so all rows stay reachable when the fixed-height box is too short to show
        // them at once.
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);

        LinearLayout layoutdownbg = new LinearLayout(mActivity);
        layoutdownbg.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lll.gravity = Gravity.CENTER_VERTICAL;
        // layoutdownbg fills the remaining height of the box and centers the scroll view
        // vertically inside it.
        layoutdownbg.addView(scrollView, lll);

        LinearLayout.LayoutParams lpcon = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        content.addView(layoutdownbg, lpcon);

        LinearLayout layoutdown = new LinearLayout(mActivity);
        layoutdown.setOrientation(LinearLayout.VERTICAL);
        layoutdown.setGravity(Gravity.CENTER_VERTICAL);
        // layoutdown is the single child a ScrollView allows; each row below is appended to it in
        // top-to-bottom order.
        scrollView.addView(layoutdown, LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        // 用户登录
        RelativeLayout rlyoulike = new RelativeLayout(mActivity);
        TextView textView = new TextView(mActivity);
        textView.setText("用户登录");
        textView.setTextSize(18);
        textView.setTextColor(0xff7ba700);
        textView.setId(13);
        textView.setPadding(DimensionUtil.dip2px(mActivity, 10),
                DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(
                        mActivity, 3));
        // The title row; it holds the recommendation link anchored to its right edge.
        layoutdown.addView(rlyoulike, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        {
            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            TextView txtyoulike = new TextView(mActivity);
            txtyoulike.setBackground(null);
            txtyoulike.setText("热门推荐");
            txtyoulike.setTextColor(0xffff7f00);
            ImageView iright = new ImageView(mActivity);
            iright.setPadding(DimensionUtil.dip2px(mActivity, 3), 0, 0,
                    DimensionUtil.dip2px(mActivity, 2));
            LinearLayout layyoulike = new LinearLayout(mActivity);
            layyoulike.setPadding(DimensionUtil.dip2px(mActivity, 10),
                    DimensionUtil.dip2px(mActivity, 8),
                    DimensionUtil.dip2px(mActivity, 15), 0);
            layyoulike.setId(ID_YOULIKE);
            // The padded LinearLayout itself takes the id and listener, so a tap anywhere inside
            // its padding reports ID_YOULIKE to the outer listener.
            layyoulike.setOnClickListener(this);
            layyoulike.setOrientation(LinearLayout.HORIZONTAL);
            layyoulike.setGravity(Gravity.BOTTOM);
            RelativeLayout.LayoutParams rlp21 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // For ALIGN_PARENT_RIGHT the second argument is only checked for being non-zero, so 13
            // here acts as true and pins the link to the row's right edge.
            rlp21.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 13);
            rlyoulike.addView(layyoulike, rlp21);
        }

        // 帐号列表
        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
        layoutAccount.setBackground(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_check"));
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        image_user = new ImageView(mActivity);
        image_user.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_user"));
        LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // lpimageuser is reused for the key icon in the password row, so this left margin sets the
        // indent of both icons.
        lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(image_user, lpimageuser);

        editAccount = new EditText(mActivity);
        editAccount.setTextSize(16);
        editAccount.setHint("请输入帐号");
        editAccount.setTextColor(0xff000000);
        editAccount.setSingleLine();
        editAccount.setBackground(null);
        LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtil.compatibleToHeight(mActivity, 49));
        // Weight 1 gives the field the width left over beside its icons; the same lpedit is reused
        // for the password field.
        lpedit.weight = 1;
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        layoutAccount.addView(editAccount, lpedit);

        LinearLayout lidownView = new LinearLayout(mActivity);
        // The drop-down container, not the arrow image, holds the id and listener, so the margins
        // around the arrow widen the tap target. Its clicks go to the outer listener as
        // ID_ACCOUNTLIST.
        lidownView.setId(ID_ACCOUNTLIST);
        lidownView.setOnClickListener(this);
        idownView = new ImageView(mActivity);
        idownView.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_pull_down"));
        LinearLayout.LayoutParams lpimagedown = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpimagedown.topMargin = DimensionUtil.dip2px(mActivity, 5);
        lpimagedown.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lpimagedown.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lpimagedown.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        lidownView.addView(idownView, lpimagedown);
        layoutAccount.addView(lidownView);

        // One params object is shared by the account, password and auto-login rows, so changing
        // these margins moves all three together.
        LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutdown.addView(layoutAccount, lpAccount);

        // 密码
        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setBackground(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_check"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
        ImageView image_key = new ImageView(mActivity);
        image_key.setId(ID_FORGET_GETCODE);
        image_key.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
                "img_login_key"));
        layoutpwd.addView(image_key, lpimageuser);

        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码");
        editPwd.setSingleLine(true);
        // Starts masked. The eye case in onClick switches between this type and the
        // visible-password variation.
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPwd.setTextColor(0xff000000);
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        layoutpwd.addView(editPwd, lpedit);

        LinearLayout lieyeView = new LinearLayout(mActivity);
        ImageView ieyeView = new ImageView(mActivity);
        ieyeView.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity,
                "img_cansee"));
        // The eye container uses RegistLayout's id rather than a constant of this class; onClick
        // matches it to toggle the mask locally.
        lieyeView.setId(RegistLayout.ID_EYE);
        lieyeView.setOnClickListener(this);
        // Must match the masked type set above: if it started true, the first tap would re-mask
        // instead of revealing the password.
        ischeck = false;
        // lpimagedown is shared with the drop-down arrow, giving the eye the same margins.
        lieyeView.addView(ieyeView, lpimagedown);
        layoutpwd.addView(lieyeView);

        layoutdown.addView(layoutpwd, lpAccount);
        {
            // 自动登录
            LinearLayout layout1 = new LinearLayout(mActivity);
            layout1.setOrientation(LinearLayout.HORIZONTAL);

            check = new ImageView(mActivity);
            check.setId(ID_AUTOLOGIN);
            check.setOnClickListener(this);
            // Reads a stored boolean through SharedPreferencesUtils and inverts it. For example, a
            // stored true gives ischeck2 false, which selects the pressed image below.
            ischeck2 = !SharedPreferencesUtils.getBoolean(mActivity, "dq", "login");
            check.setImageDrawable(ischeck2 ? BitmapCache.getInstance().getdraw(
                    mActivity, "img_login_check") : BitmapCache.getInstance()
                    .getdraw(mActivity, "img_login_check_pressed"));
            // The check image is forced to a square of 25 by 25 through dip2px, whatever its
            // drawable's own size.
            layout1.addView(check, DimensionUtil.dip2px(mActivity, 25),
                    DimensionUtil.dip2px(mActivity, 25));

            TextView text = new TextView(mActivity);
            text.setText("自动登录");
            text.setId(ID_AUTOLOGIN);
            text.setOnClickListener(this);
            text.setTextColor(0xff464646);
            text.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DimensionUtil.dip2px(mActivity, 5);
            params.topMargin = DimensionUtil.dip2px(mActivity, 5);
            layout1.addView(text, params);

            RelativeLayout layoutz = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_LEFT);
            // Local id 4 lies outside the 101–118 range of the constants, so it cannot clash with
            // ids that onClick or the outer listener act on.
            layout1.setId(4);
            layoutz.addView(layout1, rlp);
            LinearLayout layout2 = new LinearLayout(mActivity);

            layout2.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // As in the title row, the non-zero 4 only turns ALIGN_PARENT_RIGHT on, putting the
            // links opposite the auto-login group.
            rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
            layoutz.addView(layout2, rlp1);
            layoutdown.addView(layoutz, lpAccount);
            {
                // 用户协议
                TextView textView3 = new TextView(mActivity);
                // The agreement link forwards ID_USERSERVICE to the outer listener.
                textView3.setId(ID_USERSERVICE);
                textView3.setGravity(Gravity.CENTER);
                textView3.setTextColor(0xff6d8098);
                textView3.setText("用户协议 |");
                textView3.setOnClickListener(this);
                layout2.addView(textView3);

                forgetPwd = new TextView(mActivity);
                forgetPwd.setGravity(Gravity.CENTER);
                forgetPwd.setTextColor(0xffff5a00);
                // Html.fromHtml renders the <u> tag, so the text shows underlined.
                forgetPwd.setText(Html.fromHtml("<u>忘记密码?</u>"));
                forgetPwd.setId(ID_FORGETPASSWOR);
                forgetPwd.setOnClickListener(this);
                forgetPwd.setTextSize(13);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = DimensionUtil.dip2px(mActivity, 5);
                layout2.addView(forgetPwd, params1);
            }

            RelativeLayout layoutbtn = new RelativeLayout(mActivity);
            layoutbtn.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // ALIGN_PARENT_LEFT plus MATCH_PARENT width makes the login button span the whole
            // padded row.
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // 登录按钮
            btnStartLogin = new Button(mActivity);
            btnStartLogin.setText("立即登录");
            btnStartLogin.setTextSize(16);
            btnStartLogin.setTextColor(Color.WHITE);
            btnStartLogin.setId(ID_STARTLOGIN);
            // The background is a state-list drawable built from two colors by BitmapCache; the
            // register button below uses the same call with orange shades.
            btnStartLogin.setBackground(BitmapCache.getStateListDrawableColor(
                    0xff94c500, 0xff7da600, 7, 0));
            btnStartLogin.setOnClickListener(this);
            layoutbtn.addView(btnStartLogin, rl);

            // 注册按钮
            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnRegist = new Button(mActivity);
            btnRegist.setText("立即注册");
            btnRegist.setTextSize(16);
            btnRegist.setId(ID_TOREGET);
            btnRegist.setTextColor(Color.WHITE);
            btnRegist.setBackground(BitmapCache.getStateListDrawableColor(
                    0xffff7f00, 0xffe27000, 7, 0));
            btnRegist.setOnClickListener(this);
            // The non-zero second argument again only enables ALIGN_PARENT_RIGHT; ID_STARTLOGIN is
            // not used as an anchor here.
            rl1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ID_STARTLOGIN);
            // It is added after the full-width login button, so where the two overlap the register
            // button is drawn on top and receives the touch first.
            layoutbtn.addView(btnRegist, rl1);

            layoutbtn.setPadding(DimensionUtil.dip2px(mActivity, 15),
                    DimensionUtil.dip2px(mActivity, 8),
                    DimensionUtil.dip2px(mActivity, 15), 0);
            layoutdown.addView(layoutbtn, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout layoutlast = new RelativeLayout(mActivity);
            layoutlast.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rl2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // 直接进入
            TextView textQQ = new TextView(mActivity);
            textQQ.setTextSize(11);
            textQQ.setTextColor(0xff636362);
            // textQQ and textphone sit on opposite sides of layoutlast through ALIGN_PARENT_LEFT
            // and ALIGN_PARENT_RIGHT; this one forwards ID_GOTOLOGIN.
            textQQ.setId(ID_GOTOLOGIN);
            layoutlast.addView(textQQ, rl2);

            // 账号注册
            RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textphone = new TextView(mActivity);
            textQQ.setText("直接进入");
            textQQ.setOnClickListener(this);
            textphone.setId(ID_TOREGET);
            textphone.setText("账号注册");
            textphone.setOnClickListener(this);
            textphone.setTextColor(0xff636362);
            textphone.setTextSize(11);
            // The 11 only needs to be non-zero to turn the rule on.
            rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
            layoutlast.addView(textphone, rl3);
            LinearLayout.LayoutParams lpwrap1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lpwrap1.setMargins(DimensionUtil.dip2px(mActivity, 10),
                    DimensionUtil.dip2px(mActivity, 15),
                    DimensionUtil.dip2px(mActivity, 10), 0);
            // The top margin separates the link row from the buttons; weight 1 lets it take any
            // spare height in layoutdown.
            lpwrap1.weight = 1;
            layoutdown.addView(layoutlast, lpwrap1);
        }
    }

    @Override
    public void onClick(View v) {
        // Two ids are handled here and never reach mButtonClickListener: ID_AUTOLOGIN and the
        // eye's RegistLayout.ID_EYE. Both the check image and the "自动登录" label carry ID_AUTOLOGIN, so tapping
        // either one runs the same toggle. Any other id goes to the default branch.
        switch (v.getId()) {
            case ID_AUTOLOGIN:
                // The image shown is the one for ischeck2 after this click, which flips it below:
                // the pressed image for false, the plain one for true, as in initUI.
                if (ischeck2) {
                    check.setImageDrawable(BitmapCache.getInstance().getdraw(
                            mActivity, "img_login_check_pressed"));
                } else {
                    check.setImageDrawable(BitmapCache.getInstance().getdraw(
                            mActivity, "img_login_check"));
                }
                // The flip comes after the image swap, so the if above tests the state from before
                // the click.
                ischeck2 = !ischeck2;
                break;
            // The id of the eye container, lieyeView. It is not one of this class's public
            // constants, and it must stay different from all of them, or this case would take
            // clicks meant for the outer listener.
            case RegistLayout.ID_EYE:
                if (ischeck) {
                    editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    ischeck = false;
                } else {
                    editPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ischeck = true;
                }
                break;
            default:
                // Each forwarded view keeps its own id, and the outer listener dispatches on that
                // id. With no listener set, the click is ignored.
                if(mButtonClickListener!=null)
                    mButtonClickListener.onClick(v);
                break;
        }
    }

    /**
     * Returns the text exactly as typed, without trimming, so an empty field yields an empty
     * string and surrounding spaces reach the caller.
     */
    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * Like getUserAccount, returns the raw text, whether the eye currently shows it or masks it.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    /**
     * Replaces the field content only; it leaves ischeck and ischeck2 unchanged.
     */
    public void setEditAccount(String userAccount) {
        this.editAccount.setText(userAccount);
    }

    public void setEditPwd(String password) {
        this.editPwd.setText(password);
    }

    /**
     * Returns the live widget, so changes a caller makes to it, such as text, hints or listeners,
     * show on screen at once.
     */
    public EditText getEditAccount() {
        return editAccount;
    }

    public EditText getEditPwd() {
        return editPwd;
    }
}
