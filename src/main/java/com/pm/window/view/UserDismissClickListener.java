/*
 * Dismisses the UserView's exchange dialog and then starts UserActivity. The dialog must already
 * exist, because dismiss is called on it directly.
 */
package com.pm.window.view;

import android.content.Intent;
import android.view.View;

import com.pm.window.main.UserActivity;

final class UserDismissClickListener implements View.OnClickListener {
	private UserView view; 
	UserDismissClickListener(UserView c) {
		view = c;
	}

	@Override
	public final void onClick(View arg0) {


		view.exchangeDialog.dismiss();
		Intent intent = new Intent(view.context, UserActivity.class);
		view.context.startActivity(intent);
	}
}
