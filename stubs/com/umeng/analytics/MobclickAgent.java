package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK (not served here): it only records the calls, as
 * "onResume:ClassName" and "onPause:ClassName".
 */
public class MobclickAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
		calls.add("onResume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		calls.add("onPause:" + context.getClass().getSimpleName());
	}
}
