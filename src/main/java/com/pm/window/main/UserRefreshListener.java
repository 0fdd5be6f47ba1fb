package com.pm.window.main;

import com.pm.window.pulltorefresh.PullToRefreshBase.OnRefreshListener;

/**
 * Each pull on the exchange list starts a new RefreshTask of type 2 for the loader's activity.
 * refreshtype is ignored.
 */
final class UserRefreshListener implements OnRefreshListener {
	private ExchangeListLoader owner;
	
	UserRefreshListener(ExchangeListLoader loader) {
		owner = loader;
	}
	
	public final void onRefresh(final int refreshtype){
		// 2 = exchange list
		new RefreshTask(owner.activity, 2).execute();
	}
}
