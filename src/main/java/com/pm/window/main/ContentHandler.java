package com.pm.window.main;

import android.os.Handler;
import android.os.Message;

final class ContentHandler extends Handler {
	private ContentActivity activity;

	ContentHandler(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				ContentActivity.loadContentData(activity);
				break;
			case 2:
				ContentActivity.loadBannerData(activity);
				break;
			case 3:
				ContentActivity.loadDownloadData(activity);

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
