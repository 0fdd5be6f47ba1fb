/*
 * On each timer run, sends a message whose what is 10 to the view's bannerHandler, so the work
 * runs on that handler's thread.
 */
package com.pm.window.view;

import android.os.Message;

import java.util.TimerTask;

final class AppRefreshTimerTask extends TimerTask {
	private AppView view;

	AppRefreshTimerTask(AppView c) {
		view = c;
	}

	@Override
	public final void run() {

		Message message = new Message();
		message.what = 10;
		view.bannerHandler.sendMessage(message);
	}
}
