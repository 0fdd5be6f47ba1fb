/*
 * Draws a small floating button through WindowManager that follows the finger while dragged, snaps
 * to the nearer side edge when released and posts WindowSmallAlphaTask after ten idle seconds.
 * updatePosition writes into the static mParams, so setParams must supply them before the first
 * touch moves the view. Clicks go to WindowSmallClickListener, and openBigWindow swaps this view
 * for BigViewActivity.
 */
package com.pm.window.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.JuZiRes;

import java.lang.reflect.Field;

public class WindowSmallView extends LinearLayout {
	/**
	 * Static and so shared by all instances; each new small view resets it so the next
	 * openBigWindow starts the activity.
	 */
	public static boolean bigWindowOpen = false;
	/**
	 * Static cache; 0 means not looked up yet, so a failed lookup is retried on the next touch.
	 */
	private static int statusBarHeight;
	private float touchX, touchY; // 触屏位置
	/**
	 * Touch point inside the view, subtracted so the view keeps its offset under the finger.
	 */
	private float downX, downY;
	private float startX, startY; // 按下时的屏幕位置

	private int screenWidth;
	ImageView imageView;
	private WindowManager windowManager;
	public static WindowManager.LayoutParams mParams;
	public static int viewWidth;
	public static int viewHeight;
	private Handler handler = new Handler();
	private int hideDelay = 10 * 1000; // 延迟隐藏小浮标

	private JuZiRes res;

	public WindowSmallView(Context context) {
		super(context);
		res = new JuZiRes(context);
		bigWindowOpen = false;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(
				res.getLayoutId("juzipm_float_window_small"), this);

		View view = findViewById(res.getId("small_window_layout"));
		imageView = (ImageView) findViewById(res.getId("imageView1"));

		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		resetHideTimer();
		setOnClickListener(clickListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener and hideRunnable exist
	 * when the constructor uses them.
	 */
	private OnClickListener clickListener = new WindowSmallClickListener(this);

	private void updatePosition() {
		try {
			// With the finger at raw x 300 and downX 20, the window's x becomes 280; negative
			// results are clamped to 0 on both axes.
			mParams.x = (int) (touchX - downX);
			mParams.y = (int) (touchY - downY);
			if (mParams.x < 0)
				mParams.x = 0;
			if (mParams.y < 0)
				mParams.y = 0;
			windowManager.updateViewLayout(this, mParams);
			resetHideTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// removes the small window and opens the big one once
	static void openBigWindow(WindowSmallView view) {
		MyWindowManager.removeSmallWindow(view.getContext());
		// The small window is removed on every call, but the activity is started only once per
		// reset of bigWindowOpen.
		if (!bigWindowOpen) {
			bigWindowOpen = true;
			Intent intent = new Intent(view.getContext(), BigViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			view.getContext().startActivity(intent);
		}
	}

	private int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's internal status_bar_height dimen by reflection; any failure
				// leaves the cached value 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	private void resetHideTimer() {
		// Restores full opacity and drops the pending hide, so only one hide is queued, due ten
		// seconds after the latest reset.
		imageView.setAlpha(255);
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, hideDelay);
	}

	/**
	 * True when min ≤ current ≤ max: with min 10 and max 20, current 15 gives 15 on both sides,
	 * while current 25 gives 25 against 20.
	 */
	public static boolean rangeInDefined(Float current, Float min, Float max) {
		return Math.max(min, current) == Math.min(current, max);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			touchX = event.getRawX();
			// 减去状态栏
			touchY = event.getRawY() - getStatusBarHeight();
			startX = touchX;
			startY = touchY;

			break;
		case MotionEvent.ACTION_UP:
			// a lift further than the touch slop from the down ends a drag, not a tap
			float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// Turning an out-of-slop lift into a cancel before super.onTouchEvent keeps the view
			// from treating a drag as a click.
			if (!rangeInDefined(touchX, startX - slop, startX + slop)
					|| !rangeInDefined(touchY, startY - slop, startY + slop))
				event.setAction(MotionEvent.ACTION_CANCEL);
			// snap to the nearer screen edge
			if (touchX > screenWidth / 2) {
				touchX = screenWidth;
				updatePosition();
			} else {
				touchX = 0;
				updatePosition();
			}
			break;
		case MotionEvent.ACTION_MOVE:

			touchX = event.getRawX();
			// 减去状态栏
			touchY = event.getRawY() - getStatusBarHeight();
			updatePosition();

			break;
		}
		return super.onTouchEvent(event);
	}

	private Runnable hideRunnable = new WindowSmallAlphaTask(this);

	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

}
