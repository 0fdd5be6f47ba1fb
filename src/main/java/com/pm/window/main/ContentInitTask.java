package com.pm.window.main;

import android.widget.GridView;
import android.widget.ImageView;

// 具体实现操作放到线程中
final class ContentInitTask implements Runnable {
	final ContentActivity activity;

	ContentInitTask(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {// 核心内容
		activity.gridView2 = (GridView) activity.bannerView
				.findViewById(BigViewActivity.res.getId("gridView1"));
		activity.gridView2.setOnItemClickListener(activity.gridItemClickListener);

		activity.backView = (ImageView) activity.bannerView
				.findViewById(BigViewActivity.res.getId("imageView1"));
		activity.backView.setOnClickListener(activity.clickListener);

		activity.loadBannerDetail();
		activity.runOnUiThread(new ContentViewUpdateTask(this));
	}
}
