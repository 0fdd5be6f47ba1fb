/*
 * Fills each exchange-record row from a JSON object, putting name, price, time and state into
 * textView1 to textView4; this adapter loads no icon.
 */
package com.pm.window.adapter;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchange records ({id, name, price, cond, time, state}).
 */
public class ExchangeUserAdapter extends JsonAdapter {
	public ExchangeUserAdapter(Context context) {
		super(context, "juzipm_item_user_exchange");
	}

	@Override
	void bind(View view, int position) throws JSONException {
		JSONObject item = data.getJSONObject(position);
		text(view, "textView1").setText(item.getString("name"));
		text(view, "textView2").setText(item.getString("price"));
		text(view, "textView3").setText(item.getString("time"));
		text(view, "textView4").setText(item.getString("state"));
	}
}
