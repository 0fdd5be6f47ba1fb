/*
 * Each pull starts a new RefreshTask for the activity with value 1, whatever state is passed in.
 */
package com.pm.window.main;

import com.pm.window.pulltorefresh.PullToRefreshBase;

final class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private UserListLoader loader;

	UserListRefreshListener(UserListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onRefresh(int state) {
		new RefreshTask(loader.activity, 1).execute();
	}
}
