/*
 * On the UI thread, removes the loading view from downView, then shows either an error view or the
 * list of download records.
 */
package com.pm.window.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pm.window.adapter.DownUserAdapter;

final class UserListUpdater implements Runnable {
	private UserListLoader loader;

	UserListUpdater(UserListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		((RelativeLayout) loader.activity.downView).removeView(loader.activity.loadingView);
		if (loader.activity.dataArray == null && !loader.activity.reachedEnd) {
			View errorView = LayoutInflater.from(loader.activity.context)
					.inflate(BigViewActivity.res.getLayoutId("juzipm_errorview"), null);
			((RelativeLayout) loader.activity.downView).addView(errorView);
		} else {
			// The balance text comes from the shared BigViewActivity.JUZI.
			loader.activity.balanceText.setText(BigViewActivity.JUZI + "");
			// The new DownUserAdapter is set on the list first and then given dataArray, which may
			// be null when reachedEnd is true.
			loader.activity.downAdapter = new DownUserAdapter(loader.activity.context);
			loader.activity.listView.setAdapter(loader.activity.downAdapter);
			loader.activity.downAdapter.update(loader.activity.dataArray);
		}
	}
}
