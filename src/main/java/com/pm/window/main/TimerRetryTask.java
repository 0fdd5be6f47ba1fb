/*
 * Background retry that counts the attempt on the handler, then refreshes timer data for its
 * activity.
 */
package com.pm.window.main;

final class TimerRetryTask implements Runnable {

	private TimerHandler handler;

	TimerRetryTask(TimerHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.retryCount++;
		BigViewActivity.refreshTimerData(handler.activity);
	}
}
