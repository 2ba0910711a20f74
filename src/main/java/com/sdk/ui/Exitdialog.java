/*
 * Builds a confirmation dialog in code with two side-by-side buttons, one to exit and one to keep
 * playing. The constructor assembles the view tree and keeps it in mView. onCreate then sets it as
 * the content and attaches the click handler, and each click is passed to the Exitdialoglistener
 * given at construction. That listener tells the buttons apart by the ids taken from LoginLayout.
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

public class Exitdialog extends Dialog implements View.OnClickListener{
	
	private Context mContext;
	/**
	 * Must not be null, because onClick calls it without a check.
	 */
	private Exitdialoglistener mExitdialoglistener;
	private Button btncancel,btnexit;
	private View mView;
	public Exitdialog(Context context,Exitdialoglistener exitListener) {
		super(context);
		this.mContext = context;
		this.mExitdialoglistener = exitListener;
		setTitle("退出游戏吗？？");
		LinearLayout lz = new LinearLayout(context);
		lz.setOrientation(LinearLayout.VERTICAL);
		lz.setGravity(Gravity.CENTER);
		lz.setBackgroundDrawable(BitmapCache.getInstance().getdraw(mContext, "img_login_check"));
		TextView txt = new TextView(mContext);
		txt.setText("退出游戏吗？？");
		txt.setTextSize(18);
		txt.setTextColor(Color.BLACK);
		LinearLayout lzbtn = new LinearLayout(context);
		lzbtn.setOrientation(LinearLayout.HORIZONTAL);
		lzbtn.setGravity(Gravity.CENTER);
		btncancel = new Button(mContext);
		btncancel.setText("继续游戏");
		btncancel.setSingleLine();
		btncancel.setTextSize(17);
		// The ids let the listener tell the two buttons apart.
		btncancel.setId(LoginLayout.ID_CANCAL);
		btncancel.setTextColor(Color.WHITE);
		btncancel.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7,0));
		
		btnexit = new Button(mContext);
		btnexit.setText("退出");
		btnexit.setSingleLine();
		btnexit.setTextSize(17);
		btnexit.setId(LoginLayout.ID_EXIT);
		btnexit.setTextColor(Color.WHITE);
		btnexit.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500, 0xff7da600, 7,0));


			// Equal weights of 1 split the row evenly; the exit button is added first, so it sits
			// on the left.
			LinearLayout.LayoutParams lpwrap1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			lpwrap1.setMargins(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 0), DimensionUtil.dip2px(mContext, 10), 0);
			lpwrap1.weight = 1;
			lzbtn.addView(btnexit,lpwrap1);
			lzbtn.addView(btncancel,lpwrap1);


		
		
		// The button row is 50 dp high and has its own width and margins.
		LinearLayout.LayoutParams lpwrap = new LinearLayout.LayoutParams(DimensionUtil.compatibleToWidth(mContext, 360), DimensionUtil.dip2px(mContext, 50));
		lpwrap.setMargins(DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 15), DimensionUtil.dip2px(mContext, 10), DimensionUtil.dip2px(mContext, 10));
		lz.addView(lzbtn, lpwrap);
		// The view is only stored here; it becomes the dialog's content in onCreate.
		mView = lz;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mView);
		// Listeners are attached here, not in the constructor, so clicks reach this dialog once it
		// has been created for display.
		btnexit.setOnClickListener(this);
		btncancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mExitdialoglistener.onClick(v);
	}
	
	public interface Exitdialoglistener {
		void onClick(View v);
	}

}
