/*
 * Background job that calls loadDownloadUrl and posts DownloadUiUpdateTask to refresh the list on
 * the UI thread. If downloadData is set, it starts the shared downloader with its url and md5, the
 * selected app id and the shown name.
 */
package com.pm.window.main;

import org.json.JSONException;

// 连接网络的操作进行线程处理
final class DownloadStartTask implements Runnable {

	final ContentActivity activity;

	DownloadStartTask(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 加载数据等准备工作
		activity.loadDownloadUrl();

		activity.runOnUiThread(new DownloadUiUpdateTask(this));// UI线程操作

		try {
			if (activity.downloadData != null) {
				ContentActivity.downloader
						.setOnDownListener(activity.downListener);// 动态下载文件
				ContentActivity.downloader.download(
						activity.downloadData.getString("url"),
						activity.downloadData.getString("md5"),
						activity.appData.getInt("id"), activity.nameView
								.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
