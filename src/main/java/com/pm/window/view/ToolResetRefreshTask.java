/*
 * Saves null under "hour" and "day" through rms, then calls getPm25 and getWeather.
 */
package com.pm.window.view;

final class ToolResetRefreshTask implements Runnable {
	private ToolView view; 
	ToolResetRefreshTask(ToolView c) {
		view = c;
	}

	@Override
	public final void run() {

		view.rms.saveUser("hour", null);
		view.rms.saveUser("day", null);
		view.getPm25();
		view.getWeather();

	}
}
