/*
 * Keeps the loaded city names that contain the search text and shows them through the city
 * adapter. cityData itself is left unchanged.
 */
package com.pm.window.main;

import android.view.KeyEvent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

final class WeatherSearchListener implements TextView.OnEditorActionListener {
	private WeatherActivity activity;
	
	WeatherSearchListener(WeatherActivity a) {
		activity = a;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(activity.cityData != null){
			JSONArray filtered = new JSONArray();
			try {
				for(int i = 0; i < activity.cityData.length(); i++){
					// For example, with the names Northport, Southport and Eastbay, searching for
					// port keeps the first two.
					if(activity.cityData.getString(i).contains(activity.searchBox.getText().toString())){
						filtered.put(activity.cityData.getString(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.cityAdapter.update(filtered);
		}
		// Returning false leaves the editor action unconsumed, so the system's default handling
		// still runs.
		return false;
	}
}
