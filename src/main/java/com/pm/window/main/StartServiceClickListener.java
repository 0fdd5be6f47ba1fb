/*
 * Starts FloatWindowService on any click of the view it is attached to, and the service then shows
 * the small floating window.
 */
package com.pm.window.main;

import android.content.Intent;
import android.view.View;

final class StartServiceClickListener implements View.OnClickListener {
	private MainActivity activity;

	StartServiceClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startService(new Intent(activity, FloatWindowService.class));
	}
}
