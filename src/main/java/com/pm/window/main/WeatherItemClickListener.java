package com.pm.window.main;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

final class WeatherItemClickListener implements AdapterView.OnItemClickListener {
	private WeatherActivity activity;
	
	WeatherItemClickListener(WeatherActivity a) {
		activity = a;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// One listener serves both the city list and the hot grid; the parent view tells them
			// apart.
			if(activity.cityList == parent){
				// Saves the tapped city name of the list shown, filtered or not, and clears
				// complete_tool before closing.
				activity.rms.saveUser("city", (String) parent.getItemAtPosition(position));
				BigViewActivity.complete_tool = false;
				activity.finish();
			}else{
				// This id becomes the cityCode that WeatherHandler case 2 uses to query the city
				// list.
				activity.cityCode = activity.hotData.getJSONObject(position).getString("id");
				// show the city list view
				activity.sendState(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
