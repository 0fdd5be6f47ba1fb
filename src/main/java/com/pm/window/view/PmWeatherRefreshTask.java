/*
 * Calls the ToolView's getPm25 and then getWeather, in that order.
 */
package com.pm.window.view;

final class PmWeatherRefreshTask implements Runnable {
	private ToolView view;
	PmWeatherRefreshTask(ToolView c) {
		view = c;
	}

	@Override
	public final void run() {

		view.getPm25();
		view.getWeather();

	}

}
