/*
 * Routes clicks in UserActivity by comparing the clicked view with its fields. It switches screens
 * with sendState codes: 1 login, 2 register, 3 user record, 4 download records, 5 exchange
 * records. A view that matches none of the fields is ignored.
 */
package com.pm.window.main;

import android.view.View;

final class UserClickListener implements View.OnClickListener {
	private UserActivity activity;

	UserClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.backButton == v) {
			activity.finish();
		} else if (activity.toRegisterButton == v) {
			// register view
			activity.sendState(2);
		} else if (activity.registerBack == v) {
			// login view
			activity.sendState(1);
		} else if (activity.downloadLayout == v) {
			// download record view
			activity.sendState(4);
		} else if (activity.recordLayout == v) {
			// exchange record view
			activity.sendState(5);
		} else if (activity.recordButton == v) {
			// log out
			activity.rms.saveUser("uid", null);
			// Clearing both stored values and the loaded flag logs the user out, and
			// BigViewActivity reloads the user tab the next time it resumes on that tab.
			activity.rms.saveUser("username", null);
			BigViewActivity.complete_user = false;
			activity.sendState(1);
		} else if (activity.downBack == v) {
			// user record view
			activity.sendState(3);
		}
	}
}
