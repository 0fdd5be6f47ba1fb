/*
 * Reads, once at construction, the device id and subscriber id from the TelephonyManager, and the
 * PM_APPKEY and PM_MKT entries of the app's manifest meta-data. It hands them out together with
 * the SDK version and the option string taken from PmConfig.
 */
package com.pm.window.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * The device and app fields every request to the centre's server carries. What can't be read
 * stays "".
 */
public class PhoneInfo {
	private String imei = "", imsi = "", appk = "", mkt = "";

	public PhoneInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each read has its own try, so a refused or failing read leaves only its own field empty
		// while the others still load.
		try {
			imei = text(tm.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			imsi = text(tm.getSubscriberId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null) {
				appk = text(meta.getString("PM_APPKEY"));
				mkt = text(meta.getString("PM_MKT"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getAppk() {
		return appk;
	}

	public String getMkt() {
		return mkt;
	}

	public String getVersionSDK() {
		return PmConfig.VERSION_SDK;
	}

	public String getStrOpt() {
		return PmConfig.STR_OPT;
	}
}
