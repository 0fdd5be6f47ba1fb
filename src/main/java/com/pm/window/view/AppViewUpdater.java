/*
 * Replaces the loading view with either the error view or the loaded banner and items; any
 * exception is printed and stops the update at the point where it happened.
 */
package com.pm.window.view;

import android.view.View;

import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.ToolUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AppViewUpdater implements Runnable {
	final AppView view;

	AppViewUpdater(AppView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			view.root.removeView(view.loadingView);

			// No wall list means the load failed, so the error view replaces the content and this
			// tab's completion flag is cleared.
			if (view.wallList == null) {
				view.root.addView(view.errorView);
				if (view.isGame)
					BigViewActivity.complete_game = false;
				else
					BigViewActivity.complete_app = false;

				view.bannerView.setVisibility(View.GONE);
				view.bannerView.setOnClickListener(null);
			} else {
				if (view.bannerList != null && view.bannerList.length() > 0) {
					view.bannerView.setVisibility(View.VISIBLE);
					view.bannerView.setOnClickListener(view.bannerClickListener);

					// Shows the icon of entry bannerIndex from its SD card copy when one exists,
					// then starts a thread that loads every banner icon.
					try {
						JSONObject jsonObject = view.bannerList
								.getJSONObject(view.bannerIndex);
						view.bannerBitmap = ToolUtil
								.getBitmapFromSDCard(jsonObject
										.getString("icon"));
						if (view.bannerBitmap != null)
							view.bannerView.setImageBitmap(view.bannerBitmap);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					new Thread(new BannerImageLoadTask(this)).start();
				} else {
					view.bannerView.setVisibility(View.GONE);
					view.bannerView.setOnClickListener(null);
				}

				if (view.itemViews != null) {
					// With three item views and two wall entries, entry 2 throws, so the third
					// item keeps its old title but is still added.
					for (int i = 0; i < view.itemViews.length; i++) {
						try {
							JSONObject jsonObject = view.wallList
									.getJSONObject(i);
							view.itemTitles[i].setText(jsonObject
									.getString("title"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Adding an item view that already has a parent throws, and the outer
						// catch then ends the loop.
						view.itemContainer.addView(view.itemViews[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
