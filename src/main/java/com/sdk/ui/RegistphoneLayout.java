/*
 * Builds a phone registration card in code and hands its button clicks to one outside listener.
 * init, run from the constructor, stacks a title row, a phone row, a code row with a request
 * button, a register button and a link to account registration. These sit in a vertical card sized
 * from 410 by 380 design units. onClick forwards four ids to the listener stored by
 * setBtnOnClickforgetlisten. The username and ishasphone values and the public view fields are
 * only stored and exposed through the accessors.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * Phone registration card with a phone field, a code field plus request button, a register button
 * and a link back to account registration. Clicks on the register, code, reset and user-name ids
 * are forwarded to btnOnClickforgetlisten.
 */
public class RegistphoneLayout extends LinearLayout implements View.OnClickListener {
	public EditText edtphone;
	public EditText edtnewPWD;
	public EditText edtcode;
	public Button btncode;
	/**
	 * Held for other code through the accessors; no method in this class reads it.
	 */
	public String username;
	private OnClickListener btnOnClickforgetlisten;
	public Context context;
	/**
	 * Flag kept for callers only; nothing here reads or sets it apart from its accessors.
	 */
	public boolean ishasphone;
	public EditText getEdtphone() {
		return edtphone;
	}

	/**
	 * Replaces only the field reference; the EditText that init already added to the card stays on
	 * screen and is no longer reachable through this field.
	 */
	public void setEdtphone(EditText edtphone) {
		this.edtphone = edtphone;
	}

	public Button getBtncode() {
		return btncode;
	}

	public void setBtncode(Button btncode) {
		this.btncode = btncode;
	}

	public String getUsername() {
		return username;
	}

	public EditText getEdtcode() {
		return edtcode;
	}

	public void setEdtcode(EditText edtcode) {
		this.edtcode = edtcode;
	}

	public EditText getEdtnewPWD() {
		return edtnewPWD;
	}

	public void setEdtnewPWD(EditText edtnewPWD) {
		this.edtnewPWD = edtnewPWD;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public RegistphoneLayout(Context context) {
		super(context);
		this.context = context;
		init();

	}

	public boolean isIshasphone() {
		return ishasphone;
	}

	public void setIshasphone(boolean ishasphone) {
		this.ishasphone = ishasphone;
	}

	/**
	 * setBackground, used on the register button, exists only from API level 16, which is why the
	 * NewApi lint check is suppressed here.
	 */
	@SuppressLint("NewApi")
	public void init() {
		setGravity(Gravity.CENTER);
		LinearLayout ltop = new LinearLayout(context);
		ltop.setGravity(Gravity.CENTER);
		ImageView imgback = new ImageView(context);
		// ID_REGISTBACK has no case in onClick, so taps on this image are not forwarded.
		imgback.setId(LoginLayout.ID_REGISTBACK);
		imgback.setOnClickListener(this);
		TextView txttitle = new TextView(context);
		txttitle.setText("手机注册");
		txttitle.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));
		txttitle.setTextSize(25);
		txttitle.setTextColor(Color.BLACK);
		ltop.addView(imgback, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ltop.addView(txttitle, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout lphone = new LinearLayout(context);
		lphone.setOrientation(LinearLayout.HORIZONTAL);
		lphone.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context,
				"img_login_check"));
		ImageView imgphone = new ImageView(context);
		imgphone.setImageDrawable(BitmapCache.getInstance().getdraw(context,
				"img_reisterphone"));
		edtphone = new EditText(context);
		edtphone.setTextSize(17);
		edtphone.setSingleLine();
		edtphone.setBackgroundDrawable(null);
		edtphone.setHint(" 请输入手机号码");
		edtphone.setHintTextColor(Color.GRAY);
		edtphone.setTextColor(Color.BLACK);
		lphone.addView(imgphone, LayoutParams.WRAP_CONTENT,
				DimensionUtil.dip2px(context, 40));
		lphone.addView(edtphone, LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(context, 40));
		LinearLayout lcode = new LinearLayout(context);
		lcode.setOrientation(LinearLayout.HORIZONTAL);
		edtcode = new EditText(context);
		edtcode.setTextSize(17);
		edtcode.setSingleLine();
		edtcode.setBackgroundDrawable(BitmapCache.getInstance().getdraw(
				context, "img_login_check"));
		edtcode.setHint(" 请输入效验码");
		edtcode.setTextColor(Color.BLACK);
		edtcode.setHintTextColor(Color.GRAY);
		// The code field is given a content-based width, and the request button's weighted params
		// hand it the row space left beside the field.
		lcode.addView(edtcode, LayoutParams.WRAP_CONTENT,
				DimensionUtil.dip2px(context, 45));
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(context, 45));
		ll2.weight = 0.5f;
		ll2.leftMargin = DimensionUtil.dip2px(context, 5);
		ll2.rightMargin = DimensionUtil.dip2px(context, 5);
		ll2.topMargin = DimensionUtil.dip2px(context, 0);
		ll2.bottomMargin = DimensionUtil.dip2px(context, 2);
		btncode = new Button(context);
		btncode.setText("获取验证码");
		// The listener tells this button apart by ID_FORGET_GETCODE, which the switch in onClick
		// forwards.
		btncode.setId(LoginLayout.ID_FORGET_GETCODE);
		btncode.setOnClickListener(this);
		btncode.setTextSize(16);
		btncode.setTextColor(Color.WHITE);
		btncode.setBackgroundColor(Color.GRAY);
		lcode.addView(btncode, ll2);
		Button txtresetpwd = new Button(context);
		txtresetpwd.setBackground(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
		txtresetpwd.setText("注册");
		txtresetpwd.setTextSize(18);
		txtresetpwd.setPadding(0, DimensionUtil.dip2px(context, 5), 0,
				DimensionUtil.dip2px(context, 5));
		txtresetpwd.setTextColor(Color.WHITE);
		txtresetpwd.setId(LoginLayout.ID_TOREGET);
		txtresetpwd.setOnClickListener(this);
		LinearLayout lz = new LinearLayout(context);
		lz.setOrientation(LinearLayout.VERTICAL);
		lz.setGravity(Gravity.CENTER);
		lz.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context,
				"img_login_check"));
		TextView txtuserRegist = new TextView(context);
		txtuserRegist.setText(Html.fromHtml("<font color='#c9c2bc'>" + "你也可以使用"
				+ "</font><font color='#f97b00'>" + " &nbsp &nbsp &nbsp   "
				+ "用户注册" + " </font>"));
		txtuserRegist.setTextColor(Color.BLACK);
		txtuserRegist.setId(LoginLayout.ID_REGISTUSERNAME);
		txtuserRegist.setOnClickListener(this);
		// One params object is shared by all five rows; its margins apply to each, and the order
		// of the addView calls below sets their top-to-bottom order.
		LinearLayout.LayoutParams lzlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lzlp.leftMargin = DimensionUtil.dip2px(context, 10);
		lzlp.rightMargin = DimensionUtil.dip2px(context, 10);
		lzlp.topMargin = DimensionUtil.dip2px(context, 3);
		lzlp.bottomMargin = DimensionUtil.dip2px(context, 5);
		lz.addView(ltop, lzlp);
		lz.addView(lphone, lzlp);
		lz.addView(lcode, lzlp);
		lz.addView(txtresetpwd, lzlp);
		lz.addView(txtuserRegist, lzlp);
		this.addView(lz, DimensionUtil.compatibleToWidth(context, 410),
				DimensionUtil.compatibleToHeight(context, 380));
	}

	public OnClickListener getBtnOnClickforgetlisten() {
		return btnOnClickforgetlisten;
	}

	/**
	 * Must be called before the user can tap a forwarded id, because onClick calls this listener
	 * without checking it.
	 */
	public void setBtnOnClickforgetlisten(
			OnClickListener btnOnClickforgetlisten) {
		this.btnOnClickforgetlisten = btnOnClickforgetlisten;
	}

	@Override
	public void onClick(View view) {
		// Every matched case passes the tapped view on unchanged, so the listener must branch on
		// getId; ids without a case are ignored.
		switch (view.getId()) {
		case LoginLayout.ID_TOREGET:
			btnOnClickforgetlisten.onClick(view);
			break;
		case LoginLayout.ID_REGISTUSERNAME:
			btnOnClickforgetlisten.onClick(view);
			break;
		case LoginLayout.ID_FORGET_GETCODE:
			btnOnClickforgetlisten.onClick(view);
			break;
		case LoginLayout.ID_FORGET_PWDRESET:
			btnOnClickforgetlisten.onClick(view);
			break;
		}
	}
}
