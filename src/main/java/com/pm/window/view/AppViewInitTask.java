/*
 * Builds the app wall. It finds the banner image and item container in root and loads wallList.
 * Then, for each wallList entry, it inflates an item layout with a title and a grid whose adapter
 * gets that entry's "data" array. The container reset is queued to the UI thread, the banner list
 * loads afterwards, and refreshRunnable is posted 200 ms later even if a step throws.
 */
package com.pm.window.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pm.window.adapter.AppAdapter;
import com.pm.window.main.BigViewActivity;
import com.pm.window.tool.Diary;

import org.json.JSONException;

final class AppViewInitTask implements Runnable {
	final AppView view;

	AppViewInitTask(AppView c) {
		view = c;
	}

	@Override
	public final void run() {
		try {

			view.bannerView = (ImageView) view.root.findViewById(BigViewActivity.res.getId("imageView1"));
			view.itemContainer = (LinearLayout) view.root.findViewById(BigViewActivity.res.getId("scrollView_linear"));

			AppView.loadWallList(view);

			Diary.out("wall_json === " + view.wallList);
			// With no wall list, no items are built. The layout task is queued to the UI thread
			// while this method keeps building.
			if (view.wallList != null) {
				((Activity) view.context).runOnUiThread(new AppViewLayoutTask(
						this));
				// The three arrays share indexes, one slot per wallList entry, which
				// AppItemClickListener relies on to map a grid back to its section.
				view.itemViews = new View[view.wallList.length()];
				view.itemTitles = new TextView[view.wallList.length()];
				view.gridViews = new GridView[view.wallList.length()];
				for (int i = 0; i < view.itemViews.length; i++) {
					view.itemViews[i] = LayoutInflater.from(view.context)
							.inflate(BigViewActivity.res.getLayoutId("juzipm_view_app_item"), null);
					view.gridViews[i] = (GridView) view.itemViews[i]
							.findViewById(BigViewActivity.res.getId("gridView1"));

					view.itemTitles[i] = (TextView) view.itemViews[i]
							.findViewById(BigViewActivity.res.getId("textView1"));

					view.gridViews[i]
							.setOnItemClickListener(view.itemClickListener);
					// A bad entry leaves its own grid without data, and the loop goes on to the
					// next entry.
					try {
						AppAdapter adapter = new AppAdapter(view.context);
						view.gridViews[i].setAdapter(adapter);
						adapter.update(view.wallList.getJSONObject(i)
								.getJSONArray("data"));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}
			}
			// The banner list loads even when wallList is null.
			AppView.loadBannerList(view);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the refresh is scheduled even when loading fails.
		view.handler.postDelayed(view.refreshRunnable, 200L);
	}

}
