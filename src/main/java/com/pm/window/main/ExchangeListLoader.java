package com.pm.window.main;

import android.widget.TextView;

import com.pm.window.pulltorefresh.PullToRefreshListView;

final class ExchangeListLoader implements Runnable {
	final UserActivity activity;

	ExchangeListLoader(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Runs on a worker thread. Paging restarts at page 1 before loadExchangeList blocks, and
		// the views are then looked up in exchangeView.
		activity.resetPage(1);
		activity.loadExchangeList();
		activity.titleText = (TextView) activity.exchangeView
				.findViewById(BigViewActivity.res.getId("textView2"));

		activity.pullListView = (PullToRefreshListView) activity.exchangeView
				.findViewById(BigViewActivity.res.getId("listView1"));
		activity.listView = activity.pullListView.getRefreshableView();
		// The list is filled on the UI thread.
		activity.runOnUiThread(new ExchangeListUpdater(this));
		activity.pullListView.setOnRefreshListener(new UserRefreshListener(this));

	}
}
