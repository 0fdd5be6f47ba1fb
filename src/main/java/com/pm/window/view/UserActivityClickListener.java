/*
 * Starts UserActivity from the UserView's context on any click, without checking which view was
 * clicked.
 */
package com.pm.window.view;

import android.content.Intent;
import android.view.View;

import com.pm.window.main.UserActivity;

final class UserActivityClickListener implements View.OnClickListener {
	private UserView view; 
	UserActivityClickListener(UserView c) {
		view = c;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(view.context, UserActivity.class); 
		view.context.startActivity(intent);

	}
}
