/*
 * Fills each download-record row from a JSON object: name, juzi and time as text, and the icon
 * through an IconLoader that shows the cached bitmap or else fetches it once per URL.
 */
package com.pm.window.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download records ({id, name, icon, juzi, time}).
 */
public class DownUserAdapter extends JsonAdapter {
	private IconLoader iconLoader = new IconLoader(this);

	public DownUserAdapter(Context context) {
		super(context, "juzipm_item_user_down");
	}

	@Override
	void bind(View view, int position) throws JSONException {
		// A missing field throws JSONException, which getView catches, so a reused row may keep
		// the texts it showed before.
		JSONObject item = data.getJSONObject(position);
		text(view, "textView1").setText(item.getString("name"));
		text(view, "textView2").setText(item.getString("juzi"));
		text(view, "textView3").setText(item.getString("time"));
		iconLoader.show((ImageView) view.findViewById(res.getId("imageView1")), item.getString("icon"));
	}
}
