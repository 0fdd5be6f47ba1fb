package com.pm.window.main;

final class ExchangeTask implements Runnable {
	private ExchangeActivity activity;

	ExchangeTask(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The request blocks on the network, so it runs on this worker thread.
		activity.requestExchange();
	}
}
