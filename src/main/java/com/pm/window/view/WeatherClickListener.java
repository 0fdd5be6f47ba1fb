/*
 * Opens WeatherActivity only when the click comes from the ToolView's relativeLayout. Clicks from
 * any other view sharing this listener are ignored.
 */
package com.pm.window.view;

import android.content.Intent;
import android.view.View;

import com.pm.window.main.WeatherActivity;

final class WeatherClickListener implements View.OnClickListener {
	private ToolView view;
	WeatherClickListener(ToolView viewIn) {
		view = viewIn;
	}

	@Override
	public final void onClick(View v) {

		if (view.relativeLayout == v) {
			Intent intent = new Intent(view.context, WeatherActivity.class); 
			view.context.startActivity(intent);

		}

	}
}
