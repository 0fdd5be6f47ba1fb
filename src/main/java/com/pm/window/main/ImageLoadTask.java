/*
 * Starts one ImageLoad per given URL, in order, each reporting to the activity's endListener; an
 * empty array starts none.
 */
package com.pm.window.main;

import com.pm.window.tool.ImageLoad;

final class ImageLoadTask implements Runnable {
	private ContentActivity activity;
	private final String[] urls;

	ImageLoadTask(ContentActivity activity, final String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void run() {
		for (int i = 0; i < urls.length; i++) {
			new ImageLoad().setImageLoad(urls[i], activity.endListener);
		}
	}
}
