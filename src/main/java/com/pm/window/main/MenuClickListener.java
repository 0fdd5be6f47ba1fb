/*
 * Starts the exit animation when the close button is tapped, and ignores the tap while an
 * animation is already running.
 */
package com.pm.window.main;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

	private BigViewActivity activity;
	
	MenuClickListener(BigViewActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		if(activity.closeButton == v && !activity.animating) {
			activity.contentLayout.startAnimation(activity.exitAnimation);
		}
	}

}
