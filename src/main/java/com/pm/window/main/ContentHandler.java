/*
 * Switches ContentActivity between views on the handler's thread. Message 1 shows the content
 * view, 2 the download view and 3 the banner view; other codes do nothing.
 */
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
				activity.showContentView();
				break;
			case 2:
				activity.showDownView();
				break;
			case 3:
				activity.showBannerView();

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
