/*
 * Checks an exchange request, then shows a progress dialog and runs ExchangeTask on a new thread.
 */
package com.pm.window.main;

import android.view.View;

import com.pm.window.tool.ToolUtil;

import org.json.JSONException;

final class ExchangeSubmitListener implements View.OnClickListener {
	private ExchangeActivity activity;

	ExchangeSubmitListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {

		// If the static JUZI balance is below the item's price, a tip is shown and nothing starts;
		// a JSONException here is only logged, and the request goes on.
		try {
			if (BigViewActivity.JUZI < activity.itemData.getInt("price")) {
				ToolUtil.showTip(activity.context, "余额不足");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (activity.accountInput.getText().length() > 0) {
			activity.showProgressDialog();
			new Thread(new ExchangeTask(activity)).start();
		} else {
			ToolUtil.showTip(activity.context, "内容不能为空");
		}
	}
}
