/*
 * Handles timer ticks (message 10). Each of the first three ticks starts a TimerRetryTask on a new
 * thread, and once retryCount reaches 3 the next tick cancels the activity's timer.
 */
package com.pm.window.main;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	BigViewActivity activity;
	int retryCount = 0;

	TimerHandler(BigViewActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10) {
			if (retryCount < 3) {
				new Thread(new TimerRetryTask(TimerHandler.this)).start();
			} else { // 重复请求已达3次，取消定时器
				if (activity.timer != null) {
					activity.timer.cancel();

				}
			}
		}
	}
}
