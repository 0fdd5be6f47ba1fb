package com.pm.window.tool;

public class PmConfig {
	/**
	 * When true, the fifth toggle of the tool tab opens the app instead of airplane mode.
	 */
	public static boolean openApp = false;
	public static String SERVER_URL = "http://t.service.example/pm/";
	public static String VERSION_SDK = "1.0";
	public static String STR_OPT = "";
}
