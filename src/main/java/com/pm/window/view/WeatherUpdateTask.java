/*
 * Copies weatherJson and pm25Json into the ToolView's widgets, skipping either source while it is
 * null. Forecast errors are caught separately, so the PM2.5 part still runs. The PM2.5 value
 * selects one of six labels and background colours.
 */
package com.pm.window.view;

import org.json.JSONObject;

final class WeatherUpdateTask implements Runnable {
	private ToolView view; 
	WeatherUpdateTask(ToolView c) {
		view = c;
	}

	@Override
	public final void run() {

		try {
			if (view.weatherJson != null) {
				view.cityView.setText(view.weatherJson.getString("city"));
				try {
					// The forecast comes from pickForecast over "cur_weatherinfo". Its keys "3",
					// "2" and "4" supply the humidity text, the icon and the weather text.
					final JSONObject forecast = ToolView.pickForecast(view, view.weatherJson
							.getJSONArray("cur_weatherinfo"));
					view.humidityView.setText(forecast
							.getString("3"));
					view.weatherIcon.setImageResource(ToolView
							.getWeatherIcon(view, forecast.getString("2")));
					view.weatherView.setText(forecast
							.getString("4"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (view.pm25Json != null) {
				view.pm25View.setText(view.pm25Json.getString("pm2d5"));
				// Values up to 50 fall through to the final branch. For example, 120 gets the
				// second label with an orange background.
				final int pm25 = view.pm25Json.getInt("pm2d5");
				// Band edges: 100 lands in the second band, 300 in the fourth, 301 in the fifth,
				// and 0 or a negative value in the last branch.
				if ((pm25 > 50 & pm25 < 100)) {
					view.tempView.setText("良");
					view.tempView.setBackgroundColor(0xFFFFCC00);
				} else if ((pm25 >= 100 & pm25 < 150)) {
					view.tempView.setText("轻");
					view.tempView.setBackgroundColor(0xFFFF6600);
				} else if ((pm25 >= 150 & pm25 < 200)) {
					view.tempView.setText("中");
					view.tempView.setBackgroundColor(0xFFCC0000);
				} else if ((pm25 >= 200 & pm25 <= 300)) {
					view.tempView.setText("重");
					view.tempView.setBackgroundColor(0xFFCC00CC);
				} else if (pm25 > 300) {
					view.tempView.setText("严");
					view.tempView.setBackgroundColor(0xFF663300);
				} else {
					view.tempView.setText("优");
					view.tempView.setBackgroundColor(0xFF339933);
				}
			}
			 

		} catch (Exception e) {
			e.printStackTrace();		
		}

	}

}
