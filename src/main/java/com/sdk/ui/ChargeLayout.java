/*
 * Builds a full-screen payment panel in code: a dimmed backdrop, a centred fixed-width card with a
 * header bar holding a logo and an exit button, and a scrollable body showing the product name,
 * the amount and two payment tiles. The constructor runs initUI once, which also fills the fields
 * that later methods read. Clicks on the exit button go to the Context, which is cast to a click
 * listener, unless setButtonClickListener replaces that listener. Taps on the two payment tiles
 * reach this class first and are then passed on to the listener stored with setMbtnListener.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.model.PaymentInfo;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**计费界面UI
 */
public class ChargeLayout extends LinearLayout implements View.OnClickListener{
	
	/**
	 * Assigned in initUI, so setButtonClickListener works only after construction.
	 */
	protected ImageView mExit;
	/**
	 * The two payment tiles carry these ids so a listener can tell them apart with v.getId().
	 */
	public static final int ID_ZFB = 131;
	public static final int ID_weixin = 132;
	protected static final String ORDERIFO = "订单提交验证中，可返回游戏等待结果...";
	protected static final String SUBMIT = "正在提交数据给运营商...";
	protected static final int MAXAMOUNT = 10000;//定义的最大金额
	protected LinearLayout mSubject;
	protected LinearLayout mContent;
	protected Context mActivity;
	protected TextView mTileType;
	/**
	 * Receives taps on the payment tiles; while it is null those taps are dropped.
	 */
	private OnClickListener mbtnListener;
	
	

	public OnClickListener getMbtnListener() {
		return mbtnListener;
	}

	public void setMbtnListener(OnClickListener mbtnListener) {
		this.mbtnListener = mbtnListener;
	}

	/**计费界面ui
	 * @Description: 用计费界面显示一些信息
	 */
	public ChargeLayout(Context activity,PaymentInfo payinfo) {
		super(activity);
		initUI(activity,payinfo);
	}
	
	/**
	 * Replaces the Context that initUI installed as the exit button's listener; the payment tiles
	 * are not affected.
	 */
	public void setButtonClickListener(OnClickListener listener) {
		mExit.setOnClickListener(listener);
	}
	
	
	/**
	 * The Context must implement View.OnClickListener, because the exit button's listener is cast
	 * from it and a ClassCastException is thrown otherwise.
	 */
	protected void initUI(Context activity, PaymentInfo payinfo) {
		mActivity = activity;
		setOrientation(LinearLayout.VERTICAL);
		// The semi-transparent black background, stretched to match the parent, dims whatever lies
		// behind the card.
		setBackgroundColor(0xa0000000);
		setGravity(Gravity.CENTER);
		//整个背景图片
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		
		
		mContent = new LinearLayout(activity);
		// The card is a fixed 410 dp wide, converted to pixels, and only as tall as its content.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DimensionUtil.dip2px(activity,410), LayoutParams.WRAP_CONTENT);
		mContent.setOrientation(LinearLayout.VERTICAL);
		mContent.setBackgroundColor(0xffefefef);
		//主layout
		addView(mContent, lp1);
		
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setId(2);
		rl.setBackgroundColor(0xfffcfcfc);
		rl.setPadding(0, DimensionUtil.dip2px(activity, 2), 0,  DimensionUtil.dip2px(activity, 2));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mContent.addView(rl,rlp);
		
		LinearLayout ll = new LinearLayout(activity);
		ll.setGravity(Gravity.CENTER);
		ll.setPadding(0, DimensionUtil.dip2px(activity, 5), 0, DimensionUtil.dip2px(activity, 5));
		LinearLayout logoLayout = new LinearLayout(activity);
		logoLayout.setGravity(Gravity.CENTER);
		
		ImageView cmgeLogo = new ImageView(activity);
		cmgeLogo.setBackgroundDrawable(BitmapCache.getInstance().getdraw(activity, "img_logo"));
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		logoLayout.addView(cmgeLogo, lp2);
		ll.addView(logoLayout);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(ll,rlp1);
		
		//退出按钮
		mExit = new ImageView(activity);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		mExit.setImageDrawable(BitmapCache.getInstance().getdraw(activity, "img_fanhui_03"));
		rlp2.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp2.leftMargin = DimensionUtil.dip2px(activity, 15);
		// The id lets a shared click listener recognise the exit button.
		mExit.setId(RegistLayout.ID_EXIT);
		// Until setButtonClickListener is called, the Context handles exit clicks.
		mExit.setOnClickListener((OnClickListener)activity);
		rl.addView(mExit, rlp2);
		
		
		// A ScrollView holds a single child, so every body row goes into mSubject, and the body
		// scrolls when it is taller than the screen.
		ScrollView scrollView = new ScrollView(activity);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		//主要内容
		mContent.addView(scrollView,lp4);
	    mSubject = new LinearLayout(activity);
		mSubject.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins are 15 dp on the left, 5 dp on the right and 3 dp at the bottom, converted
		// to pixels.
		lp5.setMargins(DimensionUtil.dip2px(activity, 15), 0, DimensionUtil.dip2px(activity, 5), DimensionUtil.dip2px(activity, 3));
		scrollView.addView(mSubject, lp5);
		
		
		
		TextView txtprodutname = new TextView(activity);
		txtprodutname.setTextColor(Color.BLACK);
			txtprodutname.setText("商品名称 ：  " + payinfo.getProductName());
		
		txtprodutname.setTextSize(17);
		txtprodutname.setPadding(DimensionUtil.dip2px(activity, 5), 0, 0, 0);
		mSubject.addView(txtprodutname);
			
		TextView txtmoney = new TextView(activity);
		txtmoney.setTextColor(Color.BLACK);
		txtmoney.setTextSize(17);
		txtmoney.setPadding(DimensionUtil.dip2px(activity, 5), 0, 0, 0);
		
		
		// The amount is wrapped in Integer.valueOf before the yuan suffix is appended.
		txtmoney.setText("金额 ：    " + Integer.valueOf(payinfo.getAmount()) + " 元");

		mSubject.addView(txtmoney);
		
		TextView txtpaymoney = new TextView(activity);
		txtpaymoney.setText("请选择支付方式 ：");
		// Kept so that setTileTypeText can later replace this prompt.
		mTileType = txtpaymoney;
		txtpaymoney.setTextColor(Color.BLACK);
		txtpaymoney.setTextSize(17);
		txtpaymoney.setPadding(DimensionUtil.dip2px(activity, 5), 0, 0, 0);
		
		mSubject.addView(txtpaymoney);
	
		//支付宝支付
		LinearLayout lzfb = new LinearLayout(mActivity);
		lzfb.setOrientation(LinearLayout.VERTICAL);
		lzfb.setId(ID_ZFB);
		lzfb.setGravity(Gravity.CENTER);
		// The tile passes its taps to onClick in this class, which forwards them to mbtnListener.
		lzfb.setOnClickListener(this);
		
		ImageView imageView = new ImageView(mActivity);
		imageView.setImageDrawable(BitmapCache.getInstance().getdraw(activity, "img_zfb"));
		// One LayoutParams object is shared by the icon and the label of both tiles.
		LinearLayout.LayoutParams lpz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView textView = new TextView(mActivity);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(17);
		textView.setText("支付宝");
	
		lzfb.addView(imageView, lpz);
		lzfb.addView(textView, lpz);
		
		
		//微信支付
		LinearLayout lweixin = new LinearLayout(mActivity);
		lweixin.setOrientation(LinearLayout.VERTICAL);
		lweixin.setId(ID_weixin);
		lweixin.setOnClickListener(this);
		lweixin.setGravity(Gravity.CENTER);
		
		ImageView imageViewwx = new ImageView(mActivity);
		imageViewwx.setImageDrawable(BitmapCache.getInstance().getdraw(activity, "img_wx"));
		
		TextView textViewwx = new TextView(mActivity);
		textViewwx.setTextColor(Color.BLACK);
		textViewwx.setTextSize(17);
		textViewwx.setText("微信");
	

		lweixin.addView(imageViewwx, lpz);
		lweixin.addView(textViewwx, lpz);
		LinearLayout lpay = new LinearLayout(activity);
		lpay.setOrientation(LinearLayout.HORIZONTAL);
	    lpay.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both tiles use the same params with an equal weight of 0.5, so the row is split evenly,
		// each tile with 5 dp side margins and 10 dp top and bottom margins.
		ll2.weight = 0.5f;
		ll2.leftMargin = DimensionUtil.dip2px(activity, 5);
		ll2.rightMargin = DimensionUtil.dip2px(activity, 5);
		ll2.topMargin = DimensionUtil.dip2px(activity, 10);
		ll2.bottomMargin = DimensionUtil.dip2px(activity, 10);
		
		lpay.addView(lzfb,ll2);
		lpay.addView(lweixin,ll2);
		// This addView overload takes the width and height directly, so the row spans the body
		// width.
		mSubject.addView(lpay,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**设置计费的选项
	 */
	public void setTileTypeText(String slectiveType) {
		// Valid only after construction, because mTileType is set in initUI.
		mTileType.setText(slectiveType);
	}


	@Override
	public void onClick(View v) {
		if (mbtnListener != null) {
			mbtnListener.onClick(v);
		}
	}
}
