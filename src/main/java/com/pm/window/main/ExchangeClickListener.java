/*
 * Closes ExchangeActivity when its back view is clicked; clicks on any other view are ignored.
 */
package com.pm.window.main;

import android.view.View;

final class ExchangeClickListener implements View.OnClickListener {
	private ExchangeActivity activity;

	ExchangeClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.backView == v) {
			activity.finish();
		}
	}
}
