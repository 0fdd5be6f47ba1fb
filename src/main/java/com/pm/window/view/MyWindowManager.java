/*
 * Keeps at most one WindowSmallView as a system overlay, held in a static field. createSmallWindow
 * builds and adds a view only when none is held, and removeSmallWindow takes it off the screen and
 * clears the field so it can be created again.
 */
package com.pm.window.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Adds and removes the small floating window as an overlay.
 */
public class MyWindowManager {
	private static WindowSmallView smallWindow;

	public static void createSmallWindow(Context context) {
		if (smallWindow == null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			smallWindow = new WindowSmallView(context);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
			// TYPE_PHONE.
			params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_PHONE;
			params.format = PixelFormat.RGBA_8888;
			// The window never takes focus, and touches outside its bounds pass to whatever lies
			// beneath it.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = WindowSmallView.viewWidth;
			params.height = WindowSmallView.viewHeight;
			// The starting point is the full display width across and half the height down, for
			// example x 1080 and y 960 on a 1080×1920 display.
			params.x = windowManager.getDefaultDisplay().getWidth();
			params.y = windowManager.getDefaultDisplay().getHeight() / 2;
			smallWindow.setParams(params);
			windowManager.addView(smallWindow, params);
		}
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}
}
