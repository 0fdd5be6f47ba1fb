/*
 * Runs on the UI thread after a RefreshTask load and passes the activity's newly loaded dataArray
 * to either the download adapter or the exchange adapter.
 */
package com.pm.window.main;

final class AdapterUpdater implements Runnable {
	private RefreshTask task;
	AdapterUpdater(RefreshTask updateTask) {
		task = updateTask;
	}
	@Override
	public final void run() {
		if(task.listType == 1){
			task.activity.downAdapter.update_add(task.activity.dataArray);
		}else{
			task.activity.exchangeAdapter.update_add(task.activity.dataArray);
		}
	}
}
