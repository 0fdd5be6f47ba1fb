/*
 * Reacts to a tab change by highlighting the selected tab button and greying all others. It then
 * initialises that tab's content once, storing success in static completion flags on
 * BigViewActivity so later visits to the same tab skip init.
 */
package com.pm.window.main;

import android.graphics.Color;

import com.pm.window.listener.OnViewChangeListener;

final class BigViewTabListener implements OnViewChangeListener {

	private BigViewActivity activity;

	BigViewTabListener(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void OnViewChange(int view) {
		for (int i = 0; i < activity.tabButtons.length; i++) {
			activity.tabButtons[i]
					.setBackgroundColor(Color.rgb(239, 239, 239));
		}
		activity.tabButtons[view].setBackgroundColor(Color.LTGRAY);
		// Tab 0 only gets the highlight; tabs 1 to 3 call init on each visit until it returns
		// true.
		if (view == 2) {
			if (!BigViewActivity.complete_app) {
				BigViewActivity.complete_app = activity.appTab.init(false);
			}
		} else if (view == 1) {
			if (!BigViewActivity.complete_game) {
				BigViewActivity.complete_game = activity.gameTab.init(true);
			}
		} else if(view==3){
			if(!BigViewActivity.complete_user){
				BigViewActivity.complete_user = activity.userTab.init(); // 个人中心
			}
		}
	}

}
