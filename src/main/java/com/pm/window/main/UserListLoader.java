/*
 * Loads the first page of download records off the UI thread, binds the list views in downView,
 * posts UserListUpdater to the UI thread, then attaches the pull-to-refresh listener.
 */
package com.pm.window.main;

import android.widget.TextView;

import com.pm.window.pulltorefresh.PullToRefreshListView;

final class UserListLoader implements Runnable {
	final UserActivity activity;

	UserListLoader(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on a worker thread. Paging restarts at page 1, and then loadDownloadList blocks this
		// thread.
		activity.resetPage(1);
		activity.loadDownloadList();
		// These lookups happen after loadDownloadList returns and before UserListUpdater, which
		// uses them, is posted.
		activity.balanceText = (TextView) activity.downView
				.findViewById(BigViewActivity.res.getId("textView2"));

		activity.pullListView = (PullToRefreshListView) activity.downView
				.findViewById(BigViewActivity.res.getId("listView1"));
		activity.listView = activity.pullListView.getRefreshableView();
		activity.runOnUiThread(new UserListUpdater(this));
		activity.pullListView.setOnRefreshListener(new UserListRefreshListener(this));
	}
}
