/*
 * Shows one full-screen view at a time from a stack kept on the Activity: pushing a view covers
 * the current one, and back uncovers the one beneath it. Push and pop both clear focus on the
 * leaving view, set the new top as content and give it focus, so mCurrentView always equals the
 * stack top. Back finishes the Activity only when one view or none is left.
 */
package com.sdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Stack;

/**
 * SDK 界面的基类：界面视图栈、提示和消息发送。
 */
public class MBaseActivity extends Activity {
	private View mCurrentView;
	private Stack<View> mViewStack = new Stack<View>();

	public void pushView2Stack(View newView) {
		if (mViewStack.size() > 0) {
			View oldView = mViewStack.peek();
			// Focus is taken off the covered view so key events go only to the new top view.
			oldView.clearFocus();
		}
		mViewStack.push(newView);
		mCurrentView = newView;
		this.setContentView(mCurrentView);
		mCurrentView.requestFocus();
	}

	// 弹出栈顶视图，返回新的栈顶视图；只剩一个视图时返回null
	public View popViewFromStack() {
		View popView = null;
		// With a single view left nothing is popped and null is returned, which onBackPressed
		// takes as the cue to finish.
		if (mViewStack.size() > 1) {
			View oldView = mViewStack.pop();
			oldView.clearFocus();
			mCurrentView = mViewStack.peek();
			this.setContentView(mCurrentView);
			mCurrentView.requestFocus();
			popView = mCurrentView;
		}
		return popView;
	}

	@Override
	public void onBackPressed() {
		if (popViewFromStack() == null) {
			finish();
		}
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void sendData(int what, Object obj, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		msg.sendToTarget();
	}
}
