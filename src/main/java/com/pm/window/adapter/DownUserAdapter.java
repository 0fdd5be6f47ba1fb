package com.pm.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pm.window.tool.JuZiRes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download records ({id, name, icon, juzi, time}). update replaces the rows and update_add appends
 * a page; null changes nothing.
 */
public class DownUserAdapter extends BaseAdapter {
	private Context context;
	private JuZiRes res;
	private JSONArray data = new JSONArray();
	private IconLoader iconLoader = new IconLoader(this);

	public DownUserAdapter(Context context) {
		this.context = context;
		res = new JuZiRes(context);
	}

	public void update(JSONArray array) {
		if (array != null) {
			data = new JSONArray();
			update_add(array);
		}
	}

	public void update_add(JSONArray array) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				data.put(array.opt(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.length();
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
					res.getLayoutId("juzipm_item_user_down"), parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(res
				.getId("imageView1"));
		TextView nameView = (TextView) convertView.findViewById(res
				.getId("textView1"));
		TextView juziView = (TextView) convertView.findViewById(res
				.getId("textView2"));
		TextView timeView = (TextView) convertView.findViewById(res
				.getId("textView3"));
		try {
			JSONObject item = data.getJSONObject(position);
			nameView.setText(item.getString("name"));
			juziView.setText(item.getString("juzi"));
			timeView.setText(item.getString("time"));
			iconLoader.show(iconView, item.getString("icon"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
