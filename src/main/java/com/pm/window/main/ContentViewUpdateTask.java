package com.pm.window.main;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pm.window.adapter.AppAdapter;

import org.json.JSONException;

// 再页面上操作
final class ContentViewUpdateTask implements Runnable {
	private ContentInitTask task;

	ContentViewUpdateTask(ContentInitTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The title is set here, on the UI thread: a worker thread may not touch a shown view.
		try {
			((TextView) task.activity.bannerView.findViewById(BigViewActivity.res
					.getId("textView1"))).setText(task.activity.bannerData
					.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((RelativeLayout) task.activity.bannerView)
				.removeView(task.activity.loadView);
		if (task.activity.wallArray == null) {
			((RelativeLayout) task.activity.bannerView).addView(LayoutInflater
					.from(task.activity.context).inflate(
							BigViewActivity.res.getLayoutId("juzipm_errorview"), null));
		} else {
			AppAdapter hisAdapter = new AppAdapter(task.activity.context);// 适配数据
			task.activity.gridView2.setAdapter(hisAdapter);
			hisAdapter.update(task.activity.wallArray);
		}
	}
}
