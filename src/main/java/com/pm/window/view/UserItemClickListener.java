/*
 * For a tapped prize, shows the exchange dialog when no "uid" is stored. Otherwise it opens
 * ExchangeActivity with the prize at the tapped position as its "data" extra.
 */
package com.pm.window.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pm.window.main.ExchangeActivity;

import org.json.JSONException;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
	private UserView view;

	UserItemClickListener(UserView c) {
		view = c;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		if (view.rms.loadUser("uid") == null) {
			UserView.showExchangeDialog(view);
		} else {
			Intent intent = new Intent(view.context, ExchangeActivity.class);
			Bundle b = new Bundle();
			try {
				// The position indexes prizeList directly, so the grid must list prizes in
				// prizeList order. An index out of range throws JSONException, and nothing starts.
				b.putString("data", view.prizeList.getJSONObject(position)
						.toString());
				intent.putExtras(b);

				view.context.startActivity(intent);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

	}

}
