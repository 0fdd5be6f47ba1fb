/*
 * Back on the hot grid closes the activity. Back on the city list rebuilds the hot view, which
 * reads the database again.
 */
package com.pm.window.main;

import android.view.View;

final class WeatherClickListener implements View.OnClickListener {
	private WeatherActivity activity;
	
	WeatherClickListener(WeatherActivity a) {
		activity = a;
	}
	public final void onClick(View v) {
		if(activity.hotBack == v){
			activity.finish();
		}else if(activity.weatherBack == v){
			// back to the hot city view
			activity.sendState(1);
		}
	}
}
