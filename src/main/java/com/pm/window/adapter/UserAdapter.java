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
 * Grid of prizes (PRIZE objects): icon, name and price.
 */
public class UserAdapter extends BaseAdapter {
	private Context context;
	private JuZiRes res;
	private JSONArray data = new JSONArray();
	private IconLoader iconLoader = new IconLoader(this);

	public UserAdapter(Context context) {
		this.context = context;
		res = new JuZiRes(context);
	}

	public void update(JSONArray array) {
		data = array;
		notifyDataSetChanged();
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
					res.getLayoutId("juzipm_item_user"), parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(res
				.getId("imageView1"));
		TextView nameView = (TextView) convertView.findViewById(res
				.getId("textView1"));
		TextView priceView = (TextView) convertView.findViewById(res
				.getId("textView2"));
		try {
			JSONObject item = data.getJSONObject(position);
			nameView.setText(item.getString("name"));
			priceView.setText(item.getString("price"));
			iconLoader.show(iconView, item.getString("icon"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
