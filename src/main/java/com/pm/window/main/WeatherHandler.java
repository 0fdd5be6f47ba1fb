/*
 * Builds WeatherActivity's two screens from sendState codes: 1 is the hot city grid and 2 is the
 * city list. Each build opens the database, reads its data, closes it again and stores the result
 * in the activity for the listeners. Both screens share itemClickListener, which tells the grid
 * from the list by the parent view.
 */
package com.pm.window.main;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pm.window.adapter.WeatherAdapter;
import com.pm.window.adapter.WeatherHotAdapter;

final class WeatherHandler extends Handler {
	
	private WeatherActivity activity;
	
	WeatherHandler(WeatherActivity a) {
		activity = a;
	}
	
	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
        switch (msg.what) {
        case 1: // hot city view
        	activity.hotView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_weather_hot"),null);
        	activity.setContentView(activity.hotView);
        	activity.hotBack = (ImageView) activity.hotView.findViewById(BigViewActivity.res.getId("imageView1"));
        	activity.hotBack.setOnClickListener(activity.clickListener);
        	activity.hotGrid = (GridView) activity.hotView.findViewById(BigViewActivity.res.getId("gridView1"));
        	activity.weatherDb.openSq();
        	try {
        		// If the read throws, hotData keeps its previous value, which is null on first
        		// use. The database is still closed below.
        		activity.hotData = activity.weatherDb.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.weatherDb.closeDB();
        	activity.hotGrid.setAdapter(new WeatherHotAdapter(activity.context, activity.hotData));
        	activity.hotGrid.setOnItemClickListener(activity.itemClickListener);
            break;
        case 2: // city list view
        	activity.weatherView = LayoutInflater.from(activity.context).inflate(BigViewActivity.res.getLayoutId("juzipm_view_weather"),null);
        	activity.setContentView(activity.weatherView);
         	activity.weatherBack = (ImageView) activity.weatherView.findViewById(BigViewActivity.res.getId("imageView1"));
         	activity.weatherBack.setOnClickListener(activity.clickListener);
         	activity.cityList = (ListView) activity.weatherView.findViewById(BigViewActivity.res.getId("listView1"));
            activity.weatherDb.openSq();
            try {
            	// cityCode must already have been set by a hot city tap. The list is read for that
            	// code.
            	activity.cityData = activity.weatherDb.getCityList(activity.cityCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
            activity.weatherDb.closeDB();
            // Kept in the activity so WeatherSearchListener can pass it filtered arrays.
            activity.cityAdapter = new WeatherAdapter(activity.context, activity.cityData);
         	activity.cityList.setAdapter(activity.cityAdapter);
         	activity.cityList.setOnItemClickListener(activity.itemClickListener);
         	activity.searchBox = (EditText) activity.weatherView.findViewById(BigViewActivity.res.getId("editText1"));
         	// A new search listener is attached each time the city list is built.
         	activity.searchBox.setOnEditorActionListener(new WeatherSearchListener(activity));
            break;
        }
    }
}
