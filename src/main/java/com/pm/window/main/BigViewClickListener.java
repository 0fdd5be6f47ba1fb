/*
 * Maps taps on BigViewActivity's four tab buttons to scroll pages 0 to 3. Tabs 1 and 2 also store
 * the activity's current uptime string and reset that tab's image, so the reset happens only once
 * for each new uptime value.
 */
package com.pm.window.main;

import android.view.View;

final class BigViewClickListener implements View.OnClickListener {

	private BigViewActivity activity;
	
	BigViewClickListener(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.tabButtons[0] == v){
			activity.mainscroll.snapToScreen(0);
		}else if(activity.tabButtons[1] == v){
			activity.mainscroll.snapToScreen(1);
			if(activity.gameUptime != null){
				// Saves the value and resets the image when nothing is stored yet or when the
				// stored value is not a suffix of gameUptime. A second tap with the same value
				// skips both steps.
				if(activity.rms.loadUser("uptime_game") == null || !activity.gameUptime.endsWith(activity.rms.loadUser("uptime_game"))) {
					activity.rms.saveUser("uptime_game", activity.gameUptime);
					if(activity.tabButtons[1] != null) activity.tabButtons[1].setImageResource(BigViewActivity.res.getDrawableId("juzipm_btn_game"));
				}
			}
		}else if(activity.tabButtons[2] == v){
			activity.mainscroll.snapToScreen(2);
			if(activity.appUptime != null){
				// Same rule as the game tab, stored under its own key, uptime_app.
				if(activity.rms.loadUser("uptime_app") == null || !activity.appUptime.endsWith(activity.rms.loadUser("uptime_app"))) {
					activity.rms.saveUser("uptime_app", activity.appUptime);
					if(activity.tabButtons[2] != null) activity.tabButtons[2].setImageResource(BigViewActivity.res.getDrawableId("juzipm_btn_app"));
				}
			}
		}else if(activity.tabButtons[3] == v){
			activity.mainscroll.snapToScreen(3);
		}
	}
	
}
