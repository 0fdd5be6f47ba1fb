/*
 * When a connection ends, hands screenshot loading to BitmapLoadTask on the UI thread, unless the
 * activity is finishing.
 */
package com.pm.window.main;

import com.pm.window.listener.OnEndListener;

final class ConnectionEndListener implements OnEndListener {

	ContentActivity activity;

	ConnectionEndListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectionEndListener() {
		if (!activity.isFinishing()) {
			activity.runOnUiThread(new BitmapLoadTask(this));
		}
	}
}
