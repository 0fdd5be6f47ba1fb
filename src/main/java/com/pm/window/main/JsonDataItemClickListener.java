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
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		try {
			activity.appData = activity.downloadData.getJSONArray("data")
					.getJSONObject(arg2);
			activity.sendState(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
