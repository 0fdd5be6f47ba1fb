package com.pm.window.main;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {
	private ContentActivity activity;

	ContentClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		if (activity.backView == arg0) {
			activity.finish();
		} else if (activity.relativeLayout == arg0) {
			activity.sendState(2);
		}
	}
}
