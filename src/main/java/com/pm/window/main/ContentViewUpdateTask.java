/*
 * Runs on the UI thread after ContentInitTask has loaded the banner list. It removes the loading
 * view from the banner layout, then shows an inflated error view if wallArray is null, or binds
 * wallArray to gridView2 through a new AppAdapter.
 */
package com.pm.window.main;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pm.window.adapter.AppAdapter;

// 再页面上操作
final class ContentViewUpdateTask implements Runnable {
	private ContentInitTask task;

	ContentViewUpdateTask(ContentInitTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		((RelativeLayout) task.activity.bannerView)
				.removeView(task.activity.loadView);
		if (task.activity.wallArray == null) {
			((RelativeLayout) task.activity.bannerView).addView(LayoutInflater
					.from(task.activity.context).inflate(
							BigViewActivity.res.getLayoutId("juzipm_errorview"), null));
		} else {
			AppAdapter wallAdapter = new AppAdapter(task.activity.context);// 适配数据
			task.activity.gridView2.setAdapter(wallAdapter);
			wallAdapter.update(task.activity.wallArray);
		}
	}
}
