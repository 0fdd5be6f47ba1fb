/*
 * Sends a report for each of the keys adidpv and adcpc that rms holds a user value for. The two
 * checks are independent.
 */
package com.pm.window.main;

final class UserCheckTask implements Runnable {

	private BigViewActivity activity;

	UserCheckTask(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.rms.loadUser("adidpv") != null) {
			BigViewActivity.reportAdidpv(activity);
		}

		if (activity.rms.loadUser("adcpc") != null) {
			BigViewActivity.reportAdcpc(activity);
		}
	}
}
