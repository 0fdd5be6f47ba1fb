/*
 * Clicks on the back view close the activity, clicks on the relative layout call sendState(2), and
 * other views are ignored.
 */
package com.pm.window.main;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {
	private ContentActivity activity;

	ContentClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.backView == v) {
			activity.finish();
		} else if (activity.relativeLayout == v) {
			activity.sendState(2);
		}
	}
}
