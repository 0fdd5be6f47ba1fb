package com.pm.window.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pm.window.adapter.ExchangeUserAdapter;
import com.pm.window.tool.Diary;

final class ExchangeListUpdater implements Runnable {
	private ExchangeListLoader loader;

	ExchangeListUpdater(ExchangeListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		((RelativeLayout) loader.activity.exchangeView)
				.removeView(loader.activity.loadingView);
		Diary.out("recode_list === " + loader.activity.dataArray);
		// As for the download records, the error view appears only when there is no data and
		// reachedEnd is false; an empty first page (0002) shows an empty list.
		if (loader.activity.dataArray == null && !loader.activity.reachedEnd) {
			View errorView = LayoutInflater.from(loader.activity.context)
					.inflate(BigViewActivity.res.getLayoutId("juzipm_errorview"), null);
			((RelativeLayout) loader.activity.exchangeView).addView(errorView);
		} else {
			// The title field shows the shared JUZI balance.
			loader.activity.titleText.setText(BigViewActivity.JUZI + "");

			loader.activity.exchangeAdapter = new ExchangeUserAdapter(loader.activity.context);
			// The adapter is filled before it is attached, so the list draws the full data on its
			// first layout.
			loader.activity.exchangeAdapter.update(loader.activity.dataArray);

			loader.activity.listView.setAdapter(loader.activity.exchangeAdapter);
		}
	}
}
