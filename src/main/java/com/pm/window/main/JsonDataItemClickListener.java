/*
 * Makes the clicked item of downloadData's "data" array the activity's appData, then calls
 * sendState(1). The position indexes that array directly, so it must match the adapter's order.
 */
package com.pm.window.main;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;

final class JsonDataItemClickListener implements AdapterView.OnItemClickListener {

	private ContentActivity activity;

	JsonDataItemClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			activity.appData = activity.downloadData.getJSONArray("data")
					.getJSONObject(position);
			activity.sendState(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
