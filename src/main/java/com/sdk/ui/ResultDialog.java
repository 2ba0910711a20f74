/*
 * Shows a short message in a dialog with a single button and passes that button's click to a
 * caller-supplied ResultListener. The constructor only stores the context, text and listener.
 * onCreate builds and sizes the view tree when the dialog is first created, so nothing is laid out
 * until it is shown or created.
 */
package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

public  class ResultDialog extends  Dialog implements View.OnClickListener{
    	private Context mContext;
	private String mText;
	private ResultListener mListener;
	private Button button;
	
	/**
	 * The listener is kept as given; onClick calls it directly, so it must be non-null by the time
	 * the button is tapped.
	 */
	public ResultDialog(Context context,String text,ResultListener listener){
		super(context);
		this.mContext=context;
		this.mText=text;
		this.mListener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("温馨提示");
		LinearLayout lz = new LinearLayout(mContext);
		lz.setOrientation(LinearLayout.VERTICAL);
		lz.setGravity(Gravity.CENTER);
		lz.setBackgroundDrawable        (BitmapCache.getInstance().getdraw(mContext,
				"img_login_check"));
		LinearLayout.LayoutParams lpwrap1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpwrap1.setMargins(DimensionUtil.dip2px(mContext, 10),DimensionUtil.dip2px(mContext, 10)
				, DimensionUtil.dip2px(mContext, 10),DimensionUtil.dip2px(mContext, 10));
		TextView	txt = new TextView(mContext);
			// The two leading spaces indent the message inside the centred text view.
			txt.setText("  "+mText);
			txt.setTextSize(17);
			txt.setTextColor(Color.BLACK);
			txt.setGravity(Gravity.CENTER);
			lz.addView(txt, lpwrap1);
		button = new Button(mContext);
		button.setText("返回游戏");
		button.setTextSize(17);
		button.setSingleLine();
		button.setId(LoginLayout.ID_BACK);
		button.setTextColor(Color.WHITE);
		// Pressed and normal states use the same grey, so the button's colour does not change when
		// pressed.
		button.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffc0c0c0, 0xffc0c0c0, 7, 0));
		button.setOnClickListener( this);
		LinearLayout.LayoutParams lpwrap = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lz.addView(button, lpwrap);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DimensionUtil.compatibleToWidth(mContext, 250),
				DimensionUtil.compatibleToHeight(mContext, 160));
		// Content is sized from 250 by 160 design units scaled to the screen.
		setContentView(lz, lp);

	}

	@Override
	public void onClick(View v) {
		// onClick does not dismiss the dialog; closing it is left to the listener, which gets the
		// button whose id is ID_BACK.
		mListener.onClick(v);
	}
	/**
	 * Callback for the single dialog button.
	 */
	public interface ResultListener{
		public void onClick(View v);
	
	}
	
	
}
