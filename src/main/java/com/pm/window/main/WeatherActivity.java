/*
 * Picks a weather city in two steps. It shows a grid of hot cities from the local WeatherSQ
 * database, then the searchable city list for the chosen entry. Screen changes go through
 * sendState to WeatherHandler. The chosen city name is saved in Rms before the activity finishes.
 */
package com.pm.window.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pm.window.adapter.WeatherAdapter;
import com.pm.window.tool.Rms;
import com.pm.window.tool.WeatherSQ;

import org.json.JSONArray;

public class WeatherActivity extends Activity {
	View hotView, weatherView;
	GridView hotGrid;
	ImageView hotBack, weatherBack;
	ListView cityList;
	Context context;
	WeatherSQ weatherDb;
	JSONArray hotData, cityData;
	/**
	 * Id of the tapped hot city. WeatherHandler reads it when it builds the city list.
	 */
	String cityCode;
	WeatherAdapter cityAdapter;
	EditText searchBox;
	Rms rms;
	
	final void sendState(int state){
		Message msg = new Message();
		msg.what = state;
		handler.sendMessage(msg);
	}
	
	View.OnClickListener clickListener = new WeatherClickListener(this);
	
	/**
	 * Initialized with the other fields during construction, so it exists before onCreate calls
	 * sendState.
	 */
	private WeatherHandler handler = new WeatherHandler(this);
	
	AdapterView.OnItemClickListener itemClickListener = new WeatherItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		weatherDb = new WeatherSQ(context);
		rms = new Rms(context);
		// hot city view
		sendState(1);
	}
}
