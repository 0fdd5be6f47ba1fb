/*
 * Binds each prize object of the grid to a cell: name and price as text, and the icon URL through
 * an IconLoader, which shows the cached bitmap and otherwise downloads it once and refreshes the
 * grid.
 */
package com.pm.window.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of prizes (PRIZE objects): icon, name and price.
 */
public class UserAdapter extends JsonAdapter {
	private IconLoader iconLoader = new IconLoader(this);

	public UserAdapter(Context context) {
		super(context, "juzipm_item_user");
	}

	@Override
	void bind(View view, int position) throws JSONException {
		JSONObject item = data.getJSONObject(position);
		text(view, "textView1").setText(item.getString("name"));
		text(view, "textView2").setText(item.getString("price"));
		iconLoader.show((ImageView) view.findViewById(res.getId("imageView1")), item.getString("icon"));
	}
}
