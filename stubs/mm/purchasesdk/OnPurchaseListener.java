package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the purchase SDK's listener (the SDK cannot be had here).
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap arg1);

	void onUnsubscribeFinish(int code);

	void onQueryFinish(int code, HashMap arg1);

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();
}
