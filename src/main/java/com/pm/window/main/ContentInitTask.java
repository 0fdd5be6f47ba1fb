package com.pm.window.main;

// 具体实现操作放到线程中
final class ContentInitTask implements Runnable {
	final ContentActivity activity;

	ContentInitTask(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {// 核心内容
		// showBannerView bound the views on the UI thread; only the list loads here.
		activity.loadBannerDetail();
		activity.runOnUiThread(new ContentViewUpdateTask(this));
	}
}
