package com.pm.window.adapter;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;

/**
 * City list: one city name (string) per row. A null array shows no rows.
 */
public class WeatherAdapter extends JsonAdapter {
	public WeatherAdapter(Context context, JSONArray array) {
		super(context, "juzipm_item_weather");
		update(array);
	}

	@Override
	void bind(View view, int position) {
		text(view, "textView1").setText(data.optString(position));
	}
}
