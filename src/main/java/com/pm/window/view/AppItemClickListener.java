/*
 * Opens ContentActivity for a tapped grid cell. The grid that fired is found by identity in
 * gridViews, and its index i picks the i-th wallList section. The tapped position then picks an
 * item from that section's "data" array, which is sent as "data" with "sty" 1 and "state" 1.
 */
package com.pm.window.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pm.window.main.ContentActivity;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	private AppView view;

	AppItemClickListener(AppView c) {
		view = c;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

		Intent intent = new Intent(view.context, ContentActivity.class);

		Bundle b = new Bundle();
		try {

			// gridViews[i] matches wallList entry i because AppViewInitTask builds one grid per
			// entry in the same order. If no grid matches, the intent starts with only "state"
			// set.
			for (int i = 0; i < view.gridViews.length; i++) {
				if (view.gridViews[i] == parent) { 
					b.putString("data", view.wallList.getJSONObject(i)
							.getJSONArray("data").getJSONObject(position)
							.toString());
					b.putInt("sty", 1);
					break;
				}
			}
			b.putInt("state", 1);
			intent.putExtras(b);
			view.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
