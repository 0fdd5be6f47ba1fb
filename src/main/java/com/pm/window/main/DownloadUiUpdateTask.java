/*
 * UI-thread half of DownloadStartTask. It removes the loading view from the download layout, then
 * shows an inflated error view if downloadData is null, or fills gridView1 with its "data" array
 * through a new AppAdapter.
 */
package com.pm.window.main;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pm.window.adapter.AppAdapter;

// UI线程操作
final class DownloadUiUpdateTask implements Runnable {

	private DownloadStartTask task;

	DownloadUiUpdateTask(DownloadStartTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		((RelativeLayout) task.activity.downView)
				.removeView(task.activity.loadView);// 移除loadView
		if (task.activity.downloadData == null) {// 出现错误
			((RelativeLayout) task.activity.downView).addView(LayoutInflater
					.from(task.activity.context).inflate(
							BigViewActivity.res.getLayoutId("juzipm_errorview"), null));
		} else {
			AppAdapter gameAdapter = new AppAdapter(task.activity.context);// 加载内容
			task.activity.gridView1.setAdapter(gameAdapter);
			// Item clicks go to the activity's bannerItemClickListener.
			task.activity.gridView1
					.setOnItemClickListener(task.activity.bannerItemClickListener);

			// A missing or non-array "data" entry throws and is only logged, after the adapter is
			// already attached.
			try {
				if (task.activity.downloadData != null) {
					gameAdapter.update(task.activity.downloadData.getJSONArray("data"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
