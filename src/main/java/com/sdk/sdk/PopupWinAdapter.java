/*
 * Supplies rows for a list of saved account names; each row shows the name and a delete image. A
 * row view passed back by the list is reused, otherwise a new Popup view is built. Tapping a row's
 * delete image removes that name from the same List the adapter was given and refreshes the list.
 * Removing the last name also clears the account and password fields of the LoginLayout.
 */
package com.sdk.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

import java.util.List;

public class PopupWinAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private LoginLayout loginLayout;
	private Popup popup;

	public PopupWinAdapter(List<String> list, Context context,LoginLayout loginLayout) {

		this.list = list;
		this.context = context;
		this.loginLayout = loginLayout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they shift whenever an earlier entry is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only its text and its click listener are replaced,
		// so nothing from the old row's listener remains.
		View view = convertView;
		if (view == null) {
			view = new Popup(context);
		}
		popup = (Popup) view;
		popup.txtaccount.setText(list.get(position));
		
		Log.e("====222=", list.get(position));

		// The listener captures this row's position when the row is bound. notifyDataSetChanged
		// then rebinds the rows, so the remaining rows get their new positions.
		popup.delimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				// When the deleted name was the last one, both login fields are emptied so that no
				// removed account stays filled in.
				if (list.size() < 1) {
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}

	/**
	 * Row view: a horizontal inner layout holding the account text and its delete image, centred
	 * vertically in this LinearLayout.
	 */
	class Popup extends LinearLayout {
		TextView txtaccount;
		ImageView delimg;

		public Popup(Context context) {
			super(context);
			init(context);
		}

		public void init(Context context) {
			
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL); // 设置排序方式
			// 账号内容输出显示
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);
			txtaccount.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lps.leftMargin = DimensionUtil.dip2px(context, 5);
			lps.topMargin = DimensionUtil.dip2px(context, 5);
			lps.bottomMargin = DimensionUtil.dip2px(context, 5);
			// Weight 1 lets the name take the width left over after the delete image.
			lps.weight = 1;

			layout.addView(txtaccount, lps);

			// 删除记录
			delimg = new ImageView(context);
			delimg.setImageDrawable(BitmapCache.getInstance().getdraw(context, "img_login_delete"));

			LinearLayout.LayoutParams lplp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lplp.leftMargin = DimensionUtil.dip2px(context, 5);
			lplp.topMargin = DimensionUtil.dip2px(context, 5);
			lplp.bottomMargin = DimensionUtil.dip2px(context, 5);
			layout.addView(delimg, lplp);

			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(Color.rgb(173, 173, 173), Color.rgb(246, 246, 246)));
			addView(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		}
	}
}
