package com.pm.window.adapter;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hot city groups ({id, name}); each cell shows the name. A null array shows no cells.
 */
public class WeatherHotAdapter extends JsonAdapter {
	public WeatherHotAdapter(Context context, JSONArray array) {
		super(context, "juzipm_item_weather_hot");
		update(array);
	}

	@Override
	void bind(View view, int position) throws JSONException {
		text(view, "textView1").setText(data.getJSONObject(position).getString("name"));
	}
}
