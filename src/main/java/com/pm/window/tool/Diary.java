/*
 * Writes debug messages to logcat under the single tag juzipm.
 */
package com.pm.window.tool;

import android.util.Log;

public class Diary {
	private static final String TAG = "juzipm";

	public static void out(String msg) {
		Log.d(TAG, msg);
	}
}
