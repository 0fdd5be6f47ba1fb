package com.pm.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pm.window.tool.JuZiRes;

import org.json.JSONArray;

/**
 * City list: one city name (string) per row. A null array shows no rows.
 */
public class WeatherAdapter extends BaseAdapter {
	private Context context;
	private JuZiRes res;
	private JSONArray data;

	public WeatherAdapter(Context context, JSONArray array) {
		this.context = context;
		res = new JuZiRes(context);
		data = array;
	}

	public void updata(JSONArray array) {
		data = array;
		notifyDataSetChanged();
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
					res.getLayoutId("juzipm_item_weather"), parent, false);
		}
		((TextView) convertView.findViewById(res.getId("textView1")))
				.setText(data.optString(position));
		return convertView;
	}
}
