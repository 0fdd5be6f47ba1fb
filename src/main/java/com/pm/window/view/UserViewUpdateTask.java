/*
 * Replaces the loading view with either the error view, also clearing
 * BigViewActivity.complete_user, or the prize grid. On success it shows BigViewActivity.JUZI and
 * labels the button with the stored username, or with a login label when no "uid" is stored.
 */
package com.pm.window.view;

import com.pm.window.adapter.UserAdapter;
import com.pm.window.main.BigViewActivity;

final class UserViewUpdateTask implements Runnable {
	private UserView view;

	UserViewUpdateTask(UserView c) {
		view = c;
	}

	@Override
	public final void run() {

		view.root.removeView(view.loadingView);

		if (view.prizeList == null) {
			view.root.addView(view.errorView);
			BigViewActivity.complete_user = false;
		} else {
			// Appending "" turns JUZI into a String before it is passed to setText.
			view.juziView.setText(BigViewActivity.JUZI + "");

			if (view.rms.loadUser("uid") == null) {
				view.exchangeButton.setText("登陆");
			} else {
				view.exchangeButton.setText(view.rms.loadUser("username"));
			}

			UserAdapter adapter = new UserAdapter(view.context);
			view.gridView.setAdapter(adapter);
			if (view.prizeList != null) {
				adapter.update(view.prizeList);
			}

		}

	}

}
