package com.pm.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pm.window.tool.JuZiRes;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hot city groups ({id, name}); each cell shows the name. A null array shows no cells.
 */
public class WeatherHotAdapter extends BaseAdapter {
	private Context context;
	private JuZiRes res;
	private JSONArray data;

	public WeatherHotAdapter(Context context, JSONArray array) {
		this.context = context;
		res = new JuZiRes(context);
		data = array;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.opt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					res.getLayoutId("juzipm_item_weather_hot"), parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(res
				.getId("textView1"));
		try {
			nameView.setText(data.getJSONObject(position).getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
