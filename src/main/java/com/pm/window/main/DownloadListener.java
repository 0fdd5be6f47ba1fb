/*
 * Mirrors downloader callbacks in ContentActivity's progress bar and status text. Start, progress
 * and end act only when the callback id equals the id in appData, the app on screen, so other
 * downloads leave the view alone. The two error callbacks ignore the id and need only a live
 * activity.
 */
package com.pm.window.main;

import com.pm.window.listener.OnDownListener;

// 下载操作回调
final class DownloadListener implements OnDownListener {// 这里是做下载百分比

	private ContentActivity activity;

	DownloadListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEndListener(int id) {
		if (activity.appData != null) {
			try {
				if (activity.appData.getInt("id") == id
						&& activity.progressBar != null) {
					activity.progressBar.setProgress(100);
					// The completion text is written only while the status view is focusable; the
					// bar reaches 100 either way.
					if (activity.downloadStatusView.isFocusable()) {
						activity.downloadStatusView.setText("下載完成");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onErrorListener(int id) {
		if (!activity.isFinishing()) {
			if (activity.downloadStatusView != null) {
				activity.downloadStatusView.setText("下载失败");
				activity.downloadStatusView.setTextColor(0xffff3366);
			}
		}
	}

	@Override
	public final void onProgressListener(int id, int rate) {
		if (activity.appData != null) {
			try {
				if (activity.appData.getInt("id") == id
						&& activity.progressBar != null) {
					activity.progressBar.setProgress(rate); // 设定百分比
					activity.downloadStatusView.setText("正在下載");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onSDErrorListener(int id) {
		if (!activity.isFinishing()) {
			if (activity.downloadStatusView != null) {
				activity.downloadStatusView.setText("SD卡空间不足");
				activity.downloadStatusView.setTextColor(0xffff3366);
			}
		}
	}

	@Override
	public final void onStartListener(int id) {
		if (activity.appData != null) {
			try {
				if (activity.appData.getInt("id") == id
						&& activity.progressBar != null) {
					// A max of 100 makes the rate passed to onProgressListener read as a
					// percentage, e.g. rate 40 fills 40%.
					activity.progressBar.setMax(100);
					activity.progressBar.setProgress(0);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
