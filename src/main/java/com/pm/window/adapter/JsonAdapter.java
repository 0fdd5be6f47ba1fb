/*
 * Base for the list and grid adapters. It keeps the rows in one JSONArray, inflates the subclass's
 * layout by name through JuZiRes, and hands each row view to the subclass's bind. update swaps in
 * a fresh array and refills it through update_add, so both paths end in a single
 * notifyDataSetChanged.
 */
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
 * Rows of a JSON array, each inflated from one juzipm_item_* layout. update replaces the rows and
 * update_add appends a page; null changes nothing.
 */
abstract class JsonAdapter extends BaseAdapter {
	Context context;
	JuZiRes res;
	JSONArray data = new JSONArray();
	private String layout;

	JsonAdapter(Context context, String layout) {
		this.context = context;
		this.layout = layout;
		res = new JuZiRes(context);
	}

	public void update(JSONArray array) {
		if (array != null) {
			// Starting from an empty array makes update a replace: an empty input clears the rows,
			// while a null input keeps them as they are.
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

	// fills the row view of position
	abstract void bind(View view, int position) throws JSONException;

	TextView text(View view, String id) {
		return (TextView) view.findViewById(res.getId(id));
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
		// The layout is inflated only when the list offers no view to reuse; a reused view keeps
		// its old contents until bind overwrites them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					res.getLayoutId(layout), parent, false);
		}
		try {
			bind(convertView, position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
