/*
 * Binds each app object of the grid to a cell: its "name" goes into textView1 and its "icon" URL
 * goes to the IconLoader.
 */
package com.pm.window.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of apps (APP objects): icon and name.
 */
public class AppAdapter extends JsonAdapter {
	/**
	 * Each adapter has its own loader, so an icon URL is fetched at most once per adapter, and a
	 * finished download refreshes only this grid.
	 */
	private IconLoader iconLoader = new IconLoader(this);

	public AppAdapter(Context context) {
		super(context, "juzipm_item_app");
	}

	@Override
	void bind(View view, int position) throws JSONException {
		JSONObject item = data.getJSONObject(position);
		text(view, "textView1").setText(item.getString("name"));
		iconLoader.show((ImageView) view.findViewById(res.getId("imageView1")), item.getString("icon"));
	}
}
