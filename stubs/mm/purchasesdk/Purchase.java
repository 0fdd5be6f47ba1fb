/*
 * Calls back at once: init reports INIT_OK, and each order ORDER_FAILED with a null map.
 */
package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the purchase SDK (it cannot be had here): orders always answer unpaid.
 */
public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_FAILED = 103;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "初始化成功" : "订购失败(" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, boolean next,
			OnPurchaseListener listener) {
		listener.onBillingFinish(ORDER_FAILED, null);
	}
}
