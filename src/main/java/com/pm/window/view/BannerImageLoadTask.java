/*
 * Runs off the UI thread and starts one ImageLoad per banner entry, each reporting to the view's
 * endListener; an entry without an icon string is skipped.
 */
package com.pm.window.view;

import com.pm.window.tool.ImageLoad;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerImageLoadTask implements Runnable {
	private AppViewUpdater updater;

	BannerImageLoadTask(AppViewUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		for (int i = 0; i < updater.view.bannerList.length(); i++) {
			try {
				JSONObject jsonObject = updater.view.bannerList.getJSONObject(i);
				new ImageLoad().setImageLoad(jsonObject.getString("icon"),
						updater.view.endListener);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
