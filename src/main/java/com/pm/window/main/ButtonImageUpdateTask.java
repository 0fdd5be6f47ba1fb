/*
 * Compares the stored game and app update times with the activity's current ones, on the UI
 * thread. When a stored value is missing or differs, it swaps the matching tab button's image.
 */
package com.pm.window.main;

final class ButtonImageUpdateTask implements Runnable {

	private BigViewActivity activity;

	ButtonImageUpdateTask(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
		// The check uses endsWith, so the stored value only has to match the tail of gameUptime; a
		// null tab button skips the swap.
		if ((activity.rms.loadUser("uptime_game") == null || !activity.gameUptime
				.endsWith(activity.rms.loadUser("uptime_game")))
				&& activity.tabButtons[1] != null) {
			// 需要刷新
			activity.tabButtons[1].setImageResource(BigViewActivity.res
					.getDrawableId("juzipm_btn_game_n"));
		}

		if ((activity.rms.loadUser("uptime_app") == null || !activity.appUptime
				.endsWith(activity.rms.loadUser("uptime_app")))
				&& activity.tabButtons[2] != null) {
			// 需要刷新
			activity.tabButtons[2].setImageResource(BigViewActivity.res
					.getDrawableId("juzipm_btn_app_n"));
		}
	}
}
