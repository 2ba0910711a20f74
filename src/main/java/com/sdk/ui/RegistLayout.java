/*
 * Builds an account registration card in code and relays its clicks to one outside listener. The
 * constructor runs initUI, which puts a fixed-size card inside this full-screen, centred vertical
 * layout. The card holds a top bar with a back image and a logo, over a scrolling column with the
 * account row, the password row, a show-password toggle and the register button. Each click first
 * goes to the listener set with setMbtnListener. The show-password id then flips the password
 * field's input type and the check image, and callers read the typed values through getUserAccount
 * and getPassword.
 */
package com.sdk.ui;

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

public class RegistLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Context used to create every child view, to load drawables from BitmapCache and to convert
	 * dip and design sizes through DimensionUtil.
	 */
	private Context mActivity;
	private LinearLayout layoutAccount;
	private ImageView check;
	private EditText editAccount,editPwd;
	private OnClickListener mbtnListener;
	private Button btnRegist;
	private LinearLayout layoutpwd;
	/**
	 * True while the check image shows its pressed drawable; onClick reads it to choose which
	 * input type to apply next, then inverts it.
	 */
	private boolean ischeck;
	private TextView userservice;
	private TextView showPwd;
	
	/**
	 * View ids set on the children and compared in onClick; the outer listener receives the same
	 * view, so it can branch on these values through v.getId().
	 */
	public final static int ID_USERSERVICE=120;
	public final static int ID_REGIST=121;
	public final static int ID_EYE=124;
	public final static int ID_EXIT=123;
	
	public RegistLayout(Context context) {
		super(context);
		this.mActivity=context;
		// initUI must run here because getUserAccount and getPassword read editAccount and
		// editPwd, which exist only after it has run.
		initUI();
		
	}
	public void initUI() { 
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		// Width scaled from 410 design units, the same width the card gets when it is added to
		// this layout, so the top bar spans the whole card.
		LinearLayout.LayoutParams lzlp = new LinearLayout.LayoutParams(
				DimensionUtil.compatibleToWidth(mActivity, 410),
				LayoutParams.WRAP_CONTENT);
		LinearLayout lz = new LinearLayout(mActivity);
		lz.setOrientation(LinearLayout.VERTICAL);
		lz.setGravity(Gravity.CENTER);
		lz.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
		RelativeLayout layoutTop=new RelativeLayout(mActivity);
		ImageView icmgeExit=new ImageView(mActivity);
		// ID_EXIT has no case in onClick's switch, so this tap reaches only mbtnListener.
		icmgeExit.setId(ID_EXIT);
		icmgeExit.setOnClickListener(this);
		icmgeExit.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_fanhui_03"));
		RelativeLayout.LayoutParams lpcmgelogo=new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo.leftMargin=DimensionUtil.dip2px(mActivity, 15);
		lpcmgelogo.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutTop.addView(icmgeExit, lpcmgelogo);
		ImageView icmgelogo=new ImageView(mActivity);
		icmgelogo.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_logo"));
		RelativeLayout.LayoutParams lpcmgelogo1=new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpcmgelogo1.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpcmgelogo1.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		lpcmgelogo1.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutTop.addView(icmgelogo, lpcmgelogo1);
		lz.addView(layoutTop, lzlp);

		LinearLayout content = new LinearLayout(mActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		// The scroll view keeps the rows reachable when they are taller than the card's scaled
		// 380-unit height.
		ScrollView scrollView = new ScrollView(mActivity);
		scrollView.setVerticalScrollBarEnabled(true);
		scrollView.addView(content, ScrollView.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lz.addView(scrollView,
				DimensionUtil.compatibleToWidth(mActivity, 410),
				LinearLayout.LayoutParams.MATCH_PARENT);
		TextView textView=new TextView(mActivity);
		textView.setText("用户注册");
		textView.setTextSize(20);
		textView.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5));
		layoutAccount = new LinearLayout(mActivity);
		layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
		layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
		layoutAccount.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_check"));
		ImageView image_user = new ImageView(mActivity);
		image_user.setImageDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_user"));
		LinearLayout.LayoutParams lpimageuser = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimageuser.leftMargin = DimensionUtil.dip2px(mActivity, 10);
		layoutAccount.addView(image_user, lpimageuser);
		editAccount = new EditText(mActivity);
		editAccount.setTextColor(Color.BLACK);
		editAccount.setBackgroundDrawable(null);
		editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		LinearLayout.LayoutParams lpedit = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With weight 1 the edit field takes the row width left after the icon and its margin.
		lpedit.weight = 1;
		lpedit.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpedit.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		layoutAccount.addView(editAccount, lpedit);
		//密码框
		layoutpwd=new LinearLayout(mActivity);
		layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
		layoutpwd.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_check"));
		layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
		ImageView image_key = new ImageView(mActivity);
		image_key.setImageDrawable(BitmapCache.getInstance().getdraw(
				mActivity, "img_login_key"));
		// Reuses lpimageuser, so the key icon gets the same 10dp left margin as the user icon; a
		// later change to that object affects both rows.
		layoutpwd.addView(image_key, lpimageuser);
		// Starts true to match the pressed check drawable set below, so the first toggle tap takes
		// the hiding branch.
		ischeck=true;
		editPwd = new EditText(mActivity);
		editPwd.setTextSize(16);
		editPwd.setBackgroundDrawable(null);
		editPwd.setTextColor(Color.BLACK);
		editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
		layoutpwd.addView(editPwd, lpedit);
		// One params object is shared by every row added to content, so its 15dp side margins and
		// 5dp vertical margins apply to all of them.
		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpAccount.leftMargin = DimensionUtil.dip2px(mActivity, 15);
		lpAccount.rightMargin = DimensionUtil.dip2px(mActivity, 15);
		lpAccount.topMargin = DimensionUtil.dip2px(mActivity, 5);
		lpAccount.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
		
		content.addView(layoutAccount, lpAccount);
		content.addView(layoutpwd, lpAccount);
		RelativeLayout layoutlast=new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams lplast = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lplast.leftMargin=DimensionUtil.dip2px(mActivity, 10);
		lplast.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout layout1=new LinearLayout(mActivity);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		check=new ImageView(mActivity);
		check.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check_pressed"));
		// check and showPwd both carry ID_EYE, so tapping either the image or its label runs the
		// same toggle in onClick.
		check.setId(ID_EYE);
		check.setOnClickListener(this);
		layout1.addView(check, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		showPwd=new TextView(mActivity);
		showPwd.setText("显示密码  ");
		showPwd.setId(ID_EYE);
		showPwd.setTextColor(0xff636362);
		showPwd.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
		showPwd.setOnClickListener(this);
		layout1.addView(showPwd, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutlast.addView(layout1, lplast);
		userservice=new TextView(mActivity);
		userservice.setText("用户服务协议");
		userservice.setTextColor(0xff636362);
		userservice.setId(ID_USERSERVICE);
		userservice.setOnClickListener(this);
		RelativeLayout.LayoutParams lplast1 = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lplast1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		content.addView(layoutlast, lpAccount);
		btnRegist=new Button(mActivity);
		btnRegist.setId(ID_REGIST);
		btnRegist.setTextSize(18);
		btnRegist.setText("立即注册");
		btnRegist.setTextColor(Color.WHITE);
		// Two state colours with a corner value of 7 give the button a pressed look.
		btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		btnRegist.setOnClickListener(this);
		btnRegist.setGravity(Gravity.CENTER);
		TextView txtphone=new TextView(mActivity);
		txtphone.setText(Html.fromHtml("<font color='#c9c2bc'>" + "为了账号安全，请选择 "
				+ "</font><font color='#f97b00'>" + " &nbsp &nbsp &nbsp  "
				+ "手机注册" + "</font>"));
		txtphone.setId(LoginLayout.ID_REGISTPHONE);
		txtphone.setOnClickListener(this);
		txtphone.setTextColor(Color.BLACK);
		content.addView(btnRegist, lpAccount);
		// Fixes the card at 410 by 380 design units scaled to the screen, inside this match-parent
		// layout centred by the earlier setGravity.
		this.addView(lz, DimensionUtil.compatibleToWidth(mActivity, 410),
				DimensionUtil.compatibleToHeight(mActivity, 380));
	}
	@Override
	public void onClick(View v) {
		// The outer listener runs before the switch, so when it sees an ID_EYE tap the password
		// field still has its old input type.
		if(null!=mbtnListener){
			mbtnListener.onClick(v);
		}
		switch (v.getId()) {
		case ID_EYE:
			// Example: on the first tap ischeck is true, so the field switches to hidden password
			// text, the image becomes unpressed and ischeck becomes false; the second tap restores
			// visible text and the pressed image. Each variation is combined with TYPE_CLASS_TEXT
			// because a variation only applies within a class.
			if(ischeck){
				editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				check.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check"));
				ischeck=false;
			}
			else{
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				check.setImageDrawable(BitmapCache.getInstance().getdraw(mActivity, "img_login_check_pressed"));
				ischeck=true;
			}
			break;
		default:
			break;
		}
	}
	public OnClickListener getMbtnListener() {
		return mbtnListener;
	}
	public void setMbtnListener(OnClickListener mbtnListener) {
		this.mbtnListener = mbtnListener;
	}

	/**
	 * Returns the current text as typed, untrimmed; the result is an empty string when the field
	 * is blank.
	 */
	public String getUserAccount() {
		return editAccount.getText().toString();
	}

	public String getPassword() {
		return editPwd.getText().toString();
	}
	
	
	
}
