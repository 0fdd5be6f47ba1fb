/*
 * Refreshes one page of a UserActivity list off the UI thread. It loads the page, posts an
 * AdapterUpdater to the UI thread, and then ends the pull-to-refresh state in onPostExecute.
 */
package com.pm.window.main;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask {
	UserActivity activity;
	
	int listType;
	
	public RefreshTask(UserActivity a, int listType) {
		activity = a;
		this.listType = listType;
	}
	
	private final String[] refreshData() {
		try {
			// 1 = download list, otherwise exchange list
			if(listType == 1){
				activity.loadDownloadList();
			}else{
				activity.loadExchangeList();
			}
			activity.runOnUiThread(new AdapterUpdater(this));
			// Holds the background thread for 500 ms after the update is posted, so
			// onRefreshComplete runs at least that long after it. An interrupt only ends the wait
			// early.
			Thread.sleep(500);
		} catch(InterruptedException e) {
		}
		return null;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return refreshData();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Call onRefreshComplete when the list has been refreshed.
		activity.pullListView.onRefreshComplete();
		super.onPostExecute(result);
	}
	
}
