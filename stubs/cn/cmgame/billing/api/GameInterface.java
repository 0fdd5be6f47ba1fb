package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the billing SDK, which cannot be had here. Every purchase answers unpaid (result
 * 2) unless a test's own call to setPaid says otherwise; exit asks with a plain dialog on the UI
 * thread.
 */
public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	private static boolean paid = false;
	private static boolean musicEnabled = true;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** For tests only: the player's music setting. */
	public static void setMusicEnabled(boolean value) {
		musicEnabled = value;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(paid ? BILLING_SUCCESS : BILLING_FAILED, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	// asks on the activity's UI thread, whichever thread calls, as the SDK does
	public static void exit(final Context context, final GameExitCallback callback) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage("退出游戏？")
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onConfirmExit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
