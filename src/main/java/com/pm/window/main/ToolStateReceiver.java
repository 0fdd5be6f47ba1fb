package com.pm.window.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi, Bluetooth, ringer and airplane changes redraw the tool toggles.
 */
final class ToolStateReceiver extends BroadcastReceiver {
	private BigViewActivity activity;

	ToolStateReceiver(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (activity.toolTab != null) {
			activity.toolTab.update_wifi();
		}
	}
}
