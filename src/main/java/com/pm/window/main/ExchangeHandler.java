/*
 * Handles messages on the looper of the thread that created it: code 1 shows the exchange view,
 * code 2 shows the current BigViewActivity.JUZI balance, and other codes are ignored.
 */
package com.pm.window.main;

import android.os.Handler;
import android.os.Message;

final class ExchangeHandler extends Handler {
	private ExchangeActivity activity;

	ExchangeHandler(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.showExchangeView();
			break;
		case 2:
			activity.balanceText.setText(BigViewActivity.JUZI + "");
			break;
		default:
			break;
		}
	}
}
